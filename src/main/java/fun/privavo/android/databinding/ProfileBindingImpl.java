package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ProfileBindingImpl extends ProfileBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No views are found only by id. All five children carry expressions and are found by tag.
   */
  private static final SparseIntArray sViewsWithIds = null;

  private final ConstraintLayout rootLayout;

  public ProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 6 slots: the root plus five views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 7 observed fields, with local ids 0 to 6. These match the cases in onFieldChange and dirty
    // bits 0x1 to 0x40.
    super(bindingComponent, root, 7
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (fun.privavo.android.media.image.AvatarDraweeView) bindings[1]
        , (android.widget.TextView) bindings[4]
        );
    this.titleText.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.subtitleText.setTag(null);
    this.timeText.setTag(null);
    this.avatar.setTag(null);
    this.countText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 8 (0x100) alone stands for everything. Every group mask in executeBindings includes
      // it.
      dirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (51 == variableId) {
      setItem((fun.privavo.android.message.UiChat) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(fun.privavo.android.message.UiChat Item) {
    this.item = Item;
    synchronized(this) {
      // Bit 7 (0x80) is part of every group mask, so a new item makes every group re-read its
      // fields.
      dirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration, and each cast must match the type
    // registered there. Slot 5 is an ObservableInt and the rest are ObservableField<String>. The
    // handler names follow the slot, not the getter: slot 0 holds getAvatarFrame() and slot 4
    // holds getAvatarUrl().
    switch (localFieldId) {
      case 0 :
        return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeAge((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 5 :
        return onChangeLevel((androidx.databinding.ObservableInt) object, fieldId);
      case 6 :
        return onChangeBadge((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> ItemTitle, int fieldId) {
    switch (fieldId) {
      // Field id 0 means the observable's value changed. Any other id returns false.
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeSubtitle(androidx.databinding.ObservableField<java.lang.String> ItemSubtitle, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeTime(androidx.databinding.ObservableField<java.lang.String> ItemTime, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeCount(androidx.databinding.ObservableField<java.lang.String> ItemCount, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeAge(androidx.databinding.ObservableField<java.lang.String> ItemAge, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeLevel(androidx.databinding.ObservableInt ItemLevel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeBadge(androidx.databinding.ObservableField<java.lang.String> ItemBadge, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x40L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    fun.privavo.android.message.UiChat item = this.item;
    java.lang.String itemAgeB = null;
    int itemLevelB = 0;
    java.lang.String itemBadgeB = null;
    java.lang.String itemSubtitleB = null;
    androidx.databinding.ObservableField<java.lang.String> itemSubtitle = null;
    java.lang.String itemCountB = null;
    androidx.databinding.ObservableField<java.lang.String> itemTime = null;
    androidx.databinding.ObservableField<java.lang.String> itemCount = null;
    androidx.databinding.ObservableField<java.lang.String> itemAge = null;
    androidx.databinding.ObservableField<java.lang.String> itemBadge = null;
    androidx.databinding.ObservableField<java.lang.String> itemTitle = null;
    java.lang.String itemTimeB = null;
    java.lang.String itemTitleB = null;
    androidx.databinding.ObservableInt itemLevel = null;

    // 0x1ff covers all nine bits. If none is set, nothing is read or written.
    if ((dirtyFlags & 0x1ffL) != 0) {


        // 0x191 is avatarFrame 0x1, avatarUrl 0x10, item 0x80 and all 0x100. Both values feed
        // loadAvatar, so a change to either one re-reads both.
        if ((dirtyFlags & 0x191L) != 0) {

            if (item != null) {
              // read item.getAvatarFrame()
              itemTitle = item.getTargetKindIcon();
              // read item.getAvatarUrl()
              itemAge = item.getTargetAvatar();
            }
            // Registration runs even when the observable is null. A null empties that slot, so the
            // previous observable stops driving updates.
            updateRegistration(0, itemTitle);
            updateRegistration(4, itemAge);

            if (itemTitle != null) {
              // read item.getAvatarFrame().get()
              itemTitleB = itemTitle.get();
            }
            if (itemAge != null) {
              // read item.getAvatarUrl().get()
              itemAgeB = itemAge.get();
            }
        }
        // 0x182 is time 0x2, item 0x80 and all 0x100.
        if ((dirtyFlags & 0x182L) != 0) {

            if (item != null) {
              // read item.getTime()
              itemSubtitle = item.getLastMessageTime();
            }
            updateRegistration(1, itemSubtitle);

            if (itemSubtitle != null) {
              // read item.getTime().get()
              itemSubtitleB = itemSubtitle.get();
            }
        }
        // 0x184 is messageText 0x4, item 0x80 and all 0x100.
        if ((dirtyFlags & 0x184L) != 0) {

            if (item != null) {
              // read item.getMessageText()
              itemTime = item.getLastMessage();
            }
            updateRegistration(2, itemTime);

            if (itemTime != null) {
              // read item.getMessageText().get()
              itemTimeB = itemTime.get();
            }
        }
        // 0x1c8 is remark 0x8, nickname 0x40, item 0x80 and all 0x100. For example, if only the
        // nickname changes, dirty is 0x40 and only this group and countText are refreshed.
        if ((dirtyFlags & 0x1c8L) != 0) {

            if (item != null) {
              // read item.getRemark()
              itemCount = item.getTargetName();
              // read item.getNickname()
              itemBadge = item.getTargetNickName();
            }
            updateRegistration(3, itemCount);
            updateRegistration(6, itemBadge);

            if (itemCount != null) {
              // read item.getRemark().get()
              itemCountB = itemCount.get();
            }
            if (itemBadge != null) {
              // read item.getNickname().get()
              itemBadgeB = itemBadge.get();
            }
        }
        // 0x1a0 is unreadCount 0x20, item 0x80 and all 0x100.
        if ((dirtyFlags & 0x1a0L) != 0) {

            if (item != null) {
              // read item.getUnreadCount()
              itemLevel = item.getUnreadCount();
            }
            updateRegistration(5, itemLevel);

            // With a null item or field, itemLevelB stays 0, and that 0 is what
            // setPositiveCountText receives.
            if (itemLevel != null) {
              // read item.getUnreadCount().get()
              itemLevelB = itemLevel.get();
            }
        }
    }
    if ((dirtyFlags & 0x184L) != 0) {

      // titleText shows the value of getMessageText().
      TextViewBindingAdapter.setText(this.titleText, itemTimeB);
    }
    if ((dirtyFlags & 0x182L) != 0) {

      // subtitleText shows the value of getTime() through setFormattedTime.
      fun.privavo.android.ViewBindingKt.setFormattedTime(this.subtitleText, itemSubtitleB);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {

      // timeText shows the unread count.
      fun.privavo.android.ViewBindingKt.setPositiveCountText(this.timeText, itemLevelB);
    }
    if ((dirtyFlags & 0x191L) != 0) {

      fun.privavo.android.ViewBindingKt.loadAvatar(this.avatar, itemAgeB, itemTitleB);
    }
    if ((dirtyFlags & 0x1c8L) != 0) {

      // countText receives the nickname first and the remark second.
      fun.privavo.android.ViewBindingKt.setShowNameText(this.countText, itemBadgeB, itemCountB);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item.avatarFrame
      flag 1 (0x2L): item.time
      flag 2 (0x4L): item.messageText
      flag 3 (0x8L): item.remark
      flag 4 (0x10L): item.avatarUrl
      flag 5 (0x20L): item.unreadCount
      flag 6 (0x40L): item.nickname
      flag 7 (0x80L): item
      flag 8 (0x100L): invalidate all
    flag mapping end*/
}
