/*
 * Shows the SMS-code form of the login pager and sends code requests through the shared
 * SignInViewModel. A code is requested once when the fragment is created and again on each
 * throttled tap of the get-code link. Each request's Disposable joins the base class's composite
 * disposable. The VerifyCodeView copies its current content into the view model whenever input
 * becomes complete or incomplete, then notifies the parent fragment through
 * LoginNavigationListener, as the switch-to-password link also does.
 */
package fun.privavo.android.user.sign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.R;
import fun.privavo.android.common.verify.VerifyCodeView;
import fun.privavo.android.api.VerifyScene;
import fun.privavo.android.databinding.SmsLoginBindingBase;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public final class SmsCodeLoginFragment
  extends BaseSigningFragment
{
  private HashMap viewCache;
  
  // Requests an SMS code for the login/register scene
  private final void observeLoginRegister()
  {
    Disposable disposable = getSigningViewModel().requestSmsCode(VerifyScene.LOGIN_REGISTER);
    // requestSmsCode may return null, and then nothing is tracked.
    if (disposable != null) {
      io.reactivex.rxkotlin.DisposableKt.addTo(disposable, getCompositeDisposable());
    }
  }
  
  @Override
  public View findCachedView(int paramInt)
  {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View localView = (View)this.viewCache.get(Integer.valueOf(paramInt));
    if (localView == null)
    {
      View rootView = getView();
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
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Requested in onCreate rather than onCreateView, so recreating only the view does not send
    // another code.
    observeLoginRegister();
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    ViewDataBinding inflated = DataBindingUtil.inflate(paramLayoutInflater, R.layout.user_sign_frag_login_smscode, paramViewGroup, false);
    // Final so the listeners below can reach the binding's root when they fire.
    final SmsLoginBindingBase binding = (SmsLoginBindingBase)inflated;
    TextView getSmsCodeTv = (TextView)binding.getRoot().findViewById(R.id.get_smscode_tv);
    Disposable getSmsCodeClicks = MapUtils.throttledClicks(getSmsCodeTv).subscribe(new Consumer<Object>()
    {
      @Override
      public final void accept(Object paramAnonymousObject)
      {
        SmsCodeLoginFragment.this.observeLoginRegister();
      }
    });
    io.reactivex.rxkotlin.DisposableKt.addTo(getSmsCodeClicks, getCompositeDisposable());
    TextView changeToPasswordTv = (TextView)binding.getRoot().findViewById(R.id.change_to_password_login_tv);
    Disposable changeClicks = MapUtils.throttledClicks(changeToPasswordTv).subscribe(new Consumer<Object>()
    {
      @Override
      public final void accept(Object paramAnonymousObject)
      {
        Fragment parentFragment = SmsCodeLoginFragment.this.getParentFragment();
        // Dropped silently when the parent fragment does not implement LoginNavigationListener.
        LoginNavigationListener listener = parentFragment instanceof LoginNavigationListener ? (LoginNavigationListener)parentFragment : null;
        if (listener != null) {
          listener.switchToPasswordLogin();
        }
      }
    });
    io.reactivex.rxkotlin.DisposableKt.addTo(changeClicks, getCompositeDisposable());
    // Same view as getSmsCodeTv, looked up again.
    TextView underlinedTv = (TextView)binding.getRoot().findViewById(R.id.get_smscode_tv);
    // 8 underlines the text
    underlinedTv.getPaint().setFlags(8);
    // setFlags replaced every paint flag with the underline alone, so anti-aliasing must be
    // switched back on afterwards.
    underlinedTv.getPaint().setAntiAlias(true);
    ((VerifyCodeView)binding.getRoot().findViewById(R.id.user_login_smscode_vcv)).setInputCompleteListener(new VerifyCodeView.OnInputCompleteListener()
    {
      @Override
      public void onInputComplete()
      {
        SignInViewModel localSignInViewModel = SmsCodeLoginFragment.this.getSigningViewModel();
        // Null content becomes an empty string, so the view model never receives null.
        String editContent = ((VerifyCodeView)binding.getRoot().findViewById(R.id.user_login_smscode_vcv)).getEditContent();
        localSignInViewModel.setSmsCode(editContent == null ? "" : editContent);
        Fragment parentFragment = SmsCodeLoginFragment.this.getParentFragment();
        LoginNavigationListener listener = parentFragment instanceof LoginNavigationListener ? (LoginNavigationListener)parentFragment : null;
        if (listener != null) {
          listener.onLoginInputChanged();
        }
      }
      
      @Override
      public void onInputIncomplete()
      {
        // Mirrors onInputComplete, so deleting a digit also updates the stored code and notifies
        // the parent.
        SignInViewModel localSignInViewModel = SmsCodeLoginFragment.this.getSigningViewModel();
        String editContent = ((VerifyCodeView)binding.getRoot().findViewById(R.id.user_login_smscode_vcv)).getEditContent();
        localSignInViewModel.setSmsCode(editContent == null ? "" : editContent);
        Fragment parentFragment = SmsCodeLoginFragment.this.getParentFragment();
        LoginNavigationListener listener = parentFragment instanceof LoginNavigationListener ? (LoginNavigationListener)parentFragment : null;
        if (listener != null) {
          listener.onLoginInputChanged();
        }
      }
    });
    // Set after the listeners are wired; they fetch the view model only when they fire.
    binding.setViewModel(getSigningViewModel());
    return binding.getRoot();
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Drops cached views of the destroyed hierarchy.
    clearViewCache();
  }
}
