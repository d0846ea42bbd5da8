/*
 * UiMoment is a Parcelable holder for one feed moment shown in the UI: its author, text and media,
 * repost source, counters, location strings and surprise fields, with a few flags kept as
 * data-binding observables. Instances come from the no-argument constructor with empty defaults,
 * from the full constructor, or from a Parcel through CREATOR. writeToParcel and the Parcel
 * constructor must walk the fields in exactly the same order, because the Parcel carries no field
 * names. equals, hashCode and toString cover every field, including the mutable ones.
 */
package fun.privavo.android;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import kotlin.jvm.internal.Intrinsics;
import fun.privavo.android.home.land.ActivityType;
import fun.privavo.android.user.UserType;
import java.util.List;

/**
 * Most reference fields are non-null and are checked for null when set, so an unset string is
 * stored as the empty string rather than null.
 */
public final class UiMoment implements Parcelable {
    /**
     * Android looks up a public static field named exactly CREATOR to rebuild a Parcelable, so
     * renaming or removing it breaks unparcelling.
     */
    public static final UiMomentCreator CREATOR = new UiMomentCreator();

    @NonNull
    private String id;
    @NonNull
    private String authorId;
    @NonNull
    private String authorName;
    @NonNull
    private String authorNickName;
    @NonNull
    private String authorAvatar;
    @NonNull
    private UserType authorKind;
    @NonNull
    private String authorKindIcon;
    @NonNull
    private String textContent;
    @NonNull
    private MediaType mediaType;
    /**
     * Stored by reference, so the list handed to the constructor or to setUiMedias is the same
     * object written out by writeTypedList.
     */
    @NonNull
    private List<Background> uiMedias;
    @NonNull
    private String thumbnail;
    private boolean isSpreadFrom;//是否为转发
    @NonNull
    private String idOfSpreadFrom;//如果是转发，来源的Moment id
    @NonNull
    private String userIdOfSpreadFrom;//如果是转发，来源的blog的operator id
    @NonNull
    private String userNameOfSpreadFrom;//如果是转发，来源的blog的operator name
    @NonNull
    private String userNickNameOfSpreadFrom;//如果是转发，来源的blog的operator nickname
    @NonNull
    private String userAvatarOfSpreadFrom;//如果是转发，来源的blog的operator avatar
    private int cityId;
    /**
     * Kept as an observable so a bound view can react to set() calls without replacing the
     * UiMoment; only its current boolean value goes into a Parcel.
     */
    private ObservableBoolean isLiked;
    @NonNull
    private String createTime;
    private int commentedCount;
    private int likedCount;
    private int spreadCount;
    private int sharedCount;
    /**
     * An ObservableInt for the same reason as isLiked; setHotIndex replaces the whole holder
     * instead of its value.
     */
    private ObservableInt hotIndex;

    @NonNull
    private String strLng;
    @NonNull
    private String strLat;
    @NonNull
    private String showReason;
    /**
     * Only the current value survives parcelling; a rebuilt copy gets a fresh ObservableBoolean
     * with no listeners from the original.
     */
    private ObservableBoolean isExpanded;

    @NonNull
    private ActivityType surpriseType;
    @NonNull
    private String surpriseId;
    @NonNull
    private String surpriseName;

    private int aggregationNum;

    /**
     * The empty moment: strings are empty, the author kind is NORMAL, the media type is IMAGE, the
     * surprise type is XSPACE, cityId is -1 and all counts are zero. The media list is Kotlin's
     * read-only empty list, so give it a new list through setUiMedias rather than adding to it.
     */
    public UiMoment() {
        this("", "", "", "", "", UserType.NORMAL, "", "", MediaType.IMAGE, kotlin.collections.CollectionsKt.emptyList(), "", false, "", "", "", "", "", -1,
                new ObservableBoolean(false), "", 0, 0, 0, 0, new ObservableInt(0), "", "",
                "", new ObservableBoolean(false), ActivityType.XSPACE, "", "", 0);
    }

