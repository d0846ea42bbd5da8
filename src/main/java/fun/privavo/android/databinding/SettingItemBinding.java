/*
 * Binds a BlackListModel to one blocked-user row, loading the model's avatar URL into the avatar
 * view and its user name into the name text. The holder view and remove icon are found by id and
 * stored, but receive no data here. Nothing on the model is observed, so besides invalidateAll,
 * only setViewModel (directly or through setVariable) refreshes the row.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.R;
import fun.privavo.android.user.setting.BlackListModel;

public class SettingItemBinding extends BaseSettingItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The remove icon and holder take slots 3 and 4 by id; slots 0 to 2 (root, avatar, name)
        // come from tags.
        sViewsWithIds.put(R.id.black_list_item_remove, 3);
        sViewsWithIds.put(R.id.black_list_holder, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout mRoot;

    public SettingItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SettingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local-field count 0 means no observers, so onFieldChange has nothing to handle and
        // returns false.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[4]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[3]
        );
        // Only the tag-located views have their tags cleared; the holder and remove icon are left
        // as they are.
        this.avatarView.setTag(null);
        this.nameText.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 1 alone still passes the 0x3 mask, so the first pass binds whatever model is
            // present, possibly null.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this row holds no such variable.
        if (35 == variableId) {
            setViewModel((BlackListModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BlackListModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Flag 0 is within the 0x3 mask, so the next pass re-reads the name and the avatar.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so a setViewModel during the pass
            // sets a new bit that triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fun.privavo.android.user.setting.BlackListModel viewModel = this.viewModel;
        java.lang.String viewModelUserName = null;
        java.lang.String viewModelAvatar = null;

        if ((dirtyFlags & 0x3L) != 0) {


            if (viewModel != null) {
                // read viewModel.userName
                viewModelUserName = viewModel.getUserName();
                // read viewModel.avatar
                viewModelAvatar = viewModel.getAvatar();
            }
        }
        // Both views update together; with a null model the adapters receive null for the URL and
        // for the name.
        if ((dirtyFlags & 0x3L) != 0) {

            fun.privavo.android.ViewBindingKt.loadResizedImage(this.avatarView, viewModelAvatar, (java.lang.String) null, (java.lang.Integer) null, (java.lang.Integer) null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelUserName);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
