/*
 * Abstract binding base for the sign-in form: holds the SignInViewModel in a protected field,
 * which subclasses fill in their setViewModel, and returns it from getViewModel.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fun.privavo.android.user.sign.SignInViewModel;

public abstract class OldUserSignBinding extends ViewDataBinding {

    public SignInViewModel getViewModel() {
        return viewModel;
    }

    abstract public void setViewModel(SignInViewModel viewModel);
    protected SignInViewModel viewModel;
    protected OldUserSignBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
