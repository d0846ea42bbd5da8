/*
 * Holds the views of an SMS registration screen, its code input and layout, send and back buttons,
 * verify-code view and text labels, as public final fields, together with the SignInViewModel a
 * subclass binds. The constructor only stores the views it receives. setUser is left abstract so
 * the subclass can register the model and schedule a rebind.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.common.verify.VerifyCodeView;
import fun.privavo.android.user.sign.SignInViewModel;

public abstract class SmsRegisterBaseBinding extends ViewDataBinding {

    public final TextView titleTv;
    public final TextInputLayout smsCodeLayout;
    public final AppCompatEditText smsCodeInput;
    public final Button sendCodeBtn;
    public final ImageButton backBtn;
    public final TextView tipTv;
    public final VerifyCodeView verifyCodeView;

    public final TextView registerTv;
    /**
     * Null until a subclass's setUser assigns it.
     */
    protected SignInViewModel user;

    protected SmsRegisterBaseBinding(Object bindingComponent, View root, int localFieldCount
                                     , TextView titleTv
                                     , TextInputLayout smsCodeLayout
                                     , AppCompatEditText smsCodeInput
                                     , Button sendCodeBtn
                                     , ImageButton backBtn
                                     , TextView tipTv
                                     , VerifyCodeView verifyCodeView
                                     , TextView registerTv
    ) {
        // localFieldCount is the number of observable slots the superclass reserves for this
        // binding.
        super(bindingComponent, root, localFieldCount);
        this.titleTv = titleTv;
        this.smsCodeLayout = smsCodeLayout;
        this.smsCodeInput = smsCodeInput;
        this.sendCodeBtn = sendCodeBtn;
        this.backBtn = backBtn;
        this.tipTv = tipTv;
        this.verifyCodeView = verifyCodeView;
        this.registerTv = registerTv;

    }

    public abstract void setUser(SignInViewModel user);

}
