/*
 * Turns one moment (post) record parsed from the server by Gson into the UiMoment that screens
 * display. Each field accepts either of two JSON key spellings. toMomentItem reads the author
 * profile, like flag, counters, coordinates and attached activity, and replaces every missing
 * value with an empty string or zero. When the record is a repost, the text, media, hot index and
 * liked and spread counts come from the nested source moment instead of the outer record. The
 * constructors, equals, hashCode and toString cover the same 25 fields in the same order.
 */
package fun.privavo.android;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import com.google.gson.annotations.SerializedName;
import fun.privavo.android.home.land.ActivityType;
import fun.privavo.android.message.ActivityOpRecord;
import fun.privavo.android.user.UserProfile;
import fun.privavo.android.user.UserType;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 用于处理接口返回的Moment数据格式
 */
public final class ApiMoment {

    /**
     * Gson fills this from either "id" or "blog_code". If both keys are present, the value
     * processed last is kept. toMomentItem turns null into "".
     */
    @SerializedName(value = "id", alternate = "blog_code")
    private final String id;
    /**
     * 发布该动态(内容)的用户ID
     */
    @SerializedName(value = "authorId", alternate = "account_code")
    private String authorId;

    /**
     * Supplies the author's user name, nickname, avatar, certify state and certify icon. If it is
     * null, all of these become "" and the user type becomes NORMAL.
     */
    @SerializedName(value = "author", alternate = "simple_userinfo")
    private UserProfile author;

    @SerializedName(value = "textContent", alternate = "content")
    private String textContent;


    /**
     * Compared with MediaType.IMAGE and MediaType.VIDEO values to choose the media type. Null is
     * read as 0.
     */
    @SerializedName(value = "mediaTypeId", alternate = "content_type")
    private Integer mediaTypeId;

    /**
     * Each entry is converted with ImageInfo.toModel, and the first converted entry's URL becomes
     * the thumbnail.
     */
    @SerializedName(value = "apiMedias", alternate = "media_url")
    private List<ImageInfo> apiMedias;

    /**
     * Only the value 1 marks this record as a repost. Null or any other number means an original
     * post.
     */
    @SerializedName(value = "isSpreadId", alternate = "is_spread")
    private Integer isSpreadId;

    /**
     * Used as the source id only when spreadFrom or spreadFrom.id is null.
     */
    @SerializedName(value = "idOfSpreadFrom", alternate = "source_code")
    private String idOfSpreadFrom;

    /**
     * The nested source moment of a repost. It is read only when isSpreadId is 1, and its text,
     * media and counters then replace this record's own values.
     */
    @SerializedName(value = "spreadFrom", alternate = "source_content")
    private ApiMoment spreadFrom;

    @SerializedName(value = "sourceTypeId", alternate = "out_type")
    private Integer sourceTypeId;

    @SerializedName(value = "sourceId", alternate = "out_code")
    private String sourceId;

    @SerializedName(value = "truth", alternate = "truth_content")
    private TempGame truth;

    @SerializedName(value = "venture", alternate = "adventure_content")
    private TempGame venture;

    /**
     * The masked constructor defaults this to -1, not 0 as for the other integer fields.
     */
    @SerializedName(value = "cityId", alternate = "city_code")
    private Integer cityId;

    /**
     * Only 1 counts as liked. Null, 0 or any other value gives an unliked item.
     */
    @SerializedName(value = "isLikedId", alternate = "is_favour")
    private Integer isLikedId;

    @SerializedName(value = "createTime", alternate = "create_time")
    private String createTime;

    /**
     * This count and sharedCount always come from this record, even for reposts.
     */
    @SerializedName(value = "commentedCount", alternate = "comment_count")
    private Integer commentedCount;

    /**
     * For a repost this count is replaced by the source moment's count, or 0 if the source is
     * missing.
     */
    @SerializedName(value = "likedCount", alternate = "favour_count")
    private Integer likedCount;

    @SerializedName(value = "spreadCount", alternate = "spread_count")
    private Integer spreadCount;


