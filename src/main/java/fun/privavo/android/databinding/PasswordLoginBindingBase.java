/*
 * Declares the password login page's views and the SignInViewModel slot. The concrete binding
 * passes each view from its lookup array in this constructor's argument order, and implements
 * setViewModel to observe the model and request a rebind.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.user.sign.SignInViewModel;

public abstract
class PasswordLoginBindingBase extends ViewDataBinding {

    public final TextView changeToSmsView;

    public final AppCompatEditText passwordEdit;

    public final TextInputLayout passwordLayout;

    public final TextView forgotPasswordView;

    public final TextView titleView;

    public final TextView phoneTipView;

    protected SignInViewModel mViewModel;
    protected PasswordLoginBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView changeToSmsView
        , AppCompatEditText passwordEdit
        , TextInputLayout passwordLayout
        , TextView forgotPasswordView
        , TextView titleView
        , TextView phoneTipView
    ) {
        // The local field count sets how many observed-object slots the subclass can register
        // into.
        super(_bindingComponent, _root, _localFieldCount);
        this.changeToSmsView = changeToSmsView;
        this.passwordEdit = passwordEdit;
        this.passwordLayout = passwordLayout;
        this.forgotPasswordView = forgotPasswordView;
        this.titleView = titleView;
        this.phoneTipView = phoneTipView;
    }
    /**
     * This method is abstract, so each layout variant decides how a new view model is observed and
     * rebound.
     */
    public abstract void setViewModel(SignInViewModel ViewModel);
}
