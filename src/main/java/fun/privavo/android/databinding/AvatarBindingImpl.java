/*
 * Binds a layout whose root view is the avatar image and accepts an ActivityOpRecord as its only
 * variable. The item is stored but never read, and executeBindings only clears pending flags, so
 * the view is not updated from the item.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AvatarBindingImpl extends AvatarBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  public AvatarBindingImpl(DataBindingComponent bindingComponent, View root) {
    // One slot is mapped and both lookup tables are null, so only the root is found, as slot 0,
    // and it becomes avatar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private AvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[0]
        );
    this.avatar.setTag(null);
    setRootTag(root);
    // invalidateAll replaces the initial all-ones flags with 0x2 before the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (29 == variableId) {
      setItem((fun.privavo.android.message.ActivityOpRecord) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the reference only: no dirty bit is set and no rebind is requested.
   */
  public void setItem(fun.privavo.android.message.ActivityOpRecord Item) {
    this.item = Item;
  }

  @Override
  protected void executeBindings() {
    // Takes and clears the flags under the lock, so hasPendingBindings returns false afterwards
    // until invalidateAll runs again.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): invalidate all
    flag mapping end*/
}
