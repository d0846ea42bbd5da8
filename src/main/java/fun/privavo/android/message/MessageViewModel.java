/*
 * Holds the message screen's data for its views. The chat rows are LiveData that lists observe,
 * while the notice-header values are plain fields whose setters call notifyChange with a binding
 * property id. setNoticeSummary takes a whole UnreadCounts response and pushes it through the
 * seven header setters. lastSyncTime and momentId are stored without any notification, so readers
 * fetch them when they need them, as MomentListFragment does once for momentId.
 */
package fun.privavo.android.message;

import androidx.lifecycle.MutableLiveData;

import fun.privavo.android.common.ObservableViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity-scoped state of the message screen, shared with its notice fragments: the chat rows
 * (index 0 is always the notice header), the chat sync time, the header's counts and friend-request
 * icons, and the moment id a notice list opens. Each setter notifies the property id the notice
 * header binding listens for.
 */
public final class MessageViewModel extends ObservableViewModel {
    /**
     * The constructor seeds this list with one UiChat built without arguments, so the list is
     * never empty after construction.
     */
    private final MutableLiveData<List<UiChat>> personalChats;
    /**
     * Stored and returned unchanged, and its setter notifies nothing.
     */
    private long lastSyncTime;
    private int activityUnreadCount;
    private int friendRequestCount;
    private int commentCount;
    private int likeCount;
    private String firstFriendRequestAvatar = "";
    private String secondFriendRequestAvatar = "";
    private String thirdFriendRequestAvatar = "";
    /**
     * Starts as "" so a reader that comes before any setter gets a non-null id.
     */
    private String momentId = "";

    public MessageViewModel() {
        List<UiChat> chats = new ArrayList<>();
        chats.add(new UiChat());
        personalChats = new MutableLiveData<>(chats);
    }

    public final MutableLiveData<List<UiChat>> getPersonalChats() {
        return personalChats;
    }

    public final long getLastSyncTime() {
        return lastSyncTime;
    }

    public final void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    /**
     * Missing counts become 0 and missing icons "", so the header hides them.
     */
    public final void setNoticeSummary(UnreadCounts counts) {
        // Calls each setter in turn, counts first and then icons, so bindings get seven separate
        // notifications. A null counts object throws before any field changes.
        setActivityUnreadCount(orZero(counts.getActivityUnreadNum()));
        setFriendRequestCount(orZero(counts.getFriendRequestNum()));
        setCommentCount(orZero(counts.getCommentNum()));
        setLikeCount(orZero(counts.getFavourSpreadNum()));
        // Icons are filled by position. A list of two fills the first two slots and sets the third
        // to "", which clears an icon left from an earlier summary.
        List<String> icons = counts.getFriendRequestAvatars();
        setFirstFriendRequestAvatar(iconAt(icons, 0));
        setSecondFriendRequestAvatar(iconAt(icons, 1));
        setThirdFriendRequestAvatar(iconAt(icons, 2));
    }

    private static int orZero(Integer value) {
        return value != null ? value : 0;
    }

    private static String iconAt(List<String> icons, int index) {
        // The size is checked before get, so a short or null list never throws. For example, icons
        // ["a", null] give "a" at index 0 and "" at indexes 1 and 2.
        return icons != null && icons.size() > index && icons.get(index) != null ? icons.get(index) : "";
    }

    public final int getActivityUnreadCount() {
        return activityUnreadCount;
    }

    /**
     * Each header setter stores the value and then notifies its own generated property id, which
     * makes the bound view read the getter again.
     */
    public final void setActivityUnreadCount(int count) {
        activityUnreadCount = count;
        notifyChange(68);
    }

    public final int getFriendRequestCount() {
        return friendRequestCount;
    }

    public final void setFriendRequestCount(int count) {
        friendRequestCount = count;
        notifyChange(3);
    }

    public final int getCommentCount() {
        return commentCount;
    }

    public final void setCommentCount(int count) {
        commentCount = count;
        notifyChange(98);
    }

    public final int getLikeCount() {
        return likeCount;
    }

    public final void setLikeCount(int count) {
        likeCount = count;
        notifyChange(28);
    }

    public final String getFirstFriendRequestAvatar() {
        return firstFriendRequestAvatar;
    }

    public final void setFirstFriendRequestAvatar(String url) {
        firstFriendRequestAvatar = url;
        notifyChange(76);
    }

    public final String getSecondFriendRequestAvatar() {
        return secondFriendRequestAvatar;
    }

    public final void setSecondFriendRequestAvatar(String url) {
        secondFriendRequestAvatar = url;
        notifyChange(78);
    }

    public final String getThirdFriendRequestAvatar() {
        return thirdFriendRequestAvatar;
    }

    public final void setThirdFriendRequestAvatar(String url) {
        thirdFriendRequestAvatar = url;
        notifyChange(79);
    }

    public final String getMomentId() {
        return momentId;
    }

    public final void setMomentId(String momentId) {
        // Unlike the header setters this does not notify, so it has to be set before a fragment
        // that reads it is created.
        this.momentId = momentId;
    }
}