    @SerializedName(value = "sharedCount", alternate = "share_count")
    private Integer sharedCount;


    /**
     * For a repost the source's hotIndex is used, and it falls back to 0, not to this value.
     */
    @SerializedName(value = "hotIndex", alternate = "hot_count")
    private Integer hotIndex;


    /**
     * Expected as "lng,lat". toMomentItem sanitizes it and then splits it on the comma.
     */
    @SerializedName(value = "strLngLat", alternate = "lonlat")
    private String strLngLat;

    @SerializedName(value = "showReason", alternate = "recommend_desc")
    private String showReason;

    /**
     * Its object type, code and name become the UiMoment activity type, code and description.
     */
    @SerializedName(value = "surprise", alternate = "activity_info")
    private ActivityOpRecord surprise;

    /**
     * Has only one JSON key, with no alternate spelling.
     */
    @SerializedName(value = "aggregation_num")
    private Integer aggregationNum;

    /**
     * Returns the raw stored text, which may be null and is not sanitized.
     */
    public final String getStrLngLat() {
        return this.strLngLat;
    }

    /**
     * 转成可以在界面显示的[UiMoment]
     *
     * @return [UiMoment]
     */
    public final UiMoment toMomentItem() {
        // Each nullable field is replaced with "" or 0, so the UiMoment constructor never receives
        // null for these values.
        final String id2 = this.id != null ? this.id : "";
        final String authorId2 = this.authorId != null ? this.authorId : "";
        final String userName2 = this.author != null ? this.author.getUserName() : null;
        final String authorUserName = (userName2 != null ? userName2 : "");
        final String nickName = this.author != null ? this.author.getNickName() : null;
        final String authorNickName = (nickName != null ? nickName : "");
        final String avatar = this.author != null ? this.author.getAvatar() : null;
        final String authorAvatar = (avatar != null ? avatar : "");
        // A null certify state becomes 0 and then goes through the same comparisons as any other
        // code.
        final Integer certifyState = this.author != null ? this.author.getCertifyState() : null;
        final int typeCode = certifyState != null ? certifyState : 0;
        // Checks SYSTEM, ANONYMOUS and OPERATION in that order. Any code that matches none of them
        // gives NORMAL.
        final UserType userType = typeCode == UserType.SYSTEM.getTypeCode() ? UserType.SYSTEM : typeCode == UserType.ANONYMOUS.getTypeCode() ? UserType.ANONYMOUS : typeCode == UserType.OPERATION.getTypeCode() ? UserType.OPERATION : UserType.NORMAL;
        final String certifyIcon = this.author != null ? this.author.getCertifyIcon() : null;
        final String authorCertifyIcon = (certifyIcon != null ? certifyIcon : "");
        final ApiMoment apiMoment = this;
        // The result is wrapped in an ObservableBoolean so bound views can follow later like
        // toggles.
        final boolean isLiked = (apiMoment.isLikedId != null && apiMoment.isLikedId == 1);
        final ObservableBoolean liked = new ObservableBoolean(isLiked);
        final String createTime2 = this.createTime != null ? this.createTime : "";
        final Integer commentedCount2 = this.commentedCount != null ? this.commentedCount : 0;
        final Integer likedCount2 = this.likedCount != null ? this.likedCount : 0;
        final Integer spreadCount2 = this.spreadCount != null ? this.spreadCount : 0;
        final Integer sharedCount2 = this.sharedCount != null ? this.sharedCount : 0;
        final String showReason2 = showReason != null ? showReason : "";
        final ActivityType activityType;
        // The activity type is UNKNOWN when surprise or its object type is null.
        final Integer objectType = this.surprise != null ? this.surprise.getObjectType() : null;
        int intValue;
        // Maps 1 to HOTPOINT, 2 to SCHOOL, 3 to XSPACE and 4 to CITY. For example, 3 gives XSPACE,
        // and 5 or 0 gives UNKNOWN.
        activityType = (objectType != null) ?
                ((intValue = objectType.intValue()) != 1) ?
                        (intValue != 2) ?
                                (intValue != 3) ?
                                        (intValue != 4) ? ActivityType.UNKNOWN : ActivityType.CITY :
                                ActivityType.XSPACE :
                        ActivityType.SCHOOL :
                ActivityType.HOTPOINT :
                ActivityType.UNKNOWN;
        final String surprise4 = "";
        // The activity code and description come from the object code and object name, each
        // falling back to "".
        final String code3 = this.surprise != null ? this.surprise.getObjectCode() : null;
        final String surpriseCode = code3 != null ? code3 : surprise4;
        final String goToObjectCode = this.surprise != null ? this.surprise.getObjectName() : null;
        final String surpriseDescribe = goToObjectCode != null ? goToObjectCode : surprise4;
        final Integer aggregationNum2 = this.aggregationNum != null ? this.aggregationNum : 0;

        // Besides the values computed above, the arguments are fixed starting values: empty
        // strings, MediaType.IMAGE, an empty list, -1, false and fresh observables. Text, hot
        // index, media type, media list, thumbnail, coordinates and repost details are set
        // afterwards through setters.
        final UiMoment momentItem = new UiMoment(
                id2,
                authorId2,
                authorUserName,
                authorNickName,
                authorAvatar,
                userType,
                authorCertifyIcon,
                "",
                MediaType.IMAGE,
                kotlin.collections.CollectionsKt.emptyList(),
                "",
                false,
                "",
                "",
                "",
                "",
                "",
                -1,
                liked,
                createTime2,
                commentedCount2,
                likedCount2,
                spreadCount2,
                sharedCount2, new ObservableInt(0),
                "",
                "",
                showReason2,
                new ObservableBoolean(false),
                activityType, surpriseCode,
                surpriseDescribe, aggregationNum2);
        // Null coordinates become "" before sanitizing.
        final String strLngLat = this.strLngLat != null ? this.strLngLat : "";
        final String sanitizeLngLat = MapUtils.sanitizeLngLat(strLngLat);

        // Splits on a literal comma with no limit. For example, "116.4,39.9" gives ["116.4",
        // "39.9"].
        final List<String> parts = kotlin.text.StringsKt.split(sanitizeLngLat, new String[]{","}, false, 0);

        final UiMoment uiMoment = momentItem;
        // The first part is stored as longitude and the second as latitude, so the sanitized text
        // is read as longitude before latitude.
        uiMoment.setStrLng(parts.get(0));
        uiMoment.setStrLat(parts.get(1));
        // This flag must be set before the branch below, because the branch reads it through
        // isSpreadFrom.
        uiMoment.setSpreadFrom(this.isSpreadId != null && this.isSpreadId == 1);

        final int mediaType;
        final List<ImageInfo> medias;
        // In the repost branch, the source moment's values win. Id, author id, text, media type
        // and media list fall back to this record's own fields. Name, nickname, avatar, hot index,
        // liked count and spread count fall back only to "" or 0.
        if (momentItem.isSpreadFrom()) {
            // For example, if spreadFrom is null and idOfSpreadFrom is "abc", the source id is
            // "abc".
            final String spreadId = this.spreadFrom != null && this.spreadFrom.id != null ? this.spreadFrom.id : this.idOfSpreadFrom;
            momentItem.setIdOfSpreadFrom(spreadId != null ? spreadId : "");
            // The source author's account code is tried first, then the source moment's authorId
            // field.
            final String accountCode = this.spreadFrom != null && this.spreadFrom.author != null ? this.spreadFrom.author.getAccountCode() : null;
            final String userId = accountCode != null ? accountCode : this.spreadFrom != null ? this.spreadFrom.authorId : null;
            momentItem.setUserIdOfSpreadFrom(userId != null ? userId : "");
            final String userName = this.spreadFrom != null ? this.spreadFrom.author != null ? this.spreadFrom.author.getUserName() : null : null;
            momentItem.setUserNameOfSpreadFrom(userName != null ? userName : "");
            final String userNickName = this.spreadFrom != null ? this.spreadFrom.author != null ? this.spreadFrom.author.getNickName() : null : null;
            momentItem.setUserNickNameOfSpreadFrom(userNickName != null ? userNickName : "");
            final String userAvatar = this.spreadFrom != null ? this.spreadFrom.author != null ? this.spreadFrom.author.getAvatar() : null : null;
            momentItem.setUserAvatarOfSpreadFrom(userAvatar != null ? userAvatar : "");
            // Uses the source text if present. Otherwise it uses the repost's own text, and "" if
            // both are missing.
            final String textContent = this.spreadFrom != null && this.spreadFrom.textContent != null ? this.spreadFrom.textContent : this.textContent;
            momentItem.setTextContent(textContent != null ? textContent : "");
            final int i = this.spreadFrom != null ? this.spreadFrom.hotIndex != null ? this.spreadFrom.hotIndex : 0 : 0;
            momentItem.setHotIndex(new ObservableInt(i));
            // Only the liked and spread counts are replaced here. The comment and shared counts
            // keep this record's values.
            momentItem.setLikedCount(this.spreadFrom != null ? this.spreadFrom.likedCount != null ? this.spreadFrom.likedCount : 0 : 0);
            momentItem.setSpreadCount(this.spreadFrom != null ? this.spreadFrom.spreadCount != null ? this.spreadFrom.spreadCount : 0 : 0);
            // The source media type is used first, then this record's own, then 0.
            final Integer mediaTypeId2 = this.spreadFrom != null ? this.spreadFrom.mediaTypeId != null ? this.spreadFrom.mediaTypeId : this.mediaTypeId : this.mediaTypeId;
            mediaType = ((mediaTypeId2) != null ? mediaTypeId2 : 0);
            final List<ImageInfo> list = this.spreadFrom != null ? this.spreadFrom.apiMedias != null ? this.spreadFrom.apiMedias : this.apiMedias : this.apiMedias;
            medias = list != null ? list : kotlin.collections.CollectionsKt.emptyList();
        } else {
            // An original post uses its own text, hot index, media type and media list, with "" or
            // 0 for nulls.
            final String text = (this.textContent != null ? this.textContent : "");
            momentItem.setTextContent(text);
            final Integer hotIndex2 = this.hotIndex != null ? this.hotIndex : 0;
            momentItem.setHotIndex(new ObservableInt(hotIndex2));
            final Integer mediaTypeId2 = this.mediaTypeId;
            mediaType = (mediaTypeId2 != null ? mediaTypeId2 : 0);
            final List<ImageInfo> list2 = this.apiMedias;
            medias = (list2 != null ? list2 : kotlin.collections.CollectionsKt.emptyList());
        }

        // Any value that is neither the image nor the video value gives NONE. A null type arrives
        // here as 0.
        momentItem.setMediaType(
                ((mediaType == MediaType.IMAGE.getValue()) ? MediaType.IMAGE :
                        mediaType == MediaType.VIDEO.getValue() ? MediaType.VIDEO : MediaType.NONE));

        // Keeps the order of the server list, so index 0 stays the first attachment.
        final List med = new ArrayList();
        for (final ImageInfo imageInfo : medias) {
            med.add(imageInfo.toModel());
        }

        // Stored as a copy made by toList, not as the working list.
        momentItem.setUiMedias(kotlin.collections.CollectionsKt.toList((Iterable) med));

        // getOrNull returns null for an empty media list, and then the thumbnail keeps its
        // starting value.
        final Background background = kotlin.collections.CollectionsKt.getOrNull(momentItem.getUiMedias(), 0);
        if (background != null) {
            momentItem.setThumbnail(background.getUrl());
            final Unit unit = Unit.INSTANCE;
        }

        final Unit var = Unit.INSTANCE;


        return momentItem;
    }

