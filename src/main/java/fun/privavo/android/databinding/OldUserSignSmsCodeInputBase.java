/*
 * Abstract base for the SMS-code input binding: holds the code field, the countdown text view and
 * the text-input layout as public final views, plus the SignInViewModel that the subclass's
 * setViewModel stores and getViewModel returns.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.user.sign.SignInViewModel;

public abstract class OldUserSignSmsCodeInputBase extends ViewDataBinding {

    public final AppCompatEditText smsCodeInput;
    public final TextView counterView;
    public final TextInputLayout smsCodeInputLayout;

    public SignInViewModel getViewModel() {
        return viewModel;
    }

    abstract public void setViewModel(SignInViewModel viewModel);
    protected SignInViewModel viewModel;
    /**
     * The views arrive already located by the subclass's mapBindings call.
     */
    protected OldUserSignSmsCodeInputBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView counterView, AppCompatEditText smsCodeInput, TextInputLayout smsCodeInputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.counterView = counterView;
        this.smsCodeInput = smsCodeInput;
        this.smsCodeInputLayout = smsCodeInputLayout;
    }

}
