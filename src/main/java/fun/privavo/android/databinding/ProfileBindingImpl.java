/*
 * Binds a chat summary row to a UiChat whose seven values are observable fields. setItem sets bit
 * 0x80, and each observable, registered in its own slot 0 to 6 during executeBindings, sets one of
 * bits 0x1 to 0x40 when it changes. executeBindings takes the pending bits, re-reads only the
 * groups whose mask overlaps them, re-registers those observables and writes the values to five
 * views. Bit 0x100 from invalidateAll and bit 0x80 from a new item appear in every mask, so either
 * one refreshes all views.
 */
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
   * With no id table, every child view in slots 1 to 5 is found through its binding tag, and slot
   * 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds = null;

  private final ConstraintLayout rootLayout;

  public ProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 7 gives one observation slot per observable field of the item, slots 0 to
    // 6, as used by updateRegistration below. The views land as titleText 5, subtitleText 2,
    // timeText 3, avatar 1 and countText 4.
    super(bindingComponent, root, 7
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (fun.privavo.android.media.image.AvatarDraweeView) bindings[1]
        , (android.widget.TextView) bindings[4]
        );
    // Each view's tag is cleared once the view has been found.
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
      // 0x100 replaces any pending bits, and because it is part of every group mask, the next pass
      // re-reads and rebinds everything.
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
    // Only id 51 is accepted; any other id returns false and leaves the item unchanged.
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
    // Bit 0x80 is in every group mask, so a new item makes the next pass re-read all seven fields
    // and move each registration to the new item's observables.
    synchronized(this) {
      dirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration, and each cast must match the type
    // registered there. Slot 5 is an ObservableInt and the rest are ObservableField<String>.
    switch (localFieldId) {
      case 0 :
        return onChangeItemTargetKindIcon((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeItemLastMessageTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeItemLastMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeItemTargetName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeItemTargetAvatar((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 5 :
        return onChangeItemUnreadCount((androidx.databinding.ObservableInt) object, fieldId);
      case 6 :
        return onChangeItemTargetNickName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }

  /**
   * fieldId 0 is a change of the whole observed value; it sets bit 0x1 and returns true so that a
   * rebind follows. Other ids return false.
   */
  private boolean onChangeItemTargetKindIcon(androidx.databinding.ObservableField<java.lang.String> ItemTargetKindIcon, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Follows the same pattern as the other handlers, with bit 0x2 for the last message time.
   */
  private boolean onChangeItemLastMessageTime(androidx.databinding.ObservableField<java.lang.String> ItemLastMessageTime, int fieldId) {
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

  /**
   * Sets bit 0x4 for the last message on fieldId 0; other ids return false.
   */
  private boolean onChangeItemLastMessage(androidx.databinding.ObservableField<java.lang.String> ItemLastMessage, int fieldId) {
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

  /**
   * Sets bit 0x8 for the target name on fieldId 0.
   */
  private boolean onChangeItemTargetName(androidx.databinding.ObservableField<java.lang.String> ItemTargetName, int fieldId) {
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

  /**
   * Sets bit 0x10 for the target avatar on fieldId 0. Because both values share one group, this
   * also triggers a re-read of the kind icon.
   */
  private boolean onChangeItemTargetAvatar(androidx.databinding.ObservableField<java.lang.String> ItemTargetAvatar, int fieldId) {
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

  /**
   * Sets bit 0x20 for the ObservableInt unread count on fieldId 0.
   */
  private boolean onChangeItemUnreadCount(androidx.databinding.ObservableInt ItemUnreadCount, int fieldId) {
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

  /**
   * Sets bit 0x40 for the nickname on fieldId 0; its group also re-reads the target name.
   */
  private boolean onChangeItemTargetNickName(androidx.databinding.ObservableField<java.lang.String> ItemTargetNickName, int fieldId) {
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
    // The bits are copied and cleared under the lock, so a field change that arrives while views
    // are being written sets new bits for a later pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The item is read once into a local, so the whole pass uses one object even if setItem runs
    // meanwhile.
    fun.privavo.android.message.UiChat item = this.item;
    java.lang.String itemTargetAvatarGet = null;
    int itemUnreadCountGet = 0;
    java.lang.String itemTargetNickNameGet = null;
    java.lang.String itemLastMessageTimeGet = null;
    androidx.databinding.ObservableField<java.lang.String> itemLastMessageTime = null;
    java.lang.String itemTargetNameGet = null;
    androidx.databinding.ObservableField<java.lang.String> itemLastMessage = null;
    androidx.databinding.ObservableField<java.lang.String> itemTargetName = null;
    androidx.databinding.ObservableField<java.lang.String> itemTargetAvatar = null;
    androidx.databinding.ObservableField<java.lang.String> itemTargetNickName = null;
    androidx.databinding.ObservableField<java.lang.String> itemTargetKindIcon = null;
    java.lang.String itemLastMessageGet = null;
    java.lang.String itemTargetKindIconGet = null;
    androidx.databinding.ObservableInt itemUnreadCount = null;

    // 0x1ff covers all nine bits; when none of them is set, nothing is read.
    if ((dirtyFlags & 0x1ffL) != 0) {


        // 0x191 is targetKindIcon 0x1, targetAvatar 0x10, item 0x80 and all 0x100. Both values feed
        // loadAvatar, so a change to either one re-reads both.
        if ((dirtyFlags & 0x191L) != 0) {

            if (item != null) {
              // read item.getTargetKindIcon()
              itemTargetKindIcon = item.getTargetKindIcon();
              // read item.getTargetAvatar()
              itemTargetAvatar = item.getTargetAvatar();
            }
            // updateRegistration points slots 0 and 4 at the current observables in place of the
            // previous ones. With a null item it passes null, and the slot then observes nothing.
            updateRegistration(0, itemTargetKindIcon);
            updateRegistration(4, itemTargetAvatar);

            if (itemTargetKindIcon != null) {
              // read item.getTargetKindIcon().get()
              itemTargetKindIconGet = itemTargetKindIcon.get();
            }
            if (itemTargetAvatar != null) {
              // read item.getTargetAvatar().get()
              itemTargetAvatarGet = itemTargetAvatar.get();
            }
        }
        // 0x182 is lastMessageTime 0x2, item 0x80 and all 0x100.
        if ((dirtyFlags & 0x182L) != 0) {

            if (item != null) {
              // read item.getLastMessageTime()
              itemLastMessageTime = item.getLastMessageTime();
            }
            // Re-registers slot 1 so that later changes of this field reach
            // onChangeItemLastMessageTime.
            updateRegistration(1, itemLastMessageTime);

            if (itemLastMessageTime != null) {
              // read item.getLastMessageTime().get()
              itemLastMessageTimeGet = itemLastMessageTime.get();
            }
        }
        // 0x184 is lastMessage 0x4, item 0x80 and all 0x100.
        if ((dirtyFlags & 0x184L) != 0) {

            if (item != null) {
              // read item.getLastMessage()
              itemLastMessage = item.getLastMessage();
            }
            // Slot 2 now follows the current lastMessage observable.
            updateRegistration(2, itemLastMessage);

            if (itemLastMessage != null) {
              // read item.getLastMessage().get()
              itemLastMessageGet = itemLastMessage.get();
            }
        }
        // 0x1c8 is targetName 0x8, targetNickName 0x40, item 0x80 and all 0x100. For example, if
        // only the nickname changes, dirty is 0x40 and only this group and countText are refreshed.
        if ((dirtyFlags & 0x1c8L) != 0) {

            if (item != null) {
              // read item.getTargetName()
              itemTargetName = item.getTargetName();
              // read item.getTargetNickName()
              itemTargetNickName = item.getTargetNickName();
            }
            // Slots 3 and 6 follow the two name fields, which are always re-read together.
            updateRegistration(3, itemTargetName);
            updateRegistration(6, itemTargetNickName);

            if (itemTargetName != null) {
              // read item.getTargetName().get()
              itemTargetNameGet = itemTargetName.get();
            }
            if (itemTargetNickName != null) {
              // read item.getTargetNickName().get()
              itemTargetNickNameGet = itemTargetNickName.get();
            }
        }
        // 0x1a0 is unreadCount 0x20, item 0x80 and all 0x100.
        if ((dirtyFlags & 0x1a0L) != 0) {

            if (item != null) {
              // read item.getUnreadCount()
              itemUnreadCount = item.getUnreadCount();
            }
            // Slot 5 holds the ObservableInt, matching the cast in onFieldChange.
            updateRegistration(5, itemUnreadCount);

            // With a null item or field, itemUnreadCountGet stays 0, and that 0 is what
            // setPositiveCountText receives.
            if (itemUnreadCount != null) {
              // read item.getUnreadCount().get()
              itemUnreadCountGet = itemUnreadCount.get();
            }
        }
    }
    // Each write uses the same mask as its read group, so a view is set only when its values were
    // just read. Here titleText receives the last message text.
    if ((dirtyFlags & 0x184L) != 0) {

      TextViewBindingAdapter.setText(this.titleText, itemLastMessageGet);
    }
    if ((dirtyFlags & 0x182L) != 0) {

      // subtitleText shows the last message time through setFormattedTime.
      fun.privavo.android.ViewBindingKt.setFormattedTime(this.subtitleText, itemLastMessageTimeGet);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {

      // timeText receives the unread count, or 0 when it is absent, through setPositiveCountText.
      fun.privavo.android.ViewBindingKt.setPositiveCountText(this.timeText, itemUnreadCountGet);
    }
    if ((dirtyFlags & 0x191L) != 0) {

      // loadAvatar receives the avatar value first and the kind icon second.
      fun.privavo.android.ViewBindingKt.loadAvatar(this.avatar, itemTargetAvatarGet, itemTargetKindIconGet);
    }
    if ((dirtyFlags & 0x1c8L) != 0) {

      // countText receives the nickname first and the target name second. For example, with a
      // dirty value of 0x8, only this call and its read group run.
      fun.privavo.android.ViewBindingKt.setShowNameText(this.countText, itemTargetNickNameGet, itemTargetNameGet);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item.targetKindIcon
      flag 1 (0x2L): item.lastMessageTime
      flag 2 (0x4L): item.lastMessage
      flag 3 (0x8L): item.targetName
      flag 4 (0x10L): item.targetAvatar
      flag 5 (0x20L): item.unreadCount
      flag 6 (0x40L): item.targetNickName
      flag 7 (0x80L): item
      flag 8 (0x100L): invalidate all
    flag mapping end*/
}
