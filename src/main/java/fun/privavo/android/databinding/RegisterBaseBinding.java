/*
 * Holds the views of the registration screen, including the binding of an included password-input
 * layout, together with the SignInViewModel a subclass binds to them. RegisterBinding passes in
 * the views it mapped and implements setUser.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fun.privavo.android.common.verify.VerifyCodeView;
import fun.privavo.android.user.sign.SignInViewModel;

public abstract class RegisterBaseBinding extends ViewDataBinding {

    public final TextView changeToPasswordLoginTv;
    public final SingleInputBindingBase passwordInput;
    public final Button signGoNextBtn;
    public final ImageButton upBackBtn;
    public final TextView userRegisterTv;
    public final VerifyCodeView registerSmsCodeView;

    public final TextView signTitleTv;
    /**
     * Null until setUser runs. RegisterBinding also hands this same object to passwordInput.
     */
    protected SignInViewModel user;

    protected RegisterBaseBinding(Object bindingComponent, View root, int localFieldCount
                                  , TextView changeToPasswordLoginTv
                                  , SingleInputBindingBase passwordInput
                                  , Button signGoNextBtn
                                  , ImageButton upBackBtn
                                  , TextView userRegisterTv
                                  , VerifyCodeView registerSmsCodeView
                                  , TextView signTitleTv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.changeToPasswordLoginTv = changeToPasswordLoginTv;
        this.passwordInput = passwordInput;
        // Marks passwordInput as a binding contained in this one. RegisterBinding additionally
        // forwards invalidateAll, pending checks and executeBindings to it.
        setContainedBinding(this.passwordInput);
        this.signGoNextBtn = signGoNextBtn;
        this.upBackBtn = upBackBtn;
        this.userRegisterTv = userRegisterTv;
        this.registerSmsCodeView = registerSmsCodeView;
        this.signTitleTv = signTitleTv;

    }

    public abstract void setUser(SignInViewModel user);

}
