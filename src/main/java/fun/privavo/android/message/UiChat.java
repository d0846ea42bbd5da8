/*
 * Holds the display state of one chat entry. Most text values and the unread count are wrapped in
 * data-binding observables, so a bound view can follow changes made through those holders without
 * a new object being built. The primary constructor rejects any null reference argument. The
 * masked constructor and the no-argument constructor both fill in defaults and then pass through
 * it, so every reference field is non-null in an instance built by the constructors shown. equals,
 * hashCode and toString cover all eleven fields in the same order.
 */
package fun.privavo.android.message;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import fun.privavo.android.user.UserType;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UiChat {
    private final String chatId;
    private final String targetId;
    private final ObservableField<String> targetName;
    private final ObservableField<String> targetNickName;
    private final ObservableField<String> targetAvatar;
    private final UserType targetKind;
    private final ObservableField<String> targetKindIcon;
    /**
     * Plain boolean rather than an observable, so it is fixed once the object is constructed.
     */
    private final boolean targetIsFriend;
    /**
     * Starts at 0 when defaulted; the count itself changes through the ObservableInt holder.
     */
    private ObservableInt unreadCount;
    private final ObservableField<String> lastMessage;
    private final ObservableField<String> lastMessageTime;

    public final String getChatId() {
        return this.chatId;
    }

    public final String getTargetId() {
        return this.targetId;
    }

    public final ObservableField<String> getTargetName() {
        return this.targetName;
    }

    public final ObservableField<String> getTargetNickName() {
        return this.targetNickName;
    }

    public final ObservableField<String> getTargetAvatar() {
        return this.targetAvatar;
    }

    public final UserType getTargetKind() {
        return this.targetKind;
    }

    public final ObservableField<String> getTargetKindIcon() {
        return this.targetKindIcon;
    }

    public final ObservableInt getUnreadCount() {
        return this.unreadCount;
    }

    public final ObservableField<String> getLastMessage() {
        return this.lastMessage;
    }

    public final ObservableField<String> getLastMessageTime() {
        return this.lastMessageTime;
    }

    public UiChat(String chatId, String targetId, ObservableField<String> targetName, ObservableField<String> targetNickName, ObservableField<String> targetAvatar, UserType targetKind, ObservableField<String> targetKindIcon, boolean targetIsFriend, ObservableInt unreadCount, ObservableField<String> lastMessage, ObservableField<String> lastMessageTime) {
        // Each check throws before any field is assigned, so a null argument never yields a
        // half-built object; the failure message names chatId as "id".
        Intrinsics.checkParameterIsNotNull(chatId, "id");
        Intrinsics.checkParameterIsNotNull(targetId, "targetId");
        Intrinsics.checkParameterIsNotNull(targetName, "targetName");
        Intrinsics.checkParameterIsNotNull(targetNickName, "targetNickName");
        Intrinsics.checkParameterIsNotNull(targetAvatar, "targetAvatar");
        Intrinsics.checkParameterIsNotNull(targetKind, "targetKind");
        Intrinsics.checkParameterIsNotNull(targetKindIcon, "targetKindIcon");
        Intrinsics.checkParameterIsNotNull(unreadCount, "unreadCount");
        Intrinsics.checkParameterIsNotNull(lastMessage, "lastMessage");
        Intrinsics.checkParameterIsNotNull(lastMessageTime, "lastMessageTime");
        this.chatId = chatId;
        this.targetId = targetId;
        this.targetName = targetName;
        this.targetNickName = targetNickName;
        this.targetAvatar = targetAvatar;
        this.targetKind = targetKind;
        this.targetKindIcon = targetKindIcon;
        this.targetIsFriend = targetIsFriend;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
        this.lastMessageTime = lastMessageTime;
    }

    /* Each set bit in i replaces the matching argument with its default value. */
    public UiChat(String str, String str2, ObservableField lVar, ObservableField lVar2, ObservableField lVar3, UserType userType, ObservableField lVar4, boolean z, ObservableInt mVar, ObservableField lVar5, ObservableField lVar6, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: i = 1 | 32 = 33 gives chatId "" and targetKind UserType.NORMAL while the other
        // nine arguments pass through. Each defaulted holder is a new object, so defaulted
        // instances never share an observable.
        this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? "" : str2, (i & 4) != 0 ? new ObservableField("") : lVar, (i & 8) != 0 ? new ObservableField("") : lVar2, (i & 16) != 0 ? new ObservableField("") : lVar3, (i & 32) != 0 ? UserType.NORMAL : userType, (i & 64) != 0 ? new ObservableField("") : lVar4, (i & 128) != 0 ? false : z, (i & 256) != 0 ? new ObservableInt(0) : mVar, (i & 512) != 0 ? new ObservableField("") : lVar5, (i & 1024) != 0 ? new ObservableField("") : lVar6);
    }

    public UiChat() {
        // 2047 sets all eleven low bits, so every null and false here is replaced by its default:
        // empty strings, holders of "", UserType.NORMAL, not a friend and an unread count of 0.
        this(null, null, null, null, null, null, null, false, null, null, null, 2047, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UiChat) {
                UiChat uiChat = (UiChat) obj;
                // Observable fields are compared through the holders' own equals, so the outcome
                // depends on that class rather than only on the strings they currently hold.
                if (Intrinsics.areEqual((Object) this.chatId, (Object) uiChat.chatId) && Intrinsics.areEqual((Object) this.targetId, (Object) uiChat.targetId) && Intrinsics.areEqual(this.targetName, uiChat.targetName) && Intrinsics.areEqual(this.targetNickName, uiChat.targetNickName) && Intrinsics.areEqual(this.targetAvatar, uiChat.targetAvatar) && Intrinsics.areEqual(this.targetKind, uiChat.targetKind) && Intrinsics.areEqual(this.targetKindIcon, uiChat.targetKindIcon) && this.targetIsFriend == uiChat.targetIsFriend && Intrinsics.areEqual(this.unreadCount, uiChat.unreadCount) && Intrinsics.areEqual(this.lastMessage, uiChat.lastMessage) && Intrinsics.areEqual(this.lastMessageTime, uiChat.lastMessageTime)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals with the usual multiply-by-31 step, so
        // equal objects hash alike; a null field would add 0, though the constructors shown never
        // leave one null.
        int hashCode = (this.chatId != null ? this.chatId.hashCode() : 0) * 31;
        hashCode = (hashCode + (this.targetId != null ? this.targetId.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.targetName != null ? this.targetName.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.targetNickName != null ? this.targetNickName.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.targetAvatar != null ? this.targetAvatar.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.targetKind != null ? this.targetKind.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.targetKindIcon != null ? this.targetKindIcon.hashCode() : 0)) * 31;
        // The boolean adds 1 when true and 0 when false before the next multiplication.
        hashCode = (hashCode + (this.targetIsFriend ? 1 : 0)) * 31;
        hashCode = (hashCode + (this.unreadCount != null ? this.unreadCount.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.lastMessage != null ? this.lastMessage.hashCode() : 0)) * 31;
        return hashCode + (this.lastMessageTime != null ? this.lastMessageTime.hashCode() : 0);
    }

    @Override
    public String toString() {
        // chatId is printed under the label "id"; holders are printed through their own toString,
        // not as bare values.
        return "UiChat(id=" + this.chatId + ", targetId=" + this.targetId + ", targetName=" + this.targetName + ", targetNickName=" + this.targetNickName + ", targetAvatar=" + this.targetAvatar + ", targetKind=" + this.targetKind + ", targetKindIcon=" + this.targetKindIcon + ", targetIsFriend=" + this.targetIsFriend + ", unreadCount=" + this.unreadCount + ", lastMessage=" + this.lastMessage + ", lastMessageTime=" + this.lastMessageTime + ")";
    }
}
