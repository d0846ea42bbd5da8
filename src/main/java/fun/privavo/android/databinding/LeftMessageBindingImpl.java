/*
 * Binds an incoming message row to a ChatRecord. setItem stores the record, sets bit 0x1 and
 * requests a rebind; executeBindings then reads the record's content and time and pushes them to
 * the avatar and time views. Bit 0x2 comes from invalidateAll, which the constructor calls, so the
 * first pass runs even before any item is set.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.R;

public class LeftMessageBindingImpl extends LeftMessageBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 3 and 4 are found by view id; slots 1 and 2 carry binding tags, and slot 0 is the
    // root.
    sViewsWithIds.put(R.id.left_layout, 3);
    sViewsWithIds.put(R.id.left_msg, 4);
  }

  private final ConstraintLayout rootLayout;

  public LeftMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LeftMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Tags are cleared on the root, timeText and avatar, the views found by tag; container and
    // nameText are not touched.
    this.timeText.setTag(null);
    this.avatar.setTag(null);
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
    if (16 == variableId) {
      setItem((fun.privavo.android.message.ChatRecord) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(fun.privavo.android.message.ChatRecord Item) {
    this.item = Item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    fun.privavo.android.message.ChatRecord item = this.item;
    java.lang.String itemContent = null;
    java.lang.String itemTime = null;

    // 0x3 covers the item bit and the invalidate-all bit. With a null item both strings stay null
    // and are still passed on.
    if ((dirtyFlags & 0x3L) != 0) {



        if (item != null) {
          // read item.getContent()
          itemContent = item.getContent();
          // read item.getTime()
          itemTime = item.getTime();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      fun.privavo.android.ViewBindingKt.setChatTime(this.timeText, itemTime);
      // The record's content is used as the avatar's image source; the three trailing null
      // arguments are passed as they are.
      fun.privavo.android.ViewBindingKt.loadResizedImage(this.avatar, itemContent, (java.lang.String) null, (java.lang.Integer) null, (java.lang.Integer) null);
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
