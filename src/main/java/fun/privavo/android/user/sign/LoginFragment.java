/*
 * Hosts the sign-in screen as a two-page pager, SMS code on page 0 and password on page 1, with
 * one next button whose action and enabled state follow loginMode. onCreateView binds the shared
 * signing view model, installs the pager adapter with swiping turned off, and subscribes throttled
 * clicks on the next and back buttons into the composite disposable. The switch methods and
 * onLoginInputChanged, called through LoginNavigationListener, change the mode, move the pager and
 * recompute the button state. Views are looked up through a per-id cache that onDestroyView
 * empties.
 */
package fun.privavo.android.user.sign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.R;
import fun.privavo.android.common.LoginViewPager;
import fun.privavo.android.databinding.LoginBindingBase;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LoginFragment extends BaseSigningFragment implements LoginNavigationListener {
  /**
   * Starts in SMS code mode, matching page 0, which the pager shows first; switchToPasswordLogin
   * and switchToSmsCodeLogin keep this field and the pager page in step.
   */
  private LoginFragment.LoginMode loginMode = LoginFragment.LoginMode.SMSCODE;
  private SignPagerAdapter pagerAdapter;
  /**
   * Maps boxed view ids to views found under getView(); findCachedView fills it lazily.
   */
  private HashMap viewCache;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.user_sign_frag_login, container, false);
    Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(\u2026_login, container, false)");
    LoginBindingBase binding = (LoginBindingBase)inflated;
    binding.setViewModel(this.getSigningViewModel());
    FragmentManager childFragmentManager = this.getChildFragmentManager();
    Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
    // The adapter uses the child fragment manager, so its pages are child fragments; the
    // next-button handler reads those same fragments back by index.
    this.pagerAdapter = new SignPagerAdapter(childFragmentManager);
    View pagerRoot = binding.getRoot();
    Intrinsics.checkExpressionValueIsNotNull(pagerRoot, "binding.root");
    LoginViewPager pager = (LoginViewPager)pagerRoot.findViewById(R.id.user_sign_login_container_vp);
    Intrinsics.checkExpressionValueIsNotNull(pager, "binding.root.user_sign_login_container_vp");
    pager.setAdapter((PagerAdapter)this.pagerAdapter);
    View slideRoot = binding.getRoot();
    Intrinsics.checkExpressionValueIsNotNull(slideRoot, "binding.root");
    LoginViewPager slidePager = (LoginViewPager)slideRoot.findViewById(R.id.user_sign_login_container_vp);
    // With sliding off, the page changes only through switchToPasswordLogin and
    // switchToSmsCodeLogin, so the visible page cannot drift away from loginMode.
    slidePager.setAllowSlide(false);
    View nextRoot = binding.getRoot();
    Intrinsics.checkExpressionValueIsNotNull(nextRoot, "binding.root");
    Button nextButton = (Button)nextRoot.findViewById(R.id.sign_go_next_btn);
    Intrinsics.checkExpressionValueIsNotNull(nextButton, "binding.root.sign_go_next_btn");
    // Clicks are throttled before they reach the handler, so rapid taps do not start several
    // logins. The handler reads loginMode at click time, not when it is subscribed.
    Disposable nextClicks = MapUtils.throttledClicks((View)nextButton).subscribe(new Consumer<Object>() {
      @Override
      public final void accept(Object it) {
        switch(LoginFragment.getLoginMode(LoginFragment.this)) {
          case PASSWORD:
            FragmentManager fragmentManager = LoginFragment.this.getChildFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
            // the password page is the second page of the pager
            Object page = fragmentManager.getFragments().get(1);
            // A page that does not implement PasswordValidator becomes null, and the null case
            // counts as failed validation, so no password login is sent.
            PasswordValidator validator = (PasswordValidator)(!(page instanceof PasswordValidator) ? null : page);
            if(validator != null ? validator.validatePassword() : false) {
              LoginFragment.this.getSigningViewModel().loginByPassword();
            }
            break;
          case SMSCODE:
            LoginFragment.this.getSigningViewModel().loginBySmsCode();
            break;
          default:
            break;
        }

      }
    });
    Intrinsics.checkExpressionValueIsNotNull(nextClicks, "binding.root.sign_go_nex\u2026}\n        }\n      }\n    }");
    // Adding the subscription to the composite disposable ties its lifetime to the one the base
    // class manages, so this click stream is released along with the others.
    DisposableKt.addTo(nextClicks, this.getCompositeDisposable());
    View backRoot = binding.getRoot();
    Intrinsics.checkExpressionValueIsNotNull(backRoot, "binding.root");
    ImageButton backButton = (ImageButton)backRoot.findViewById(R.id.up_back_ibn);
    Intrinsics.checkExpressionValueIsNotNull(backButton, "binding.root.up_back_ibn");
    Disposable backClicks = MapUtils.throttledClicks((View)backButton).subscribe(new Consumer<Object>() {
      @Override
      public final void accept(Object it) {
        // The back button delegates to the signing presenter's goNextStep.
        LoginFragment.this.getSigningPresenter().goNextStep();
      }
    });
    Intrinsics.checkExpressionValueIsNotNull(backClicks, "binding.root.up_back_ibn\u2026FragmentBackStack()\n    }");
    DisposableKt.addTo(backClicks, this.getCompositeDisposable());
    return binding.getRoot();
  }

  /**
   * Enables the next button from the view model. In password mode the password must not be blank,
   * so a password of three spaces leaves the button disabled. In SMS mode isSmsCodeValid must
   * report true.
   */
  private final void updateNextButton() {
    switch (this.loginMode) {
      case PASSWORD:
        // findCachedView returns null while there is no view; the Intrinsics check then throws at
        // once instead of failing on setEnabled.
        Button passwordNext = (Button)this.findCachedView(R.id.sign_go_next_btn);
        Intrinsics.checkExpressionValueIsNotNull(passwordNext, "sign_go_next_btn");
        passwordNext.setEnabled(!StringsKt.isBlank(this.getSigningViewModel().getPassword()));
        break;
      case SMSCODE:
        Button smsNext = (Button)this.findCachedView(R.id.sign_go_next_btn);
        Intrinsics.checkExpressionValueIsNotNull(smsNext, "sign_go_next_btn");
        smsNext.setEnabled(this.getSigningViewModel().isSmsCodeValid());
        break;
      default:
        break;
    }

  }

  @Override
  public void onLoginInputChanged() {
    this.updateNextButton();
  }

  @Override
  public void switchToPasswordLogin() {
    this.loginMode = LoginFragment.LoginMode.PASSWORD;
    ((LoginViewPager)this.findCachedView(R.id.user_sign_login_container_vp)).setCurrentItem(1, true);
    // Runs after the mode change so that the button is checked against the password rule, not the
    // SMS one.
    this.updateNextButton();
  }

  @Override
  public void switchToSmsCodeLogin() {
    this.loginMode = LoginFragment.LoginMode.SMSCODE;
    ((LoginViewPager)this.findCachedView(R.id.user_sign_login_container_vp)).setCurrentItem(0, true);
    // Rechecks the button with the SMS code rule now that the mode is SMSCODE.
    this.updateNextButton();
  }

  // Looks a view up once and caches it until the view is destroyed.
  @Override
  public View findCachedView(int viewId) {
    // Created on first use, so a fragment whose views are never looked up allocates no map.
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(Integer.valueOf(viewId));
    // A null entry triggers a fresh lookup, whether the id was never stored or was stored as null
    // because it was not found.
    if(view == null) {
      View root = this.getView();
      if(root == null) {
        // Before onCreateView or after onDestroyView there is no root, so null is returned and
        // nothing is cached.
        return null;
      }

      view = root.findViewById(viewId);
      this.viewCache.put(Integer.valueOf(viewId), view);
    }

    return view;
  }

  @Override
  public void clearViewCache() {
    if(this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared after the base call so that views from the destroyed hierarchy are not handed out
    // once a new view is created.
    this.clearViewCache();
  }

  /**
   * Static accessor that the click handler uses to read the private mode.
   */
  public static final LoginFragment.LoginMode getLoginMode(LoginFragment fragment) {
    return fragment.loginMode;
  }

  public static enum LoginMode {
    SMSCODE,
    PASSWORD
  }
}
