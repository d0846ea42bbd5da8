/*
 * Binds a date and time row to a ChatRecord. setItem sets bit 0x1 and requests a rebind.
 * executeBindings then reads content and time from the record, writing content as plain text to
 * dateText and passing time through setChatTime to timeText.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fun.privavo.android.R;

public class MessageTimeBindingImpl extends MessageTimeBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Only the container, slot 3, is found by id; slots 1 and 2, the time and date views, carry
    // binding tags, and slot 0 is the root.
    sViewsWithIds.put(R.id.left_layout, 3);
  }

  private final ConstraintLayout rootLayout;

  public MessageTimeBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private MessageTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0 means nothing is observed, so the views refresh only when setItem or
    // invalidateAll marks the binding dirty.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.dateText.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.timeText.setTag(null);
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

    // Runs when either the item bit or the invalidate-all bit is set. For example, after only
    // setItem the dirty value is 0x1, and 0x1 & 0x3 is non-zero.
    if ((dirtyFlags & 0x3L) != 0) {



        if (item != null) {
          // read item.getContent()
          itemContent = item.getContent();
          // read item.getTime()
          itemTime = item.getTime();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // With a null item, both views receive null.
      TextViewBindingAdapter.setText(this.dateText, itemContent);
      fun.privavo.android.ViewBindingKt.setChatTime(this.timeText, itemTime);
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
