/*
 * Binds one MomentOpRecord to a row: an icon chosen from its operation type, a moment image, the
 * operation time, the type text, an avatar with its kind icon, and a name picked from nickname and
 * user name. Nothing inside the record is observed. setProfileCard or invalidateAll set a dirty
 * bit, and executeBindings then reads every value and rewrites all six views together.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.MomentOpRecord;
import fun.privavo.android.ViewBindingKt;
import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.ApiMomentOpRecord.OpType;

public class UserInfoBinding3 extends UserInfoBaseBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Every bound view carries a binding tag, so no id table is needed and mapBindings fills slots
     * 0 to 6.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 marks a new record and bit 2 a full refresh from invalidateAll, which the constructor
     * calls to replace the initial -1.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public UserInfoBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private UserInfoBinding3(DataBindingComponent bindingComponent, View root_view, Object[] bindings) {
        // Field count 0 means no observable slots, matching onFieldChange below, which always
        // returns false.
        super(bindingComponent, root_view, 0, (ImageView) bindings[5], (SimpleDraweeView) bindings[6], (TextView) bindings[4], (TextView) bindings[3], (AvatarDraweeView) bindings[1], (TextView) bindings[2]);
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.avatarView.setTag(null);
        this.timeText.setTag(null);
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
        // Only variable id 9 is accepted and routed to setProfileCard; other ids return false.
        if (9 == variableId) {
            setProfileCard((MomentOpRecord) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProfileCard(MomentOpRecord ProfileCard) {
        // The record is stored without registration, so edits inside it show only after another
        // set or invalidateAll.
        this.item = ProfileCard;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock means a set call during this pass marks a new bit for the
            // next one.
            this.mDirtyFlags = 0;
        }
        String userKindIcon = null;
        String typeInfo = null;
        String momentImgUrl = null;
        String nickName = null;
        String userName = null;
        String operationTime = null;
        OpType type = null;
        String userAvatar = null;
        MomentOpRecord item = this.item;
        long itemFlags = dirtyFlags & 3;
        if (itemFlags != 0) {
            // With a null record all values, the type included, stay null and are passed on as
            // null.
            if (item != null) {
                typeInfo = item.getTypeInfo();
                momentImgUrl = item.getMomentImgUrl();
                nickName = item.getNickName();
                userName = item.getUserName();
                operationTime = item.getOperationTime();
                userKindIcon = item.getUserKindIcon();
                userAvatar = item.getUserAvatar();
                type = item.getType();
            }
        }
        if (itemFlags != 0) {
            // Bindings as they stand: operation time to titleText, type info to subtitleText, and
            // the name pair to timeText.
            ViewBindingKt.setMomentTipIcon(this.iconView, type);
            SimpleDraweeView simpleDraweeView = this.imageView;
            ViewBindingKt.loadResizedImage(simpleDraweeView, momentImgUrl, null, null, null);
            TextViewBindingAdapter.setText(this.titleText, operationTime);
            TextViewBindingAdapter.setText(this.subtitleText, typeInfo);
            ViewBindingKt.loadAvatar(this.avatarView, userAvatar, userKindIcon);
            ViewBindingKt.setShowNameText(this.timeText, nickName, userName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
