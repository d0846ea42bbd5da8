/*
 * Binds the login screen's views without any data expressions. It finds the back button, next
 * button and pager by id and stores the SignInViewModel it is given. Rebinding only clears
 * mDirtyFlags, so hasPendingBindings turns false after the first pass, and setViewModel itself
 * never requests a rebind.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.R;
import fun.privavo.android.common.LoginViewPager;
import fun.privavo.android.user.sign.SignInViewModel;

public
class LoginBinding extends LoginBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Index 0 holds the root and indices 1 to 3 come from these ids, which matches the 4-slot
    // array below.
    sViewsWithIds.put(R.id.up_back_ibn, 1);
    sViewsWithIds.put(R.id.sign_go_next_btn, 2);
    sViewsWithIds.put(R.id.user_sign_login_container_vp, 3);
  }

  // views
  private final ConstraintLayout rootLayout;

  // state
  private long mDirtyFlags = -1L;

  public LoginBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (Button) bindings[2]
        , (ImageButton) bindings[1]
        , (LoginViewPager) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.setRootTag(root);
    // Sets the full-pass bit 0x2, so a pass stays pending until executeBindings runs once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 59 is the only variable id accepted; setVariable returns false for any other id.
    if (59 == variableId) {
      setViewModel((SignInViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  // Nothing in this layout is bound to the view model, so it is only stored
  @Override
  public void setViewModel(SignInViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((SignInViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(SignInViewModel ViewModel, int fieldId) {
    // Only a whole-object change (id 0) marks bit 0x1; other ids return false, so no rebind is
    // requested.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The bits are taken and cleared, but no view depends on them, so this pass writes nothing.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
