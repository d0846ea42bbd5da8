/*
 * Binds a MessageViewModel to the notice layout: three avatar icons, shown or hidden by URL and
 * then loaded, and four count texts. The model is registered as observed local field 0, so each
 * property change arrives in onFieldChange and sets one dirty bit. executeBindings then reads only
 * the properties whose bits are set and updates only their views. Replacing the model, a change
 * with field id 0, or invalidateAll dirties every bound view at once.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.R;
import fun.privavo.android.ViewBindingKt;
import fun.privavo.android.message.MessageViewModel;

public class NoticeBinding extends NoticeBaseBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits 1 to 128 come from the model (bit 1 for a new model or field id 0, the rest one per
     * property id) and bit 256 from invalidateAll. The constructor's call replaces the initial -1
     * with 256.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;

    static {
        // The notice rows, their icons and their description texts carry no binding tag. They are
        // found by id and stored at slots 8 to 21 of the 22-slot array, and are held but never
        // bound here.
        sViewsWithIds.put(R.id.notice_setting_open_tip_cl, 8);
        sViewsWithIds.put(R.id.notice_tip_close_ac_iv, 9);
        sViewsWithIds.put(R.id.notice_land_cl, 10);
        sViewsWithIds.put(R.id.icon_message_land, 11);
        sViewsWithIds.put(R.id.desc_message_land, 12);
        sViewsWithIds.put(R.id.notice_friend_req_cl, 13);
        sViewsWithIds.put(R.id.icon_friend_request, 14);
        sViewsWithIds.put(R.id.desc_friend_request, 15);
        sViewsWithIds.put(R.id.notice_comment_cl, 16);
        sViewsWithIds.put(R.id.icon_moment_comment, 17);
        sViewsWithIds.put(R.id.desc_moment_comment, 18);
        sViewsWithIds.put(R.id.notice_spread_like_cl, 19);
        sViewsWithIds.put(R.id.icon_spread_like, 20);
        sViewsWithIds.put(R.id.desc_spread_like, 21);
    }

    public NoticeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private NoticeBinding(DataBindingComponent bindingComponent, View root_view, Object[] bindings) {
        super(bindingComponent, root_view, 1, (TextView) bindings[15], (TextView) bindings[12], (TextView) bindings[18], (TextView) bindings[21], (SimpleDraweeView) bindings[14], (SimpleDraweeView) bindings[11], (SimpleDraweeView) bindings[17], (SimpleDraweeView) bindings[20], (ConstraintLayout) bindings[16], (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[10], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[19], (AppCompatImageView) bindings[9], (SimpleDraweeView) bindings[3], (SimpleDraweeView) bindings[4], (SimpleDraweeView) bindings[5], (TextView) bindings[6], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[7]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstLineIcon.setTag(null);
        this.secondLineIcon.setTag(null);
        this.thirdLineIcon.setTag(null);
        this.commentCountText.setTag(null);
        this.unreadCountText.setTag(null);
        this.replyCountText.setTag(null);
        this.likeCountText.setTag(null);
        setRootTag(root_view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 256;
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
        // Only variable id 10 is taken; any other id returns false.
        if (10 == variableId) {
            setNoticeMessage((MessageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNoticeMessage(MessageViewModel NoticeMessage) {
        // Registering at slot 0 makes later property changes of this model reach onFieldChange; a
        // later call moves slot 0 to the new model.
        updateRegistration(0, NoticeMessage);
        this.item = NoticeMessage;
        synchronized (this) {
            // Bit 1 is inside every mask in executeBindings, so a new model refreshes all seven
            // bound views.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the model, is the only observed slot; any other slot is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeNoticeData((MessageViewModel) object, fieldId);
    }

    // Each observed property of the notice model marks its own dirty bit
    private boolean onChangeNoticeData(MessageViewModel NoticeData, int fieldId) {
        // Field id 0 means any property may have changed, so it shares bit 1 with a model
        // replacement.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 68) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == 76) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else if (fieldId == 78) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == 79) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 98) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else if (fieldId != 28) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshotting and clearing under the lock lets changes that arrive mid-pass set new
            // bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // With a null model the counts stay 0 and the avatar URLs stay null, and those defaults
        // are what gets bound.
        int commentCount = 0;
        int activityUnreadCount = 0;
        String thirdFriendRequestAvatar = null;
        String secondFriendRequestAvatar = null;
        String firstFriendRequestAvatar = null;
        int friendRequestCount = 0;
        int likeCount = 0;
        MessageViewModel item = this.item;
        // 511 covers all nine bits, so any pending change enters the read block, where each
        // property has its own mask.
        long itemFlags = dirtyFlags & 511;
        if (itemFlags != 0) {
            // Each mask is 256 plus 1 plus one property bit: 385 for id 28, 259 for id 68, 321 for
            // id 98, 261 for id 3, 289 for id 79, 273 for id 78 and 265 for id 76.
            if ((dirtyFlags & 385) != 0 && item != null) {
                likeCount = item.getLikeCount();
            }
            if ((dirtyFlags & 259) != 0 && item != null) {
                activityUnreadCount = item.getActivityUnreadCount();
            }
            if ((dirtyFlags & 321) != 0 && item != null) {
                commentCount = item.getCommentCount();
            }
            if ((dirtyFlags & 261) != 0 && item != null) {
                friendRequestCount = item.getFriendRequestCount();
            }
            if ((dirtyFlags & 289) != 0 && item != null) {
                thirdFriendRequestAvatar = item.getThirdFriendRequestAvatar();
            }
            if ((dirtyFlags & 273) != 0 && item != null) {
                secondFriendRequestAvatar = item.getSecondFriendRequestAvatar();
            }
            if ((dirtyFlags & 265) != 0 && item != null) {
                firstFriendRequestAvatar = item.getFirstFriendRequestAvatar();
            }
        }
        // For example, a field id 76 change gives dirtyFlags 8. Only 8 & 265 is nonzero, so just
        // the first avatar is read and its icon rebound, and the other six views are left alone.
        if ((dirtyFlags & 265) != 0) {
            ViewBindingKt.setVisibleByUrl(this.firstLineIcon, firstFriendRequestAvatar);
            SimpleDraweeView simpleDraweeView = this.firstLineIcon;
            ViewBindingKt.loadResizedImage(simpleDraweeView, firstFriendRequestAvatar, null, null, null);
        }
        if ((dirtyFlags & 273) != 0) {
            ViewBindingKt.setVisibleByUrl(this.secondLineIcon, secondFriendRequestAvatar);
            SimpleDraweeView simpleDraweeView2 = this.secondLineIcon;
            ViewBindingKt.loadResizedImage(simpleDraweeView2, secondFriendRequestAvatar, null, null, null);
        }
        if ((dirtyFlags & 289) != 0) {
            ViewBindingKt.setVisibleByUrl(this.thirdLineIcon, thirdFriendRequestAvatar);
            SimpleDraweeView simpleDraweeView3 = this.thirdLineIcon;
            ViewBindingKt.loadResizedImage(simpleDraweeView3, thirdFriendRequestAvatar, null, null, null);
        }
        if ((dirtyFlags & 321) != 0) {
            // Counts map to views as they stand: commentCount to commentCountText,
            // activityUnreadCount to unreadCountText, friendRequestCount to replyCountText and
            // likeCount to likeCountText.
            ViewBindingKt.setPositiveCountText(this.commentCountText, commentCount);
        }
        if ((dirtyFlags & 259) != 0) {
            ViewBindingKt.setPositiveCountText(this.unreadCountText, activityUnreadCount);
        }
        if ((dirtyFlags & 261) != 0) {
            ViewBindingKt.setPositiveCountText(this.replyCountText, friendRequestCount);
        }
        if ((dirtyFlags & 385) != 0) {
            ViewBindingKt.setPositiveCountText(this.likeCountText, likeCount);
        }
    }
}