    /**
     * Rebuilds a moment from a Parcel filled by writeToParcel. Java evaluates constructor
     * arguments left to right, so each argument's read takes the next value in the order they are
     * written. Moving any argument here without the matching write in writeToParcel shifts every
     * later field.
     */
    public UiMoment(@NonNull Parcel parcel) {
        // The parcel check sits inside the first argument because the this(...) call must be the
        // first statement, so it is the only place to check before anything is read. A null string
        // falls back to "". An enum name that is null falls back to NORMAL, NONE or XSPACE. A name
        // that is present but unknown makes valueOf throw.
        this(orDefault(checkParcel(parcel).readString(), ""),
                orDefault(parcel.readString(), ""),
                orDefault(parcel.readString(), ""),
                orDefault(parcel.readString(), ""),
                orDefault(parcel.readString(), ""),
                UserType.valueOf(orDefault(parcel.readString(), UserType.NORMAL.name())),
                orDefault(parcel.readString(), ""),
                orDefault(parcel.readString(), ""),
                MediaType.valueOf(orDefault(parcel.readString(), MediaType.NONE.name())),
                orDefault(parcel.createTypedArrayList(Background.CREATOR), kotlin.collections.CollectionsKt.emptyList()),
                orDefault(parcel.readString(), ""),
                parcel.readByte() != 0,
                orDefault(parcel.readString(), ""),
                orDefault(parcel.readString(), ""),
                orDefault(parcel.readString(), ""),
                orDefault(parcel.readString(), ""),
                orDefault(parcel.readString(), ""),
                parcel.readInt(),
                new ObservableBoolean(parcel.readByte() != 0),
                orDefault(parcel.readString(), ""),
                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), new ObservableInt(parcel.readInt()),
                orDefault(parcel.readString(), ""), orDefault(parcel.readString(), ""),
                orDefault(parcel.readString(), ""),
                new ObservableBoolean(parcel.readByte() != 0),
                ActivityType.valueOf(orDefault(parcel.readString(), ActivityType.XSPACE.name())),
                orDefault(parcel.readString(), ""),
                orDefault(parcel.readString(), ""), parcel.readInt());
    }

    // Validates the parcel before the first value is read from it
    private static Parcel checkParcel(Parcel parcel) {
        // Throws at once when the parcel is null, naming the parameter "parcel", so the
        // constructor fails before any read.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        return parcel;
    }

    /**
     * Returns value unless it is null. For example, orDefault(null, "") gives "" and
     * orDefault("abc", "") gives "abc".
     */
    private static <T> T orDefault(T value, T fallback) {
        return value != null ? value : fallback;
    }

    /**
     * All other constructors end up here, so this is the one place where the non-null rules are
     * enforced.
     */
    public UiMoment(@NonNull String id, @NonNull String authorId, @NonNull String authorName, @NonNull String authorNickName, @NonNull String authorAvatar, @NonNull UserType authorKind,
                    @NonNull String authorKindIcon, @NonNull String textContent, @NonNull MediaType mediaType, @NonNull List<Background> uiMedias, @NonNull String thumbnail, boolean isSpreadFrom,
                    @NonNull String idOfSpreadFrom, @NonNull String userIdOfSpreadFrom, @NonNull String userNameOfSpreadFrom, @NonNull String userNickNameOfSpreadFrom, @NonNull String userAvatarOfSpreadFrom,
                    int cityId, ObservableBoolean isLiked, @NonNull String createTime, int commentedCount, int likedCount, int spreadCount,
                    int sharedCount, ObservableInt hotIndex, @NonNull String strLng, @NonNull String strLat, @NonNull String showReason, ObservableBoolean isExpanded,
                    @NonNull ActivityType surpriseType, @NonNull String surpriseId, @NonNull String surpriseName, int aggregationNum) {
        // Each check throws on null with the parameter name, before any field is assigned, so a
        // failed call leaves no half-built object behind.
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(authorId, "authorId");
        Intrinsics.checkParameterIsNotNull(authorName, "authorName");
        Intrinsics.checkParameterIsNotNull(authorNickName, "authorNickName");
        Intrinsics.checkParameterIsNotNull(authorAvatar, "authorAvatar");
        Intrinsics.checkParameterIsNotNull(authorKind, "authorKind");
        Intrinsics.checkParameterIsNotNull(authorKindIcon, "authorKindIcon");
        Intrinsics.checkParameterIsNotNull(textContent, "textContent");
        Intrinsics.checkParameterIsNotNull(mediaType, "mediaType");
        Intrinsics.checkParameterIsNotNull(uiMedias, "uiMedias");
        Intrinsics.checkParameterIsNotNull(thumbnail, "thumbnail");
        Intrinsics.checkParameterIsNotNull(idOfSpreadFrom, "idOfSpreadFrom");
        Intrinsics.checkParameterIsNotNull(userIdOfSpreadFrom, "userIdOfSpreadFrom");
        Intrinsics.checkParameterIsNotNull(userNameOfSpreadFrom, "userNameOfSpreadFrom");
        Intrinsics.checkParameterIsNotNull(userNickNameOfSpreadFrom, "userNickNameOfSpreadFrom");
        Intrinsics.checkParameterIsNotNull(userAvatarOfSpreadFrom, "userAvatarOfSpreadFrom");
        // The observable holders are checked here even though their parameters carry no @NonNull
        // annotation. The int and boolean parameters need no check.
        Intrinsics.checkParameterIsNotNull(isLiked, "isLiked");
        Intrinsics.checkParameterIsNotNull(createTime, "createTime");
        Intrinsics.checkParameterIsNotNull(hotIndex, "hotIndex");
        Intrinsics.checkParameterIsNotNull(strLng, "strLng");
        Intrinsics.checkParameterIsNotNull(strLat, "strLat");
        Intrinsics.checkParameterIsNotNull(showReason, "showReason");
        Intrinsics.checkParameterIsNotNull(isExpanded, "isExpanded");
        Intrinsics.checkParameterIsNotNull(surpriseType, "surpriseType");
        Intrinsics.checkParameterIsNotNull(surpriseId, "surpriseId");
        Intrinsics.checkParameterIsNotNull(surpriseName, "surpriseName");
        // Arguments are stored as given, so the list and the observable holders stay shared with
        // whoever passed them in.
        this.id = id;
        this.authorId = authorId;
        this.authorName = authorName;
        this.authorNickName = authorNickName;
        this.authorAvatar = authorAvatar;
        this.authorKind = authorKind;
        this.authorKindIcon = authorKindIcon;
        this.textContent = textContent;
        this.mediaType = mediaType;
        this.uiMedias = uiMedias;
        this.thumbnail = thumbnail;
        this.isSpreadFrom = isSpreadFrom;
        this.idOfSpreadFrom = idOfSpreadFrom;
        this.userIdOfSpreadFrom = userIdOfSpreadFrom;
        this.userNameOfSpreadFrom = userNameOfSpreadFrom;
        this.userNickNameOfSpreadFrom = userNickNameOfSpreadFrom;
        this.userAvatarOfSpreadFrom = userAvatarOfSpreadFrom;
        this.cityId = cityId;
        this.isLiked = isLiked;
        this.createTime = createTime;
        this.commentedCount = commentedCount;
        this.likedCount = likedCount;
        this.spreadCount = spreadCount;
        this.sharedCount = sharedCount;
        this.hotIndex = hotIndex;
        this.strLng = strLng;
        this.strLat = strLat;
        this.showReason = showReason;
        this.isExpanded = isExpanded;
        this.surpriseType = surpriseType;
        this.surpriseId = surpriseId;
        this.surpriseName = surpriseName;
        this.aggregationNum = aggregationNum;
    }

    @NonNull
    public final String getId() {
        return this.id;
    }

    @NonNull
    public final String getAuthorId() {
        return this.authorId;
    }

    @NonNull
    public final String getAuthorName() {
        return this.authorName;
    }

    @NonNull
    public final String getAuthorNickName() {
        return this.authorNickName;
    }

    @NonNull
    public final String getAuthorAvatar() {
        return this.authorAvatar;
    }

    @NonNull
    public final UserType getAuthorKind() {
        return this.authorKind;
    }

    @NonNull
    public final String getAuthorKindIcon() {
        return this.authorKindIcon;
    }

    /**
     * The non-null check reports "<set-?>" as the parameter name. Every checked setter below does
     * the same.
     */
    public final void setTextContent(@NonNull String textContent) {
        Intrinsics.checkParameterIsNotNull(textContent, "<set-?>");
        this.textContent = textContent;
    }

    @NonNull
    public final String getTextContent() {
        return this.textContent;
    }

    public final void setMediaType(@NonNull MediaType mediaType) {
        Intrinsics.checkParameterIsNotNull(mediaType, "<set-?>");
        this.mediaType = mediaType;
    }

    /**
     * Replaces the reference only. The new list is what writeToParcel, equals and hashCode will
     * see from now on.
     */
    public final void setUiMedias(@NonNull List<Background> uiMedias) {
        Intrinsics.checkParameterIsNotNull(uiMedias, "<set-?>");
        this.uiMedias = uiMedias;
    }

    @NonNull
    public final List<Background> getUiMedias() {
        return this.uiMedias;
    }

    public final void setThumbnail(@NonNull String thumbnail) {
        Intrinsics.checkParameterIsNotNull(thumbnail, "<set-?>");
        this.thumbnail = thumbnail;
    }

    @NonNull
    public final String getThumbnail() {
        return this.thumbnail;
    }

    /**
     * Sets only the repost flag. The source id, user and avatar fields keep their values unless
     * their own setters are called.
     */
    public final void setSpreadFrom(boolean isSpreadFrom) {
        this.isSpreadFrom = isSpreadFrom;
    }

    public final boolean isSpreadFrom() {
        return this.isSpreadFrom;
    }

    public final void setIdOfSpreadFrom(@NonNull String idOfSpreadFrom) {
        Intrinsics.checkParameterIsNotNull(idOfSpreadFrom, "<set-?>");
        this.idOfSpreadFrom = idOfSpreadFrom;
    }

    @NonNull
    public final String getIdOfSpreadFrom() {
        return this.idOfSpreadFrom;
    }

    public final void setUserIdOfSpreadFrom(@NonNull String userIdOfSpreadFrom) {
        Intrinsics.checkParameterIsNotNull(userIdOfSpreadFrom, "<set-?>");
        this.userIdOfSpreadFrom = userIdOfSpreadFrom;
    }

    public final void setUserNameOfSpreadFrom(@NonNull String userNameOfSpreadFrom) {
        Intrinsics.checkParameterIsNotNull(userNameOfSpreadFrom, "<set-?>");
        this.userNameOfSpreadFrom = userNameOfSpreadFrom;
    }

    @NonNull
    public final String getUserNameOfSpreadFrom() {
        return this.userNameOfSpreadFrom;
    }

    public final void setUserNickNameOfSpreadFrom(@NonNull String userNickNameOfSpreadFrom) {
        Intrinsics.checkParameterIsNotNull(userNickNameOfSpreadFrom, "<set-?>");
        this.userNickNameOfSpreadFrom = userNickNameOfSpreadFrom;
    }

    @NonNull
    public final String getUserNickNameOfSpreadFrom() {
        return this.userNickNameOfSpreadFrom;
    }

    public final void setUserAvatarOfSpreadFrom(@NonNull String userAvatarOfSpreadFrom) {
        Intrinsics.checkParameterIsNotNull(userAvatarOfSpreadFrom, "<set-?>");
        this.userAvatarOfSpreadFrom = userAvatarOfSpreadFrom;
    }

    /**
     * Returns the shared holder itself, so calling set() on it changes this moment's liked state
     * in place.
     */
    public final ObservableBoolean getIsLiked() {
        return this.isLiked;
    }

    public final void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public final int getLikedCount() {
        return this.likedCount;
    }

    public final void setSpreadCount(int spreadCount) {
        this.spreadCount = spreadCount;
    }

    public final int getSpreadCount() {
        return this.spreadCount;
    }

    /**
     * Reads the commentedCount field, which has no setter and is set only through a constructor.
     */
    public final int getCommentCount() {
        return this.commentedCount;
    }

    /**
     * Views bound to the old ObservableInt instance are not moved over to the new one by this
     * call.
     */
    public final void setHotIndex(@NonNull ObservableInt hotIndex) {
        Intrinsics.checkParameterIsNotNull(hotIndex, "<set-?>");
        this.hotIndex = hotIndex;
    }

    @NonNull
    public final ObservableInt getHotIndex() {
        return this.hotIndex;
    }

    public final void setStrLng(@NonNull String strLng) {
        Intrinsics.checkParameterIsNotNull(strLng, "<set-?>");
        this.strLng = strLng;
    }

    @NonNull
    public final String getStrLng() {
        return this.strLng;
    }

    public final void setStrLat(@NonNull String strLat) {
        Intrinsics.checkParameterIsNotNull(strLat, "<set-?>");
        this.strLat = strLat;
    }

    @NonNull
    public final String getStrLat() {
        return this.strLat;
    }

    /**
     * Returns the shared holder, so callers toggle the expanded state with set() instead of
     * through a setter on UiMoment.
     */
    public final ObservableBoolean getIsExpanded() {
        return this.isExpanded;
    }

    @NonNull
    public final ActivityType getSurpriseType() {
        return this.surpriseType;
    }

    @NonNull
    public final String getSurpriseId() {
        return this.surpriseId;
    }

    @NonNull
    public final String getSurpriseName() {
        return this.surpriseName;
    }

    public final int getAggregationNum() {
        return this.aggregationNum;
    }

    /**
     * Writes the fields one after another in the same order the Parcel constructor reads them
     * back. flags is not used.
     */
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.authorId);
        parcel.writeString(this.authorName);
        parcel.writeString(this.authorNickName);
        parcel.writeString(this.authorAvatar);
        // Enums go in by name() so the reader can restore them with valueOf. Renaming a constant
        // makes older parcels fail to read.
        parcel.writeString(this.authorKind.name());
        parcel.writeString(this.authorKindIcon);
        parcel.writeString(this.textContent);
        parcel.writeString(this.mediaType.name());
        // Pairs with createTypedArrayList(Background.CREATOR) in the Parcel constructor, which
        // reads the list back as a new ArrayList.
        parcel.writeTypedList(this.uiMedias);
        parcel.writeString(this.thumbnail);
        // A boolean becomes one byte, 1 for true and 0 for false. The reader treats any non-zero
        // byte as true.
        parcel.writeByte((byte)(this.isSpreadFrom ? 1 : 0));
        parcel.writeString(this.idOfSpreadFrom);
        parcel.writeString(this.userIdOfSpreadFrom);
        parcel.writeString(this.userNameOfSpreadFrom);
        parcel.writeString(this.userNickNameOfSpreadFrom);
        parcel.writeString(this.userAvatarOfSpreadFrom);
        parcel.writeInt(this.cityId);
        // Writes the observable's current value, not the holder, so listeners are not carried
        // along.
        parcel.writeByte((byte)(this.isLiked.get() ? 1 : 0));
        parcel.writeString(this.createTime);
        parcel.writeInt(this.commentedCount);
        parcel.writeInt(this.likedCount);
        parcel.writeInt(this.spreadCount);
        parcel.writeInt(this.sharedCount);
        // Writes the plain int inside the holder. The reader wraps it in a new ObservableInt.
        parcel.writeInt(this.hotIndex.get());
        parcel.writeString(this.strLng);
        parcel.writeString(this.strLat);
        parcel.writeString(this.showReason);
        parcel.writeByte((byte)(this.isExpanded.get() ? 1 : 0));
        // Same name-based encoding as authorKind and mediaType. The reader falls back to XSPACE
        // only when the string comes back null.
        parcel.writeString(this.surpriseType.name());
        parcel.writeString(this.surpriseId);
        parcel.writeString(this.surpriseName);
        // aggregationNum is the last value written and the last one read. New fields should be
        // added after it on both sides together.
        parcel.writeInt(this.aggregationNum);
    }

    /**
     * Zero means the parcelled data holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Two moments are equal only when every field matches. Object fields are compared with a
     * null-safe equals and primitives with ==.
     */
    public boolean equals(@Nullable Object other) {
        // The same instance returns true straight away without comparing any fields.
        if (this != other) {
            if (other instanceof UiMoment) {
                UiMoment that = (UiMoment)other;
                // The whole condition fails at the first field that differs, so an object of
                // another type or any single mismatch ends in false.
                if (Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.authorId, that.authorId) && Intrinsics.areEqual(this.authorName, that.authorName) && Intrinsics.areEqual(this.authorNickName, that.authorNickName) && Intrinsics.areEqual(this.authorAvatar, that.authorAvatar) && Intrinsics.areEqual(this.authorKind, that.authorKind) && Intrinsics.areEqual(this.authorKindIcon, that.authorKindIcon) && Intrinsics.areEqual(this.textContent, that.textContent) && Intrinsics.areEqual(this.mediaType, that.mediaType) && Intrinsics.areEqual(this.uiMedias, that.uiMedias) && Intrinsics.areEqual(this.thumbnail, that.thumbnail) && this.isSpreadFrom == that.isSpreadFrom && Intrinsics.areEqual(this.idOfSpreadFrom, that.idOfSpreadFrom) && Intrinsics.areEqual(this.userIdOfSpreadFrom, that.userIdOfSpreadFrom) && Intrinsics.areEqual(this.userNameOfSpreadFrom, that.userNameOfSpreadFrom) && Intrinsics.areEqual(this.userNickNameOfSpreadFrom, that.userNickNameOfSpreadFrom) && Intrinsics.areEqual(this.userAvatarOfSpreadFrom, that.userAvatarOfSpreadFrom) && this.cityId == that.cityId && Intrinsics.areEqual(this.isLiked, that.isLiked) && Intrinsics.areEqual(this.createTime, that.createTime) && this.commentedCount == that.commentedCount && this.likedCount == that.likedCount && this.spreadCount == that.spreadCount && this.sharedCount == that.sharedCount && Intrinsics.areEqual(this.hotIndex, that.hotIndex) && Intrinsics.areEqual(this.strLng, that.strLng) && Intrinsics.areEqual(this.strLat, that.strLat) && Intrinsics.areEqual(this.showReason, that.showReason) && Intrinsics.areEqual(this.isExpanded, that.isExpanded) && Intrinsics.areEqual(this.surpriseType, that.surpriseType) && Intrinsics.areEqual(this.surpriseId, that.surpriseId) && Intrinsics.areEqual(this.surpriseName, that.surpriseName) && this.aggregationNum == that.aggregationNum) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines every field hash in field order as (result + fieldHash) * 31, and int overflow
     * simply wraps around. Because mutable fields take part, changing one through a setter changes
     * the hash, so a moment should not be changed while it is a key in a hash-based collection.
     */
    public int hashCode() {
        String text = this.id;
        int surpriseNameHash = 0;
        // A null reference counts as 0, both here and for every later object field.
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.authorId;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.authorName;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.authorNickName;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.authorAvatar;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        UserType kind = this.authorKind;
        result = (result + (kind != null ? kind.hashCode() : 0)) * 31;
        text = this.authorKindIcon;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.textContent;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        MediaType type = this.mediaType;
        result = (result + (type != null ? type.hashCode() : 0)) * 31;
        List medias = this.uiMedias;
        result = (result + (medias != null ? medias.hashCode() : 0)) * 31;
        text = this.thumbnail;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        // The boolean counts as 1 or 0, the same encoding writeToParcel uses for its byte.
        int spreadFromHash = this.isSpreadFrom ? 1 : 0;

        result = (result + spreadFromHash) * 31;
        text = this.idOfSpreadFrom;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.userIdOfSpreadFrom;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.userNameOfSpreadFrom;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.userNickNameOfSpreadFrom;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.userAvatarOfSpreadFrom;
        // Integer.valueOf(x).hashCode() is x itself, so cityId is added as its plain value; for
        // example, a cityId of -1 adds -1 before the multiply.
        result = ((result + (text != null ? text.hashCode() : 0)) * 31 + Integer.valueOf(this.cityId).hashCode()) * 31;
        ObservableBoolean liked = this.isLiked;
        result = (result + (liked != null ? liked.hashCode() : 0)) * 31;
        text = this.createTime;
        // Folds the creation time and the four counters into one expression, each followed by its
        // own multiply by 31.
        result = (((((result + (text != null ? text.hashCode() : 0)) * 31 + Integer.valueOf(this.commentedCount).hashCode()) * 31 + Integer.valueOf(this.likedCount).hashCode()) * 31 + Integer.valueOf(this.spreadCount).hashCode()) * 31 + Integer.valueOf(this.sharedCount).hashCode()) * 31;
        ObservableInt hot = this.hotIndex;
        result = (result + (hot != null ? hot.hashCode() : 0)) * 31;
        text = this.strLng;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.strLat;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.showReason;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        ObservableBoolean expanded = this.isExpanded;
        result = (result + (expanded != null ? expanded.hashCode() : 0)) * 31;
        ActivityType surprise = this.surpriseType;
        result = (result + (surprise != null ? surprise.hashCode() : 0)) * 31;
        text = this.surpriseId;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.surpriseName;
        if (text != null) {
            surpriseNameHash = text.hashCode();
        }

        // The last step adds aggregationNum without a multiply. For example, if every earlier term
        // came to 0 and aggregationNum were 5, the result would be 5.
        return (result + surpriseNameHash) * 31 + Integer.valueOf(this.aggregationNum).hashCode();
    }

    /**
     * Lists every field by name in declaration order. The observables appear through their own
     * toString.
     */
    @NonNull
    public String toString() {
        return "UiMoment(id=" + this.id + ", authorId=" + this.authorId + ", authorName=" + this.authorName + ", authorNickName=" + this.authorNickName + ", authorAvatar=" + this.authorAvatar + ", authorKind=" + this.authorKind + ", authorKindIcon=" + this.authorKindIcon + ", textContent=" + this.textContent + ", mediaType=" + this.mediaType + ", uiMedias=" + this.uiMedias + ", thumbnail=" + this.thumbnail + ", isSpreadFrom=" + this.isSpreadFrom + ", idOfSpreadFrom=" + this.idOfSpreadFrom + ", userIdOfSpreadFrom=" + this.userIdOfSpreadFrom + ", userNameOfSpreadFrom=" + this.userNameOfSpreadFrom + ", userNickNameOfSpreadFrom=" + this.userNickNameOfSpreadFrom + ", userAvatarOfSpreadFrom=" + this.userAvatarOfSpreadFrom + ", cityId=" + this.cityId + ", isLiked=" + this.isLiked + ", createTime=" + this.createTime + ", commentedCount=" + this.commentedCount + ", likedCount=" + this.likedCount + ", spreadCount=" + this.spreadCount + ", sharedCount=" + this.sharedCount + ", hotIndex=" + this.hotIndex + ", strLng=" + this.strLng + ", strLat=" + this.strLat + ", showReason=" + this.showReason + ", isExpanded=" + this.isExpanded + ", surpriseType=" + this.surpriseType + ", surpriseId=" + this.surpriseId + ", surpriseName=" + this.surpriseName + ", aggregationNum=" + this.aggregationNum + ")";
    }

    /**
     * Extends the raw Creator type, so newArray returns UiMoment[] but there is no generic type
     * check.
     */
    public static final class UiMomentCreator implements Creator {
        /**
         * Throws on a null parcel and otherwise hands over to the Parcel constructor, which reads
         * in writeToParcel order.
         */
        public UiMoment createFromParcel(@NonNull Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new UiMoment(parcel);
        }

        /**
         * Returns an array of the given size with every slot still null.
         */
        public UiMoment[] newArray(int size) {
            return new UiMoment[size];
        }
    }

}
