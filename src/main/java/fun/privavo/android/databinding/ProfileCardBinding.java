/*
 * Binds one MomentComment to a card: text content, reply name, creation time, a media image, the
 * author's avatar with its kind icon, and a name chosen from nickname and name. Nothing is
 * observed, so only setUserProfile or invalidateAll cause a rebind. executeBindings reads every
 * value from the item and writes every view whenever either bit is set.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.MomentComment;
import fun.privavo.android.ViewBindingKt;
import fun.privavo.android.media.image.AvatarDraweeView;

public class ProfileCardBinding extends ProfileHeaderBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * No views are found by id; the root and all six bound views carry binding tags and fill slots
     * 0 to 6.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 means a new item and bit 2 a full refresh; the constructor's invalidateAll replaces -1
     * with 2.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public ProfileCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ProfileCardBinding(DataBindingComponent bindingComponent, View root_view, Object[] bindings) {
        // The zero passed as field count means no observable slots, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root_view, 0, (TextView) bindings[4], (SimpleDraweeView) bindings[6], (TextView) bindings[3], (TextView) bindings[5], (AvatarDraweeView) bindings[1], (TextView) bindings[2]);
        this.titleText.setTag(null);
        this.photo.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.ageText.setTag(null);
        this.avatar.setTag(null);
        this.tagText.setTag(null);
        setRootTag(root_view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 39 is accepted; other ids return false.
        if (39 == variableId) {
            setUserProfile((MomentComment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUserProfile(MomentComment UserProfile) {
        // No registration is made for the item, so later edits inside it reach the views only when
        // the item is set again or the binding is invalidated.
        this.item = UserProfile;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock lets a set call during this pass mark a fresh bit for the
            // next pass.
            this.mDirtyFlags = 0;
        }
        String authorKindIcon = null;
        String authorName = null;
        String textContent = null;
        String authorNickName = null;
        String replyName = null;
        String authorAvatar = null;
        String momentMedia = null;
        String createTime = null;
        MomentComment item = this.item;
        long itemFlags = dirtyFlags & 3;
        // With a null item every value stays null, and the views below are bound with null.
        if (itemFlags != 0 && item != null) {
            authorKindIcon = item.getAuthorKindIcon();
            authorName = item.getAuthorName();
            textContent = item.getTextContent();
            authorNickName = item.getAuthorNickName();
            replyName = item.getReplyName();
            authorAvatar = item.getAuthorAvatar();
            momentMedia = item.getMomentMedia();
            createTime = item.getCreateTime();
        }
        if (itemFlags != 0) {
            // Bindings as they stand: text content to titleText, reply name to subtitleText,
            // creation time to ageText, and the name pair to tagText.
            TextViewBindingAdapter.setText(this.titleText, textContent);
            SimpleDraweeView simpleDraweeView = this.photo;
            ViewBindingKt.loadResizedImage(simpleDraweeView, momentMedia, null, null, null);
            TextViewBindingAdapter.setText(this.subtitleText, replyName);
            TextViewBindingAdapter.setText(this.ageText, createTime);
            ViewBindingKt.loadAvatar(this.avatar, authorAvatar, authorKindIcon);
            ViewBindingKt.setShowNameText(this.tagText, authorNickName, authorName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
