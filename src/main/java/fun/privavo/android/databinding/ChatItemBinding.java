/*
 * Binds one UiFriendReq to a row: an avatar, three texts, and a status text and two buttons driven
 * by the request's deal state. Setting the item, a change to the deal state, or invalidateAll each
 * set a bit in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits
 * and refreshes only the views they cover. The deal state ObservableInt is observed as local field
 * 0, so its changes come back through onFieldChange.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fun.privavo.android.R;
import fun.privavo.android.ViewBindingKt;
import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.message.UiFriendReq;

public class ChatItemBinding extends ChatItemBaseBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 marks a deal-state change, bit 2 a new item and bit 4 a full refresh; the
     * constructor's invalidateAll replaces the initial -1 with 4.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    static {
        // The guideline has no binding tag, so it is found by id and stored at slot 8 of the
        // nine-slot array that mapBindings returns.
        sViewsWithIds.put(R.id.guideline1, 8);
    }

    public ChatItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ChatItemBinding(DataBindingComponent bindingComponent, View root_view, Object[] bindings) {
        super(bindingComponent, root_view, 1, (AvatarDraweeView) bindings[1], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[7], (ImageButton) bindings[6], (ImageButton) bindings[5], (Guideline) bindings[8]);
        this.avatarView.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.contentText.setTag(null);
        this.countText.setTag(null);
        this.likeButton.setTag(null);
        this.moreButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_view);
        // invalidateAll comes last, so the first bind pass sees every view already stored.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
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
        // Only variable id 26 is taken; any other id returns false, so the caller knows this
        // binding does not hold it.
        if (26 == variableId) {
            setChatMessage((UiFriendReq) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setChatMessage(UiFriendReq ChatMessage) {
        this.item = ChatMessage;
        synchronized (this) {
            // Bit 2 lies inside both mask 6 and mask 7 in executeBindings, so a new item refreshes
            // every view.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the deal state, is the only observed slot; changes from any other slot are
        // ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItemDealState((ObservableInt) object, fieldId);
    }

    private boolean onChangeItemDealState(ObservableInt ItemDealState, int fieldId) {
        // ObservableInt.set notifies with field id 0. That sets bit 1, which refreshes only the
        // views driven by the state value dealStateGet.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change that arrives mid-pass
            // sets fresh bits and gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int dealStateGet = 0;
        UiFriendReq item = this.item;
        // Any of bits 1, 2 or 4 means the deal state is read again. A state change alone gives
        // dirtyFlags 1, so itemFlags is 1 while 1 & 6 is 0, and the text block is skipped.
        long itemFlags = 7 & dirtyFlags;
        ObservableInt dealState = null;
        String hiMessage = null;
        String itemApplicantName = null;
        String itemApplicantNickName = null;
        String itemApplicantAvatar = null;
        String applicantKindIcon = null;
        String applyTime = null;
        if (itemFlags != 0) {
            // With a null item these values stay null, and the views below are bound with null.
            if ((dirtyFlags & 6) != 0 && item != null) {
                hiMessage = item.getHiMessage();
                itemApplicantName = item.getApplicantName();
                itemApplicantNickName = item.getApplicantNickName();
                itemApplicantAvatar = item.getApplicantAvatar();
                applicantKindIcon = item.getApplicantKindIcon();
                applyTime = item.getApplyTime();
            }
            if (item != null) {
                dealState = item.getDealState();
            }
            // Observe the deal state so status and buttons refresh when it changes
            updateRegistration(0, dealState);
            // With no item or no state, dealStateGet stays 0 and the status views below are bound
            // with 0.
            if (dealState != null) {
                dealStateGet = dealState.get();
            }
        }
        if ((dirtyFlags & 6) != 0) {
            // Values go to the views as they stand: applyTime to nameText, hiMessage to timeText,
            // and the nickname and name pair to contentText.
            ViewBindingKt.loadAvatar(this.avatarView, itemApplicantAvatar, applicantKindIcon);
            TextViewBindingAdapter.setText(this.nameText, applyTime);
            TextViewBindingAdapter.setText(this.timeText, hiMessage);
            ViewBindingKt.setShowNameText(this.contentText, itemApplicantNickName, itemApplicantName);
        }
        if (itemFlags != 0) {
            // All three status views are driven by the same dealStateGet value.
            ViewBindingKt.setFriendRequestStatusText(this.countText, Integer.valueOf(dealStateGet));
            ViewBindingKt.setFriendRequestButtonVisibility(this.likeButton, Integer.valueOf(dealStateGet));
            ViewBindingKt.setFriendRequestButtonVisibility(this.moreButton, Integer.valueOf(dealStateGet));
        }
    }
}
