/*
 * Shows the password form of the login pager, bound to the shared SignInViewModel. onCreateView
 * inflates the binding and subscribes the mode-switch link, the reset-password link and a password
 * watcher. Click subscriptions go into the base class's composite disposable. Mode switches and
 * edits reach the parent fragment through LoginNavigationListener. validatePassword asks the view
 * model and mirrors its verdict as an error on the password field.
 */
package fun.privavo.android.user.sign;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.R;
import fun.privavo.android.databinding.PasswordLoginBindingBase;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class PasswordLoginFragment
  extends BaseSigningFragment
  implements PasswordValidator
{
  private PasswordLoginBindingBase binding;
  /**
   * Raw map from view id to View, created lazily and emptied when the view is destroyed.
   */
  private HashMap viewCache;
  
  @Override
  public View findCachedView(int paramInt)
  {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    // Looks in the cache first; on a miss it searches the current root and caches the result,
    // which may itself be null.
    View localView = (View)this.viewCache.get(Integer.valueOf(paramInt));
    if (localView == null)
    {
      View rootView = getView();
      // Before onCreateView or after onDestroyView there is no root, so null is returned and
      // nothing is cached.
      if (rootView == null) {
        return null;
      }
      localView = rootView.findViewById(paramInt);
      this.viewCache.put(Integer.valueOf(paramInt), localView);
    }
    return localView;
  }
  
  @Override
  public void clearViewCache()
  {
    HashMap localHashMap = this.viewCache;
    if (localHashMap != null) {
      localHashMap.clear();
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // Inflated with attachToRoot false, because the fragment machinery attaches the returned root
    // itself.
    this.binding = ((PasswordLoginBindingBase)DataBindingUtil.inflate(paramLayoutInflater, R.layout.user_sign_frag_login_password, paramViewGroup, false));
    PasswordLoginBindingBase localBinding = this.binding;
    if (localBinding != null)
    {
      localBinding.setViewModel(getSigningViewModel());
      View root = localBinding.getRoot();
      TextView changeToSmsCodeTv = (TextView)root.findViewById(R.id.change_to_smscode_login_tv);
      Disposable changeClicks = MapUtils.throttledClicks(changeToSmsCodeTv).subscribe(new Consumer<Object>()
      {
        @Override
        public final void accept(Object paramAnonymousObject)
        {
          Fragment parentFragment = PasswordLoginFragment.this.getParentFragment();
          // The link works only when this page is nested in a fragment that implements
          // LoginNavigationListener; otherwise the click is dropped.
          LoginNavigationListener listener = parentFragment instanceof LoginNavigationListener ? (LoginNavigationListener)parentFragment : null;
          if (listener != null) {
            listener.switchToSmsCodeLogin();
          }
        }
      });
      // Joins the base class's composite disposable along with the other click subscription.
      io.reactivex.rxkotlin.DisposableKt.addTo(changeClicks, getCompositeDisposable());
      TextView resetPasswordTv = (TextView)root.findViewById(R.id.to_reset_password_tv);
      Disposable resetClicks = MapUtils.throttledClicks(resetPasswordTv).subscribe(new Consumer<Object>()
      {
        @Override
        public final void accept(Object paramAnonymousObject)
        {
          // When the presenter is LoginRegisterActivity, this pushes ResetPasswordFragment onto
          // its back stack.
          PasswordLoginFragment.this.getSigningPresenter().goPreviousStep();
        }
      });
      io.reactivex.rxkotlin.DisposableKt.addTo(resetClicks, getCompositeDisposable());
      ((AppCompatEditText)root.findViewById(R.id.password_ti_et)).addTextChangedListener(new TextWatcher()
      {
        @Override
        public void afterTextChanged(Editable paramAnonymousEditable)
        {
          // Each edit is reported once, after the text changes, and only if the parent implements
          // the listener.
          Fragment parentFragment = PasswordLoginFragment.this.getParentFragment();
          LoginNavigationListener listener = parentFragment instanceof LoginNavigationListener ? (LoginNavigationListener)parentFragment : null;
          if (listener != null) {
            listener.onLoginInputChanged();
          }
        }
        
        @Override
        public void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {}
        
        @Override
        public void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {}
      });
    }
    PasswordLoginBindingBase resultBinding = this.binding;
    return resultBinding != null ? resultBinding.getRoot() : null;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Cached views belong to the destroyed hierarchy, so the cache is cleared after the base
    // teardown.
    clearViewCache();
  }
  
  @Override
  public boolean validatePassword()
  {
    boolean bool;
    // The view model decides validity. The view part only shows or clears the error and is skipped
    // when the binding, root or layout is missing, so the return value holds even without a view.
    if (getSigningViewModel().isPasswordValid())
    {
      PasswordLoginBindingBase localBinding = this.binding;
      if (localBinding != null)
      {
        View root = localBinding.getRoot();
        if (root != null)
        {
          TextInputLayout passwordLayout = (TextInputLayout)root.findViewById(R.id.password_til);
          if (passwordLayout != null) {
            // Clearing to null removes an error left by an earlier failed check.
            passwordLayout.setError((CharSequence)null);
          }
        }
      }
      bool = true;
    }
    else
    {
      PasswordLoginBindingBase localBinding = this.binding;
      if (localBinding != null)
      {
        View root = localBinding.getRoot();
        if (root != null)
        {
          TextInputLayout passwordLayout = (TextInputLayout)root.findViewById(R.id.password_til);
          if (passwordLayout != null) {
            passwordLayout.setError(getString(R.string.error_invalid_password));
          }
        }
      }
      bool = false;
    }
    return bool;
  }
}
