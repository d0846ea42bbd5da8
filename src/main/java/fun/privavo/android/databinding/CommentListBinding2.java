/*
 * Shows the spread and liked counts of one UiMoment in emptyTv, inside a comment list layout whose
 * other views are looked up once and handed to the SchoolSearchBaseBinding parent. setPageInfo
 * stores the moment, raises dirty bit 0x1 and asks for a rebind. executeBindings then reads and
 * clears the bits under the lock and writes the text. Because the moment is not registered for
 * change callbacks, later changes inside the same object only appear after setPageInfo or
 * invalidateAll runs again.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.R;
import fun.privavo.android.UiMoment;
import fun.privavo.android.ViewBindingKt;

public class CommentListBinding2 extends SchoolSearchBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guideline_h, 2);
        sViewsWithIds.put(R.id.comment_transparent_view, 3);
        sViewsWithIds.put(R.id.sl_user_avatar_rv, 4);
        sViewsWithIds.put(R.id.browse_more_detail_ibn, 5);
        sViewsWithIds.put(R.id.comment_list_rv, 6);
        sViewsWithIds.put(R.id.comment_user_input_bar_til, 7);
        sViewsWithIds.put(R.id.comment_user_input_tiet, 8);
        sViewsWithIds.put(R.id.send_user_comment_ibn, 9);
    }

    /**
     * Bit 0x1 marks a new moment and 0x2 a full refresh. The constructor's call to invalidateAll
     * replaces the -1 start value.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public CommentListBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 sizes the array for slots 0 through 9, so adding a view needs both a map
        // entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CommentListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageButton) bindings[5]
                , (RecyclerView) bindings[6]
                , (View) bindings[3]
                , (TextInputLayout) bindings[7]
                , (AppCompatEditText) bindings[8]
                , (Guideline) bindings[2]
                , (ImageButton) bindings[9]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[1]
        );

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.emptyTv.setTag(null);
        setRootTag(root);
        // Sets only the full-refresh bit. With no moment set, the first pass still writes emptyTv,
        // with counts 0 and 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object boundData) {
        // Any other variable id returns false, which tells the caller this layout does not use it.
        if (72 == variableId) {

            setPageInfo((UiMoment) boundData);

            return true;
        }
        return false;
    }

    // The moment is not observed, so no registration is made for it
    public void setPageInfo(@Nullable UiMoment _pageInfo) {
        this.viewModel = _pageInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs listeners on this binding object, not on the moment, that the variable changed.
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits in one locked step means a setPageInfo that arrives during
        // the writes sets bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int pageInfoGetSpreadCount = 0;
        UiMoment pageInfo = this.viewModel;
        int pageInfoGetLikedCount = 0;

        // Mask 0x3 covers both a new moment (0x1) and a full refresh (0x2). A null moment leaves
        // both counts at 0, and those zeros are then shown.
        if ((dirtyFlags & 0x3L) != 0) {

            if (pageInfo != null) {
                pageInfoGetSpreadCount = pageInfo.getSpreadCount();
                pageInfoGetLikedCount = pageInfo.getLikedCount();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingKt.setSpreadAndLikeCountText(this.emptyTv, ((Integer) pageInfoGetSpreadCount), ((Integer) pageInfoGetLikedCount));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Nothing is registered as an observable slot, so no field change is ever handled here.
        return false;
    }
}
