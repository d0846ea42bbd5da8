/*
 * Binds the chat list layout: the constructor finds five views, clears the root's tag and
 * schedules a first pass with invalidateAll. A MessageViewModel item can be set through variable
 * id 10 and has one observation slot, 0, whose change sets bit 0x1 through onItemChanged.
 * executeBindings clears all pending bits without writing to any view.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.R;

public class ChatListBindingImpl extends ChatListBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to binding slots 1 to 4 so that mapBindings can find these views by id; slot 0
   * is the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.self_custom_background, 1);
    sViewsWithIds.put(R.id.up_back_ibn, 2);
    sViewsWithIds.put(R.id.self_show_name_tv, 3);
    sViewsWithIds.put(R.id.chats_with_notice_head_rv, 4);
  }

  private final ConstraintLayout rootLayout;

  public ChatListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ChatListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves observation slot 0, the only slot that onFieldChange handles.
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageButton) bindings[2]
        );
    // Slot 0 is the root ConstraintLayout; setTag(null) clears the tag that was used to find it.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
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
    if (10 == variableId) {
      setItem((fun.privavo.android.message.MessageViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(fun.privavo.android.message.MessageViewModel Item) {
    this.item = Item;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onItemChanged((fun.privavo.android.message.MessageViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onItemChanged(fun.privavo.android.message.MessageViewModel Item, int fieldId) {
    // fieldId 0 means the whole observed object changed; it sets bit 0x1 and returns true so that
    // a rebind is scheduled. Any other field id returns false.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): invalidate all
    flag mapping end*/
}
