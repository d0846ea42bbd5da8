/*
 * Hosts the sign-in flow by stacking fragments over the content area in response to the
 * SignInViewModel's loading flag and login state. onCreate wires both LiveData observers and shows
 * the welcome page. Each new LoginState then goes to handleSigningState, which pushes login or
 * register pages, jumps to a later register step, or opens MainWorldActivity. The back stack also
 * serves as navigation state: onBackPressed and isOnBackStack match entry names, which this class
 * sets to the fragment's simple class name, so those names must stay in step with addToBackStack.
 */
package fun.privavo.android.user.sign;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import fun.privavo.android.common.LoadingFragment;
import fun.privavo.android.home.MainWorldActivity;
import fun.privavo.android.LoginResultMapper.LoginState;

public final class LoginRegisterActivity extends AppCompatActivity
  implements SigningPresenter
{
  private SignInViewModel signingViewModel;
  
  private final void handleSigningState(LoginState paramLoginState)
  {
    // A null state, written by onBackPressed, does nothing here.
    if (paramLoginState != null) {
      switch (paramLoginState)
      {
      case CAN_TRY_LOGIN: 
        // LiveData redelivers the latest state to a re-attached observer, so without this check a
        // recreated activity would stack a second LoginFragment.
        if (!isOnBackStack(LoginFragment.class.getSimpleName())) {
          getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LoginFragment()).addToBackStack(LoginFragment.class.getSimpleName()).commit();
        }
        break;
      case NEED_REGISTER: 
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RegisterFragment()).addToBackStack(RegisterFragment.class.getSimpleName()).commit();
        break;
      case UN_FINISH_TWO: 
        // A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every back-stack entry, so back
        // cannot return to the welcome, login or register pages once a register step replaces the
        // content.
        getSupportFragmentManager().popBackStackImmediate(null, 1);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new RegisterTwoFragment()).commit();
        break;
      case UN_FINISH_THR: 
        getSupportFragmentManager().popBackStackImmediate(null, 1);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new RegisterThreeFragment()).commit();
        break;
      case LOGIN_SUCCESS: 
        // finish() after starting the main screen keeps back from returning to sign-in.
        Intent intent = new Intent();
        intent.setClass(this, MainWorldActivity.class);
        startActivity(intent);
        finish();
        break;
      default: 
        break;
      }
    }
  }
  
  private boolean isOnBackStack(String name)
  {
    FragmentManager fragmentManager = getSupportFragmentManager();
    for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
      if (name.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
        return true;
      }
    }
    return false;
  }
  
  private final void showLoading(Boolean paramBoolean)
  {
    // False and null both take the removal path; TRUE adds the overlay once, using the tag to
    // avoid duplicates.
    if (Boolean.TRUE.equals(paramBoolean))
    {
      if (getSupportFragmentManager().findFragmentByTag(LoadingFragment.class.getSimpleName()) == null) {
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LoadingFragment(), LoadingFragment.class.getSimpleName()).commit();
      }
      return;
    }
    Fragment loadingFragment = getSupportFragmentManager().findFragmentByTag(LoadingFragment.class.getSimpleName());
    if (loadingFragment != null) {
      getSupportFragmentManager().beginTransaction().remove(loadingFragment).commit();
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Scoped to this activity, so anything requesting SignInViewModel with this activity as owner
    // gets this same instance.
    this.signingViewModel = ViewModelProviders.of(this).get(SignInViewModel.class);
    SigningLocation location = new SigningLocation(this);
    // Registered as a lifecycle observer so the location helper follows this activity's lifecycle.
    getLifecycle().addObserver(location);
    this.signingViewModel.getLoading().observe(this, new Observer<Boolean>()
    {
      @Override
      public final void onChanged(Boolean paramAnonymousBoolean)
      {
        LoginRegisterActivity.this.showLoading(paramAnonymousBoolean);
      }
    });
    this.signingViewModel.getLoginState().observe(this, new Observer<LoginState>()
    {
      @Override
      public final void onChanged(LoginState paramAnonymousLoginState)
      {
        LoginRegisterActivity.this.handleSigningState(paramAnonymousLoginState);
      }
    });
    // After recreation the FragmentManager restores fragments itself, so the welcome page is added
    // only on first creation.
    if (paramBundle == null) {
      getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WelcomeLoginRegisterFragment()).commit();
    }
  }
  
  @Override
  public void onBackPressed()
  {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    // Only the top entry is checked, since super.onBackPressed pops just that one.
    if (supportFragmentManager.getBackStackEntryCount() > 0)
    {
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
      String name = entry.getName();
      // Leaving the register or login page resets the login state
      if ((RegisterFragment.class.getSimpleName().equals(name)) || (LoginFragment.class.getSimpleName().equals(name)))
      {
        // The observer ignores null, and the stale state is replaced, so a later redelivery cannot
        // reopen the page.
        this.signingViewModel.getLoginState().setValue(null);
      }
    }
    super.onBackPressed();
  }
  
  @Override
  public void goNextStep()
  {
    // Reuses back handling, so leaving a login or register page this way also clears the state.
    onBackPressed();
  }
  
  @Override
  public void goPreviousStep()
  {
    // Pushed onto the back stack, so back returns to the page that asked for it.
    getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ResetPasswordFragment()).addToBackStack(ResetPasswordFragment.class.getSimpleName()).commit();
  }
}
