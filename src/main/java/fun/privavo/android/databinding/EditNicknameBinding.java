/*
 * Binds the edit-nickname screen by keeping one observed SettingViewModel and copying its name
 * into nicknameEdit. setUser, or a property change on that model, sets bits in mDirtyFlags and
 * asks for a rebind. executeBindings later takes those bits, clears them and writes the text. Bit
 * 0x1 means the whole user changed, 0x2 means property 91 changed, and 0x4, set by invalidateAll,
 * forces a full pass.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fun.privavo.android.R;
import fun.privavo.android.user.setting.SettingViewModel;

public
class EditNicknameBinding extends EditNicknameBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views listed here are found by id and are only referenced. Indices 0 and 1, the root and the
    // edit field, are not listed, so mapBindings fills them from the root and from layout tags.
    sViewsWithIds.put(R.id.user_title_tv, 2);
    sViewsWithIds.put(R.id.up_back_ibn, 3);
    sViewsWithIds.put(R.id.view1, 4);
    sViewsWithIds.put(R.id.editing_submit_tv, 5);
  }

  // views
  private final ConstraintLayout rootLayout;

  // state
  private long mDirtyFlags = -1L;

  public EditNicknameBinding(DataBindingComponent bindingComponent,
          View root) {
    // mapBindings fills a 6-slot array, one slot for each index from 0 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private EditNicknameBinding(DataBindingComponent bindingComponent, View root,
          Object[] bindings) {
    // The 1 reserves a single observed-object slot, which setUser registers as slot 0.
    super(bindingComponent, root, 1
        , (TextView) bindings[5]
        , (AppCompatEditText) bindings[1]
        , (ImageButton) bindings[3]
        , (TextView) bindings[2]
        , (View) bindings[4]
        );
    // Removes the tag the layout set on the bound view, since mapBindings has already used it to
    // find the view.
    this.nicknameEdit.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.setRootTag(root);
    // The binding starts with only the full-pass bit set, so the first executeBindings writes the
    // name even if setUser is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // 15 is the only variable id this layout accepts; any other id returns false, so the caller
    // can tell the variable was not applied.
    if (15 == variableId) {
      setUser((SettingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUser(SettingViewModel User) {
    // Registering at slot 0 moves the property listener from any earlier user to this one, so
    // later changes reach onFieldChange.
    updateRegistration(0, User);
    this.mUser = User;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeUser((SettingViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeUser(SettingViewModel User, int fieldId) {
    // Id 0 is a change to the whole object and 91 sets the property bit; any other id returns
    // false and requests no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 91) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing the flags under the lock means a bit set while this pass runs
      // survives for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String userName = null;
    SettingViewModel user = mUser;

    // Mask 0x7 matches any of the three bits, so every change reloads the name; with a null user
    // the field is set to null.
    if ((dirtyFlags & 0x7L) != 0) {
        if (user != null) {
            userName = user.getName();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        TextViewBindingAdapter.setText(this.nicknameEdit, userName);
    }
  }
}
