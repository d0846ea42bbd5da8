/*
 * Binds a MomentComment to a comment row. The text content goes to the title, the replied user's
 * nick name and name to the subtitle, the author's nick name and name to the info text, and the
 * author's avatar URL with a kind icon to the avatar view. All seven values are read in one pass
 * whenever any flag is set, since the only flags are the model and a full invalidation. The model
 * is not observed, so callers must call setViewModel again to show changes made inside a
 * MomentComment.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.MomentComment;
import fun.privavo.android.media.image.AvatarDraweeView;

public class UserInfoBinding extends BaseUserInfoBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mRoot;

    public UserInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private UserInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots run opposite to the field order: title 4, subtitle 3, info 2, avatar 1, root 0.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (AvatarDraweeView) bindings[1]
        );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.infoText.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.avatarView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 1 alone matches the 0x3 mask, so the constructor's call schedules a full first
            // bind.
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
        if (39 == variableId) {
            setViewModel((MomentComment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Not an override, since BaseUserInfoBinding declares no setter; this method is reached
     * directly or through setVariable with id 39.
     */
    public void setViewModel(@Nullable MomentComment viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Flag 0 feeds the same 0x3 mask as the invalidate flag.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fun.privavo.android.MomentComment viewModel = this.viewModel;
        java.lang.String viewModelAuthorName = null;
        java.lang.String viewModelRepliedUserName = null;
        java.lang.String viewModelAuthorNickName = null;
        java.lang.String viewModelTextContent = null;
        java.lang.String viewModelAuthorKindIcon = null;
        java.lang.String viewModelRepliedUserNickName = null;
        java.lang.String viewModelAuthorAvatar = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model every string stays null, and each adapter is still called, with
            // nulls.
            if (viewModel != null) {
                // read viewModel.authorName
                viewModelAuthorName = viewModel.getAuthorName();
                // read viewModel.repliedUserName
                viewModelRepliedUserName = viewModel.getRepliedUserName();
                // read viewModel.authorNickName
                viewModelAuthorNickName = viewModel.getAuthorNickName();
                // read viewModel.textContent
                viewModelTextContent = viewModel.getTextContent();
                // read viewModel.authorAvatar
                viewModelAuthorAvatar = viewModel.getAuthorAvatar();
                // read viewModel.authorKindIcon
                viewModelAuthorKindIcon = viewModel.getAuthorKindIcon();
                // read viewModel.repliedUserNickName
                viewModelRepliedUserNickName = viewModel.getRepliedUserNickName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTextContent);
            // Both adapters take a nick name first and a plain name second, so the argument order
            // must be kept.
            fun.privavo.android.ViewBindingKt.setRepliedText(this.subtitleText, viewModelRepliedUserNickName, viewModelRepliedUserName);
            fun.privavo.android.ViewBindingKt.setShowNameText(this.infoText, viewModelAuthorNickName, viewModelAuthorName);
            // loadAvatar receives both the author's avatar URL and the kind icon string.
            fun.privavo.android.ViewBindingKt.loadAvatar(this.avatarView, viewModelAuthorAvatar, viewModelAuthorKindIcon);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
