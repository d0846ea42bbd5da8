/*
 * Binds one boolean variable to the visibility of the empty-list hint and only locates the other
 * views. setVisible stores the value and sets dirty bit 0x1, and invalidateAll sets 0x2.
 * executeBindings copies and clears the bits under the lock. When either bit is set, it makes the
 * hint VISIBLE for true and GONE for false.
 */
package fun.privavo.android.databinding;

import android.view.View;

import fun.privavo.android.R;

public class FriendListBindingImpl extends FriendListBinding   {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expressions are found by id. Each value is the view's slot in the
        // array that mapBindings fills, and the constructor reads slots 2 to 5 back.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.up_back_ibn, 2);
        sViewsWithIds.put(R.id.top_center_title, 3);
        sViewsWithIds.put(R.id.h_divider, 4);
        sViewsWithIds.put(R.id.friend_list_rv, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FriendListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root layout at 0, the hint at 1 through its binding tag, and the four
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FriendListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which never has an observable to track.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            );
        this.emptyHint.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Variable id 86 is the only one taken. Unboxing the argument throws if it is null or not
        // a Boolean.
        if (86 == variableId) {
            setVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVisible(boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: mVisible false gives View.GONE and true gives View.VISIBLE. The value is
        // applied whenever bit 0x1 or 0x2 is set, since both fall inside mask 0x3.
        boolean visible = mVisible;
        boolean visibleJavaLangBooleanFalse = false;
        int visibleViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            visibleJavaLangBooleanFalse = (visible) == (false);
            if((dirtyFlags & 0x3L) != 0) {
                if(visibleJavaLangBooleanFalse) {
                        dirtyFlags |= 0x4L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // (!visible) ? View.GONE : View.VISIBLE
            visibleViewVISIBLEViewGONE = ((visibleJavaLangBooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.emptyHint.setVisibility(visibleViewVISIBLEViewGONE);
        }
    }
}
