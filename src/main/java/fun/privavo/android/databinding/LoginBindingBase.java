/*
 * Holds the login screen's submit button, back button and pager references, plus the
 * SignInViewModel. The concrete binding supplies the views from its lookup array and decides in
 * setViewModel whether to observe the model.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import fun.privavo.android.common.LoginViewPager;
import fun.privavo.android.user.sign.SignInViewModel;

public abstract
class LoginBindingBase extends ViewDataBinding {

    public final Button submitButton;

    public final ImageButton backButton;

    public final LoginViewPager viewPager;

    protected SignInViewModel mViewModel;
    protected LoginBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Button submitButton
        , ImageButton backButton
        , LoginViewPager viewPager
    ) {
        // The local field count sets how many observed-object slots the subclass can use.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.backButton = backButton;
        this.viewPager = viewPager;
    }
    public abstract void setViewModel(SignInViewModel ViewModel);
}
