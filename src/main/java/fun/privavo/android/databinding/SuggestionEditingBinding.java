/*
 * Connects the suggestion-editing layout to its base class's view fields without binding any data.
 * The constructor locates the root and six id-mapped views, hands them to the base class and
 * requests an initial pass. executeBindings only clears the dirty flags, and onFieldChange reports
 * no change, since nothing is registered for observation.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.R;

public class SuggestionEditingBinding extends BaseSuggestionEditingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 6 are located by id; slot 0, the root, is not listed, and its tag is cleared in
    // the constructor.
    sViewsWithIds.put(R.id.user_title_tv, 1);
    sViewsWithIds.put(R.id.up_back_ibn, 2);
    sViewsWithIds.put(R.id.view1, 3);
    sViewsWithIds.put(R.id.editing_submit_tv, 4);
    sViewsWithIds.put(R.id.info_editing_et, 5);
    sViewsWithIds.put(R.id.suggestion_selected_img_sdv, 6);
  }

  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public SuggestionEditingBinding(DataBindingComponent bindingComponent, View root) {
    // 7 slots: the root plus the six id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private SuggestionEditingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local field slots, as nothing in this layout is observed.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[3]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single flag, so hasPendingBindings reports true until the next executeBindings
        // clears it.
        mDirtyFlags = 0x1l;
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
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // this layout binds no expressions, so only the dirty flags are cleared
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered with updateRegistration, so there is no slot to map and every
    // call reports no change.
    return false;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
