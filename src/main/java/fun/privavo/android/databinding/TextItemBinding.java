/*
 * Binds a School to a list-item layout, putting its name in a content text view and its enrolled
 * year in the title view. setTextItem stores the school, sets a dirty bit and requests a rebind.
 * executeBindings then reads both values together and writes both views. The School is never
 * registered for observation, so later edits to it appear only after setTextItem is called again
 * or invalidateAll runs.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.school.School;

public class TextItemBinding extends BaseTextItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // With no id map, mapBindings finds all three views by their tags, which the constructor then
    // clears.
    sViewsWithIds = null;
  }

  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  private final android.widget.TextView contentText;

  public TextItemBinding(DataBindingComponent bindingComponent, View root) {
    // 3 slots: the root at 0, the content view at 1 and the title view at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private TextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 becomes the base class's titleText, while slot 1 stays private here; 0 local slots
    // are reserved because nothing is observed.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentText = (android.widget.TextView) bindings[1];
    this.contentText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 alone matches the 0x3 masks in executeBindings, so the first pass writes both
        // views.
        mDirtyFlags = 0x2l;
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

  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Any other id returns false and stores nothing.
      if (60 == variableId) {
        setTextItem((School) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setTextItem(School TextItem) {
    this.textItem = TextItem;
    synchronized(this) {
      // Bit 0 also matches the 0x3 masks, so each new item rewrites both views.
      mDirtyFlags |= 0x1l;
    }
    notifyPropertyChanged(60);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int textItemEnrolledYear = 0;
    fun.privavo.android.school.School textItem = this.textItem;
    java.lang.String textItemName = null;

    // 0x3 means the item was set or everything was invalidated; both values share this test, so
    // they are read and written together.
    if ((dirtyFlags & 0x3l) != 0) {

        // With a null item the name stays null and the year 0, and both are still passed to the
        // views below.
        if (textItem != null) {
          // read textItem.enrolledYear
          textItemEnrolledYear = textItem.getEnrolledYear();
          // read textItem.name
          textItemName = textItem.getName();
        }
    }
    if ((dirtyFlags & 0x3l) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, textItemName);
        fun.privavo.android.ViewBindingKt.setYearText(this.titleText, textItemEnrolledYear);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered, so no field change is handled and false is returned.
    return false;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): textItem
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
