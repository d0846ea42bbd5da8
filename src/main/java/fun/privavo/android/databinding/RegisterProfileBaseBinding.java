/*
 * Holds the views of the profile step of registration, its text inputs, radio choices and layout
 * helpers, as public final fields, together with the SignInViewModel a subclass binds.
 * RegisterProfileBinding supplies the views from its mapped bindings array and implements setUser.
 * Its setUser registers the model, stores it here and schedules a rebind.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.user.sign.SignInViewModel;

public abstract class RegisterProfileBaseBinding extends ViewDataBinding {

    public final Guideline guidelineV;
    public final AppCompatEditText nicknameInput;
    public final TextInputLayout nicknameLayout;
    public final AppCompatRadioButton sexBoyRadio;
    public final AppCompatRadioButton sexGirlRadio;
    public final RadioGroup sexRadioGroup;
    public final Button signGoNextBtn;
    public final ImageView topImageView;
    public final TextInputLayout usernameLayout;
    public final AppCompatEditText usernameInput;
    /**
     * Stays null until setUser runs. Both inverse text listeners in RegisterProfileBinding check
     * for null before writing to it.
     */
    protected SignInViewModel user;

    /**
     * Arguments are stored in the order given. RegisterProfileBinding passes them from fixed
     * bindings indices, so any reorder here must be matched there.
     */
    protected RegisterProfileBaseBinding(Object bindingComponent, View root, int localFieldCount
                                         , Guideline guidelineV
                                         , AppCompatEditText nicknameInput
                                         , TextInputLayout nicknameLayout
                                         , AppCompatRadioButton sexBoyRadio
                                         , AppCompatRadioButton sexGirlRadio
                                         , RadioGroup sexRadioGroup
                                         , Button signGoNextBtn
                                         , ImageView topImageView
                                         , TextInputLayout usernameLayout
                                         , AppCompatEditText usernameInput
    ) {
        super(bindingComponent, root, localFieldCount);
        this.guidelineV = guidelineV;
        this.nicknameInput = nicknameInput;
        this.nicknameLayout = nicknameLayout;
        this.sexBoyRadio = sexBoyRadio;
        this.sexGirlRadio = sexGirlRadio;
        this.sexRadioGroup = sexRadioGroup;
        this.signGoNextBtn = signGoNextBtn;
        this.topImageView = topImageView;
        this.usernameLayout = usernameLayout;
        this.usernameInput = usernameInput;

    }

    /**
     * RegisterProfileBinding's version registers the model in slot 0, stores it, sets dirty bit
     * 0x1 and requests a rebind.
     */
    public abstract void setUser(SignInViewModel user);

}