    /**
     * The mask 33554431 has every bit from 1 through 0x1000000 set. Every field therefore takes
     * its default: "" for strings, 0 for integers, -1 for cityId and null for objects. Gson can
     * use this no-argument constructor when it creates instances.
     */
    public ApiMoment() {
        this((String) null, (String) null, (UserProfile) null, (String) null, (Integer) null, (List) null, (Integer) null, (String) null, (ApiMoment) null, (Integer) null, (String) null, (TempGame) null, (TempGame) null, (Integer) null, (Integer) null, (String) null, (Integer) null, (Integer) null, (Integer) null, (Integer) null, (Integer) null, (String) null, (String) null, (ActivityOpRecord) null, (Integer) null, 33554431, (DefaultConstructorMarker) null);
    }

    /**
     * Stores every argument as given, without null replacement. The goTo argument is stored in the
     * surprise field.
     */
    public ApiMoment(String id, String authorId, UserProfile author, String textContent, Integer mediaTypeId, List<ImageInfo> apiMedias, Integer isSpreadId, String idOfSpreadFrom, ApiMoment spreadFrom, Integer sourceTypeId, String sourceId, TempGame truth, TempGame venture, Integer cityId, Integer isLikedId, String createTime, Integer commentedCount, Integer likedCount, Integer spreadCount, Integer sharedCount, Integer hotIndex, String strLngLat, String showReason, ActivityOpRecord goTo, Integer aggregationNum) {
        this.id = id;
        this.authorId = authorId;
        this.author = author;
        this.textContent = textContent;
        this.mediaTypeId = mediaTypeId;
        this.apiMedias = apiMedias;
        this.isSpreadId = isSpreadId;
        this.idOfSpreadFrom = idOfSpreadFrom;
        this.spreadFrom = spreadFrom;
        this.sourceTypeId = sourceTypeId;
        this.sourceId = sourceId;
        this.truth = truth;
        this.venture = venture;
        this.cityId = cityId;
        this.isLikedId = isLikedId;
        this.createTime = createTime;
        this.commentedCount = commentedCount;
        this.likedCount = likedCount;
        this.spreadCount = spreadCount;
        this.sharedCount = sharedCount;
        this.hotIndex = hotIndex;
        this.strLngLat = strLngLat;
        this.showReason = showReason;
        this.surprise = goTo;
        this.aggregationNum = aggregationNum;
    }

