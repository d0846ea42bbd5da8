/*
 * Declares the SMS login page's views, including the VerifyCodeView for the code, and a
 * SignInViewModel slot that a concrete binding fills by implementing setViewModel.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fun.privavo.android.common.verify.VerifyCodeView;
import fun.privavo.android.user.sign.SignInViewModel;

public abstract
class SmsLoginBindingBase extends ViewDataBinding {

    public final TextView titleView;

    public final TextView phoneView;

    public final VerifyCodeView codeView;

    public final TextView sendCodeView;

    public final TextView submitView;

    protected SignInViewModel mViewModel;
    protected SmsLoginBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView
        , TextView phoneView
        , VerifyCodeView codeView
        , TextView sendCodeView
        , TextView submitView
    ) {
        // The local field count passed here sets how many observed-object slots exist, and each
        // view argument is stored as given in a public final field.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.phoneView = phoneView;
        this.codeView = codeView;
        this.sendCodeView = sendCodeView;
        this.submitView = submitView;
    }
    public abstract void setViewModel(SignInViewModel ViewModel);
}
