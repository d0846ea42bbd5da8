/*
 * Two-way binds the password login page to a SignInViewModel. The password field shows the model's
 * password, and every edit is written back through passwordTextWatcher. The phone value is passed
 * to SignTextBindings.setPhoneTip for phoneTipView. Bit 0x1 marks a new model, 0x2 property 6, 0x4
 * property 2, and 0x8 the full pass from invalidateAll; executeBindings updates only the views
 * whose mask matches.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.R;
import fun.privavo.android.user.sign.SignInViewModel;
import fun.privavo.android.user.sign.SignTextBindings;

public
class PasswordLoginBinding2 extends PasswordLoginBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Indices 3 to 6 come from these ids; 0 to 2 (root, password field and phone tip) are not
    // listed and are filled from the root and layout tags.
    sViewsWithIds.put(R.id.user_password_login_titile_tv, 3);
    sViewsWithIds.put(R.id.change_to_smscode_login_tv, 4);
    sViewsWithIds.put(R.id.password_til, 5);
    sViewsWithIds.put(R.id.to_reset_password_tv, 6);
  }

  // views
  private final ConstraintLayout rootLayout;
  // Inverse Binding Event Handlers
  private InverseBindingListener passwordTextWatcher = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Writes the edited password back to the view model
          java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordEdit);
          SignInViewModel viewModel = mViewModel;
          boolean viewModelJavaLangObjectNull = false;

          // With no view model set, the edit is dropped rather than stored.
          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {
              viewModel.setPassword(callbackArg_0);
          }
      }
  };

  // state
  private long mDirtyFlags = -1L;

  private PasswordLoginBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // The 1 reserves the one observed-object slot, which setViewModel uses at index 0.
    super(bindingComponent, root, 1
        , (TextView) bindings[4]
        , (AppCompatEditText) bindings[1]
        , (TextInputLayout) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.passwordEdit.setTag(null);
    this.phoneTipView.setTag(null);
    this.setRootTag(root);
    // Sets only the full-pass bit, which is also what attaches the text watcher on the first
    // executeBindings.
    invalidateAll();
  }
  public PasswordLoginBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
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
    // 59 is the only variable id accepted; any other id returns false.
    if (59 == variableId) {
      setViewModel((SignInViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(SignInViewModel ViewModel) {
    // Registering slot 0 replaces the listener on any earlier model, so property changes on the
    // new model reach onFieldChange.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(59);
    super.requestRebind();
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
    // Property 6 sets 0x2, which only the password masks test, and property 2 sets 0x4, which only
    // the phone masks test; any other id returns false and requests no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 6) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 2) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits under the lock keeps any bit set during this pass for the
      // next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelPhone = null;
    java.lang.String viewModelPassword = null;
    SignInViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0xfL) != 0) {
        // 0xb is 0x1|0x2|0x8 and 0xd is 0x1|0x4|0x8. For example, a change to property 2 sets 0x4,
        // so the phone is reread and the tip updated while the password field is left as it is.
        if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    viewModelPassword = viewModel.getPassword();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelPhone = viewModel.getPhone();
                }
        }
    }
    if ((dirtyFlags & 0xbL) != 0) {
        // On the first pass the text is written before the watcher is attached, so that write does
        // not call back into the model.
        TextViewBindingAdapter.setText(this.passwordEdit, viewModelPassword);
    }
    // Only the full-pass bit attaches the watcher, so passes that only change data leave the
    // watcher in place.
    if ((dirtyFlags & 0x8L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordTextWatcher);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        SignTextBindings.setPhoneTip(this.phoneTipView, viewModelPhone);
    }
  }
}