    // Each set bit in defaultMask replaces the matching argument with its default value
    public ApiMoment(String id, String authorId, UserProfile author, String textContent, Integer mediaTypeId, List apiMedias, Integer isSpreadId, String idOfSpreadFrom, ApiMoment spreadFrom, Integer sourceTypeId, String sourceId, TempGame truth, TempGame venture, Integer cityId, Integer isLikedId, String createTime, Integer commentedCount, Integer likedCount, Integer spreadCount, Integer sharedCount, Integer hotIndex, String strLngLat, String showReason, ActivityOpRecord goTo, Integer aggregationNum, int defaultMask, DefaultConstructorMarker marker) {
        // For example, a mask of 0x2000 replaces only cityId with -1 and keeps every other
        // argument. The marker argument is not read.
        this((defaultMask & 1) != 0 ? "" : id, (defaultMask & 2) != 0 ? "" : authorId,
                (defaultMask & 4) != 0 ? (UserProfile) null : author,
                (defaultMask & 8) != 0 ? "" : textContent, (defaultMask & 0x10) != 0 ? Integer.valueOf(0) : mediaTypeId,
                (defaultMask & 0x20) != 0 ? (List) null : apiMedias, (defaultMask & 0x40) != 0 ? Integer.valueOf(0) : isSpreadId,
                (defaultMask & 0x80) != 0 ? "" : idOfSpreadFrom, (defaultMask & 0x100) != 0 ? (ApiMoment) null : spreadFrom,
                (defaultMask & 0x200) != 0 ? Integer.valueOf(0) : sourceTypeId, (defaultMask & 0x400) != 0 ? "" : sourceId,
                (defaultMask & 0x800) != 0 ? (TempGame) null : truth, (defaultMask & 0x1000) != 0 ? (TempGame) null : venture,
                (defaultMask & 0x2000) != 0 ? Integer.valueOf(-1) : cityId, (defaultMask & 0x4000) != 0 ? Integer.valueOf(0) : isLikedId,
                (defaultMask & 0x8000) != 0 ? "" : createTime, (defaultMask & 0x10000) != 0 ? Integer.valueOf(0) : commentedCount,
                (defaultMask & 0x20000) != 0 ? Integer.valueOf(0) : likedCount, (defaultMask & 0x40000) != 0 ? Integer.valueOf(0) : spreadCount,
                (defaultMask & 0x80000) != 0 ? Integer.valueOf(0) : sharedCount, (defaultMask & 0x100000) != 0 ? Integer.valueOf(0) : hotIndex,
                (0x200000 & defaultMask) != 0 ? "" : strLngLat, (defaultMask & 0x400000) != 0 ? "" : showReason,
                (defaultMask & 0x800000) != 0 ? (ActivityOpRecord) null : goTo,
                (defaultMask & 0x1000000) != 0 ? Integer.valueOf(0) : aggregationNum);
    }


