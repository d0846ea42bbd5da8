/*
 * Holds the views of the education-info sign-up screen as public final fields, together with the
 * SignInViewModel that a concrete subclass binds to them. A subclass constructor passes in the
 * views it found under the inflated root, and this class stores them once. setUser is left
 * abstract so the subclass can register the model for change callbacks and schedule a rebind.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.user.sign.SignInViewModel;

public abstract class EduInfoBaseBinding extends ViewDataBinding {

    public final AppCompatEditText schoolNameInput;
    public final TextInputLayout schoolNameLayout;
    public final Button startYearSelectBtn;
    public final Button schoolEditBtn;
    public final AppCompatEditText eduStartYearInput;
    public final TextInputLayout eduStartYearLayout;
    public final Button signGoNextBtn;

    public final ImageView topImageView;
    /**
     * EduInfoBinding assigns this in setUser and reads it back in executeBindings. It is null
     * until setUser runs.
     */
    protected SignInViewModel user;

    /**
     * localFieldCount is the number of observable slots the superclass reserves. EduInfoBinding
     * passes 1, which is used for the user model.
     */
    protected EduInfoBaseBinding(Object bindingComponent, View root, int localFieldCount
                                 , AppCompatEditText schoolNameInput
                                 , TextInputLayout schoolNameLayout
                                 , Button startYearSelectBtn
                                 , Button schoolEditBtn
                                 , AppCompatEditText eduStartYearInput
                                 , TextInputLayout eduStartYearLayout
                                 , Button signGoNextBtn
                                 , ImageView topImageView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.schoolNameInput = schoolNameInput;
        this.schoolNameLayout = schoolNameLayout;
        this.startYearSelectBtn = startYearSelectBtn;
        this.schoolEditBtn = schoolEditBtn;
        this.eduStartYearInput = eduStartYearInput;
        this.eduStartYearLayout = eduStartYearLayout;
        this.signGoNextBtn = signGoNextBtn;
        this.topImageView = topImageView;
    }

    public abstract void setUser(SignInViewModel user);

}