    /**
     * Compares all 25 fields with null-safe equality. Comparing spreadFrom recurses into the
     * nested moment's own equals.
     */
    @Override
    public boolean equals(final Object obj) {
        // An object is equal to itself without any field checks.
        if (this != obj) {
            if (!(obj instanceof ApiMoment)) return false;
            final ApiMoment other = (ApiMoment) obj;
            if (!Intrinsics.areEqual((Object) this.id, (Object) other.id)) return false;
            if (!Intrinsics.areEqual((Object) this.authorId, (Object) other.authorId)) return false;
            if (!Intrinsics.areEqual(this.author, other.author)) return false;
            if (!Intrinsics.areEqual((Object) this.textContent, (Object) other.textContent)) return false;
            if (!Intrinsics.areEqual(this.mediaTypeId, other.mediaTypeId)) return false;
            if (!Intrinsics.areEqual(this.apiMedias, other.apiMedias)) return false;
            if (!Intrinsics.areEqual(this.isSpreadId, other.isSpreadId)) return false;
            if (!Intrinsics.areEqual((Object) this.idOfSpreadFrom, (Object) other.idOfSpreadFrom)) return false;
            if (!Intrinsics.areEqual(this.spreadFrom, other.spreadFrom)) return false;
            if (!Intrinsics.areEqual(this.sourceTypeId, other.sourceTypeId)) return false;
            if (!Intrinsics.areEqual((Object) this.sourceId, (Object) other.sourceId)) return false;
            if (!Intrinsics.areEqual(this.truth, other.truth)) return false;
            if (!Intrinsics.areEqual(this.venture, other.venture)) return false;
            if (!Intrinsics.areEqual(this.cityId, other.cityId)) return false;
            if (!Intrinsics.areEqual(this.isLikedId, other.isLikedId)) return false;
            if (!Intrinsics.areEqual((Object) this.createTime, (Object) other.createTime)) return false;
            if (!Intrinsics.areEqual(this.commentedCount, other.commentedCount)) return false;
            if (!Intrinsics.areEqual(this.likedCount, other.likedCount)) return false;
            if (!Intrinsics.areEqual(this.spreadCount, other.spreadCount)) return false;
            if (!Intrinsics.areEqual(this.sharedCount, other.sharedCount)) return false;
            if (!Intrinsics.areEqual(this.hotIndex, other.hotIndex)) return false;
            if (!Intrinsics.areEqual((Object) this.strLngLat, (Object) other.strLngLat)) return false;
            if (!Intrinsics.areEqual((Object) this.showReason, (Object) other.showReason)) return false;
            if (!Intrinsics.areEqual(this.surprise, other.surprise)) return false;
            return Intrinsics.areEqual(this.aggregationNum, other.aggregationNum);
        }
        return true;
    }


    @Override
    public int hashCode() {
        // Combines the same 25 fields as equals, in the same order, multiplying by 31 and using 0
        // for null. Equal objects therefore get equal hashes.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (authorId != null ? authorId.hashCode() : 0);
        result = 31 * result + (author != null ? author.hashCode() : 0);
        result = 31 * result + (textContent != null ? textContent.hashCode() : 0);
        result = 31 * result + (mediaTypeId != null ? mediaTypeId.hashCode() : 0);
        result = 31 * result + (apiMedias != null ? apiMedias.hashCode() : 0);
        result = 31 * result + (isSpreadId != null ? isSpreadId.hashCode() : 0);
        result = 31 * result + (idOfSpreadFrom != null ? idOfSpreadFrom.hashCode() : 0);
        result = 31 * result + (spreadFrom != null ? spreadFrom.hashCode() : 0);
        result = 31 * result + (sourceTypeId != null ? sourceTypeId.hashCode() : 0);
        result = 31 * result + (sourceId != null ? sourceId.hashCode() : 0);
        result = 31 * result + (truth != null ? truth.hashCode() : 0);
        result = 31 * result + (venture != null ? venture.hashCode() : 0);
        result = 31 * result + (cityId != null ? cityId.hashCode() : 0);
        result = 31 * result + (isLikedId != null ? isLikedId.hashCode() : 0);
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        result = 31 * result + (commentedCount != null ? commentedCount.hashCode() : 0);
        result = 31 * result + (likedCount != null ? likedCount.hashCode() : 0);
        result = 31 * result + (spreadCount != null ? spreadCount.hashCode() : 0);
        result = 31 * result + (sharedCount != null ? sharedCount.hashCode() : 0);
        result = 31 * result + (hotIndex != null ? hotIndex.hashCode() : 0);
        result = 31 * result + (strLngLat != null ? strLngLat.hashCode() : 0);
        result = 31 * result + (showReason != null ? showReason.hashCode() : 0);
        result = 31 * result + (surprise != null ? surprise.hashCode() : 0);
        result = 31 * result + (aggregationNum != null ? aggregationNum.hashCode() : 0);
        return result;
    }


    @Override
    public String toString() {
        // Prints every field, and the nested spreadFrom is printed through its own toString.
        return "ApiMoment(id=" + this.id + ", authorId=" + this.authorId + ", author=" + this.author + ", textContent=" +
                this.textContent + ", mediaTypeId=" + this.mediaTypeId + ", apiMedias=" + this.apiMedias + ", isSpreadId=" +
                this.isSpreadId + ", idOfSpreadFrom=" + this.idOfSpreadFrom + ", spreadFrom=" + this.spreadFrom + ", sourceTypeId=" +
                this.sourceTypeId + ", sourceId=" + this.sourceId + ", truth=" + this.truth + ", venture=" + this.venture + ", cityId=" +
                this.cityId + ", isLikedId=" + this.isLikedId + ", createTime=" + this.createTime + ", commentedCount=" + this.commentedCount +
                ", likedCount=" + this.likedCount + ", spreadCount=" + this.spreadCount + ", sharedCount=" + this.sharedCount +
                ", hotIndex=" + this.hotIndex + ", strLngLat=" + this.strLngLat + ", showReason=" + this.showReason +
                ", surprise=" + this.surprise + ", aggregationNum=" + this.aggregationNum + ")";
    }

    /**
     * Each visibility level carries an integer code, 1 through 4, that getValue returns.
     */
    public static enum Visibility {
        PUBLIC(1),
        EXCEPT_WORLD(2),
        ONLY_FRIEND(3),
        ONLY_SELF(4);

        private int value;

        public final int getValue() {
            return this.value;
        }

        private Visibility(int value) {
            this.value = value;
        }
    }

    /**
     * Each moment kind carries an integer code, 0 through 2, that getValue returns.
     */
    public static enum MomentType {
        NORMAL(0),
        TRUTH(1),
        VENTURE(2);

        private int value;

        public final int getValue() {
            return this.value;
        }

        private MomentType(int value) {
            this.value = value;
        }
    }
}
