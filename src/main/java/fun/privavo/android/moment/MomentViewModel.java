/*
 * Holds the UI state for one moment's detail screen: counters and spread details from loadMoment,
 * a comment list paged in both directions, a paged feed of records from listFavourSpreads, and the
 * compose fields for posting a comment. Every loader builds a Single from the shared ApiClient,
 * passes it through apiResponseCommonProcessing, and hands it with a result lambda to
 * MapUtils.easySubscribe, returning the Disposable to the caller. Newer pages and posted comments
 * go to the front of the comment list and older pages to the back, so the first element is the
 * cursor for newer loads and the last for older ones. lastCommentId and pageNumber are cursors
 * kept between calls, and refresh resets the feed to its first page before loading.
 */
package fun.privavo.android.moment;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;

import kotlin.collections.CollectionsKt;

import fun.privavo.android.ApiMomentComment;
import fun.privavo.android.ApiMomentOpRecord;
import fun.privavo.android.ApiMoment;
import fun.privavo.android.MomentComment;
import fun.privavo.android.MomentOpRecord;
import fun.privavo.android.MapUtils;
import fun.privavo.android.UiListMappersKt;
import fun.privavo.android.UiMoment;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.api.VersionComparison;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class MomentViewModel extends ViewModel {
    /**
     * The three counters start at 0 and are written only by loadMoment; postComment does not
     * change commentCount.
     */
    private final ObservableInt likeCount;
    private final ObservableInt shareCount;
    private final ObservableInt commentCount;
    /** The moment's heat (hot_count), shown in the detail title. */
    private final ObservableInt hotIndex = new ObservableInt(0);
    /**
     * Starts with no value, so getValue returns null until the first comment load or post, and
     * each writer treats null as an empty list. Writers publish a new list rather than changing
     * the current one in place.
     */
    private final MutableLiveData<List<MomentComment>> commentList;
    /**
     * Cursor id sent with each comment page request. Each load first resets it from the list's
     * last element (older) or first element (newer); when the list is null or empty it keeps its
     * previous value, starting at "0".
     */
    private String lastCommentId;
    /**
     * Set true when a page comes back non-empty and false on an empty page; the loaders here never
     * read these flags themselves.
     */
    private boolean hasMoreNewer;
    private boolean hasMoreOlder;
    private final MutableLiveData<List<MomentOpRecord>> feedList;
    /**
     * Next feed page to request; starts at 1, is reset by refresh, and is incremented after each
     * response whose list maps to non-null, including an empty one.
     */
    private int pageNumber;
    private boolean hasMoreFeed;
    /**
     * Of these compose fields, postComment reads only commentInput, and in this class only
     * clearComment writes them after construction.
     */
    private final ObservableField<String> commentInput;
    private final ObservableBoolean replying;
    private final ObservableField<String> replyTarget;
    private final ObservableField<String> draftText;
    /**
     * Sent with postComment as the comment being replied to; it stays "0" unless
     * setRepliedCommentId is called.
     */
    private String repliedCommentId;
    /**
     * Display fields filled by loadMoment; they stay empty strings until a moment loads.
     */
    private ObservableField<String> spreadFromNickName;
    private ObservableField<String> surpriseName;
    private ObservableField<String> spreadFromId;
    private String authorId;
    /**
     * Fixed at construction and used as the target of every API call in this class.
     */
    private final String momentId;

    public final ObservableInt getLikeCount() {
        return this.likeCount;
    }

    public final ObservableInt getShareCount() {
        return this.shareCount;
    }

    public final ObservableInt getCommentCount() {
        return this.commentCount;
    }

    public final ObservableInt getHotIndex() {
        return this.hotIndex;
    }

    public final MutableLiveData<List<MomentComment>> getCommentList() {
        return this.commentList;
    }

    public final void setLastCommentId(String lastCommentId) {
        this.lastCommentId = lastCommentId;
    }

    public final void setHasMoreNewer(boolean hasMoreNewer) {
        this.hasMoreNewer = hasMoreNewer;
    }

    public final boolean getHasMoreNewer() {
        return this.hasMoreNewer;
    }

    public final void setHasMoreOlder(boolean hasMoreOlder) {
        this.hasMoreOlder = hasMoreOlder;
    }

    public final boolean getHasMoreOlder() {
        return this.hasMoreOlder;
    }

    public final MutableLiveData<List<MomentOpRecord>> getFeedList() {
        return this.feedList;
    }

    public final void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public final int getPageNumber() {
        return this.pageNumber;
    }

    public final void setHasMoreFeed(boolean hasMoreFeed) {
        this.hasMoreFeed = hasMoreFeed;
    }

    public final boolean getHasMoreFeed() {
        return this.hasMoreFeed;
    }

    public final ObservableField<String> getCommentInput() {
        return this.commentInput;
    }

    public final ObservableBoolean getReplying() {
        return this.replying;
    }

    public final ObservableField<String> getReplyTarget() {
        return this.replyTarget;
    }

    public final void setRepliedCommentId(String repliedCommentId) {
        this.repliedCommentId = repliedCommentId;
    }

    public final ObservableField<String> getSpreadFromNickName() {
        return this.spreadFromNickName;
    }

    public final ObservableField<String> getSurpriseName() {
        return this.surpriseName;
    }

    public final ObservableField<String> getSpreadFromId() {
        return this.spreadFromId;
    }

    public final void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public final String getAuthorId() {
        return this.authorId;
    }

    /**
     * Fetches the moment and copies its counts, heat and spread details into the observable
     * fields. If the wrapper has no blog or it maps to null, nothing changes and the previous
     * values remain. hotIndex is read from the mapped moment's own observable value.
     */
    public final Disposable loadMoment() {
        return MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().viewBlog(this.momentId)),
                (Function1<ApiService.MomentWrap, Unit>) momentWrap -> {
                    ApiMoment apiMoment = momentWrap.getBlog();
                    if (apiMoment != null) {
                        UiMoment moment = apiMoment.toMomentItem();
                        if (moment != null) {
                            this.getLikeCount().set(moment.getLikedCount());
                            this.getShareCount().set(moment.getSpreadCount());
                            this.getCommentCount().set(moment.getCommentCount());
                            this.getHotIndex().set(moment.getHotIndex().get());
                            this.getSpreadFromNickName().set(moment.getUserNickNameOfSpreadFrom());
                            this.getSurpriseName().set(moment.getSurpriseName());
                            this.getSpreadFromId().set(moment.getIdOfSpreadFrom());
                            this.setAuthorId(moment.getAuthorId());
                        }
                    }
                    return Unit.INSTANCE;
                });
    }

    // Default-argument bridge: bit 0 of mask means includingBoundary falls back to false.
    public static Disposable loadOlderComments$default(MomentViewModel viewModel, boolean includingBoundary, int mask, Object marker) {
        // Example: a call with mask 1 loads with the exclusive comparison even if
        // includingBoundary is true; with mask 0 the argument passes through.
        return viewModel.loadOlderComments((mask & 1) != 0 ? false : includingBoundary);
    }

    /**
     * Requests the comments older than the current oldest one and appends them. includingBoundary
     * selects OLDER_THAN_INCLUDE; if the cursor comment comes back, the existing copy comes first
     * in the merge and the returned one is dropped.
     */
    public final Disposable loadOlderComments(boolean includingBoundary) {
        List comments = (List)this.commentList.getValue();
        if (comments != null) {
            // The last element is the oldest, since older pages are appended at the end.
            MomentComment oldest = (MomentComment)CollectionsKt.lastOrNull(comments);
            if (oldest != null) {
                String commentId = oldest.getCommentId();
                if (commentId != null) {
                    this.lastCommentId = commentId;
                }
            }
        }

        // With no list yet, the cursor is the constructor's "0" or whatever an earlier call left
        // in lastCommentId.
        String cursorId = this.lastCommentId;
        int comparison;
        if (includingBoundary) {
            comparison = VersionComparison.OLDER_THAN_INCLUDE.getValue();
        } else {
            comparison = VersionComparison.OLDER_THAN_EXCLUDE.getValue();
        }

        return MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listBlogComments(this.momentId, cursorId, comparison)),
                (Function1<ApiService.CommentListWrap, Unit>) listWrap -> {
                    List<ApiMomentComment> apiComments = listWrap.getComments();
                    if (apiComments != null) {
                        List<MomentComment> loaded = UiListMappersKt.toUiCommentList(apiComments);
                        if (loaded != null) {
                            // An empty page marks the older end as reached; any non-empty page
                            // leaves paging open.
                            this.setHasMoreOlder(!loaded.isEmpty());
                            List<MomentComment> current = this.getCommentList().getValue();
                            // Copying into a mutable list keeps the value LiveData currently holds
                            // unchanged until setValue replaces it.
                            List merged = CollectionsKt.toMutableList((Collection) (current == null ? CollectionsKt.emptyList() : current));
                            merged.addAll((Collection) CollectionsKt.filterNotNull((Iterable) loaded));
                            MutableLiveData<List<MomentComment>> liveComments = this.getCommentList();
                            // Drop repeated comment ids, keeping the first occurrence.
                            HashSet<String> seenIds = new HashSet<>();
                            ArrayList<MomentComment> distinct = new ArrayList<>();
                            for (Object item : merged) {
                                MomentComment comment = (MomentComment) item;
                                // Example: current [c3, c2] and older page [c2, c1] merge to [c3,
                                // c2, c2, c1] and publish [c3, c2, c1]. HashSet also accepts one
                                // null id, so only the first comment without an id survives.
                                if (seenIds.add(comment.getCommentId())) {
                                    distinct.add(comment);
                                }
                            }
                            liveComments.setValue(distinct);
                        }
                    }
                    return Unit.INSTANCE;
                });
    }

    /**
     * Requests comments newer than the current newest and prepends them. finalWork may be null;
     * Callback wraps it so that case is a no-op.
     */
    public final Disposable loadNewerComments(Function0<Unit> finalWork) {
        List comments = (List)this.commentList.getValue();
        if (comments != null) {
            // The first element is the newest, since newer pages and posted comments are inserted
            // at index 0.
            MomentComment newest = (MomentComment)CollectionsKt.firstOrNull(comments);
            if (newest != null) {
                String commentId = newest.getCommentId();
                if (commentId != null) {
                    this.lastCommentId = commentId;
                }
            }
        }

        // doFinally runs the action once after the Single succeeds, fails or is disposed, after
        // the subscriber's handler has run, so on success finalWork sees the list already updated.
        Single request = ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listBlogComments(this.momentId, this.lastCommentId, VersionComparison.NEWER_THAN_EXCLUDE.getValue())).doFinally((Action)(new Callback(finalWork)));
        return MapUtils.easySubscribe(request,
                (Function1<ApiService.CommentListWrap, Unit>) listWrap -> {
                    List<ApiMomentComment> apiComments = listWrap.getComments();
                    if (apiComments != null) {
                        List<MomentComment> loaded = UiListMappersKt.toUiCommentList(apiComments);
                        if (loaded != null) {
                            this.setHasMoreNewer(!loaded.isEmpty());
                            List<MomentComment> current = this.getCommentList().getValue();
                            List merged = CollectionsKt.toMutableList((Collection) (current == null ? CollectionsKt.emptyList() : current));
                            // Inserting at 0 lets the new page win deduplication. Example: current
                            // [c3, c2] and newer page [c4, c3] merge to [c4, c3, c3, c2]; the
                            // page's c3 is kept and the old copy dropped, giving [c4, c3, c2].
                            merged.addAll(0, (Collection) CollectionsKt.filterNotNull((Iterable) loaded));
                            MutableLiveData<List<MomentComment>> liveComments = this.getCommentList();
                            // Drop repeated comment ids, keeping the first occurrence.
                            HashSet<String> seenIds = new HashSet<>();
                            ArrayList<MomentComment> distinct = new ArrayList<>();
                            for (Object item : merged) {
                                MomentComment comment = (MomentComment) item;
                                if (seenIds.add(comment.getCommentId())) {
                                    distinct.add(comment);
                                }
                            }
                            liveComments.setValue(distinct);
                        }
                    }
                    return Unit.INSTANCE;
                });
    }

    public final Disposable refresh() {
        // Clearing first means loadMoreFeed appends page 1 to an empty list instead of to the old
        // records.
        this.feedList.setValue(CollectionsKt.emptyList());
        this.pageNumber = 1;
        return this.loadMoreFeed();
    }

    /**
     * Requests page pageNumber of the feed and appends it to the current list; records are
     * appended without the id deduplication used for comments.
     */
    public final Disposable loadMoreFeed() {
        return MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listFavourSpreads(this.momentId, this.pageNumber)),
                (Function1<ApiService.OpRecordListWrap, Unit>) listWrap -> {
                    List<ApiMomentOpRecord> apiRecords = listWrap.getSpreadList();
                    if (apiRecords != null) {
                        List<MomentOpRecord> loaded = UiListMappersKt.toUiMomentOpRecordList(apiRecords);
                        if (loaded != null) {
                            this.setHasMoreFeed(!loaded.isEmpty());
                            // Example: after refresh, a page of ten records sets pageNumber to 2
                            // and hasMoreFeed true; a later empty page sets hasMoreFeed false yet
                            // still advances the page number.
                            this.setPageNumber(this.getPageNumber() + 1);
                            List<MomentOpRecord> current = this.getFeedList().getValue();
                            List merged = CollectionsKt.toMutableList((Collection) (current == null ? CollectionsKt.emptyList() : current));
                            merged.addAll(loaded);
                            // toList publishes a fresh list, so observers receive a new instance
                            // on each page.
                            this.getFeedList().setValue(CollectionsKt.toList((Iterable) merged));
                        }
                    }
                    return Unit.INSTANCE;
                });
    }

    public final void clearComment() {
        // This resets all compose state. repliedCommentId returns to its constructor value "0".
        this.commentInput.set("");
        this.replying.set(false);
        this.replyTarget.set("");
        this.draftText.set("");
        this.repliedCommentId = "0";
    }

    /**
     * Posts the comment input as a reply to repliedCommentId and puts the returned comment at the
     * head of the list. A null input is sent as an empty string.
     */
    public final Disposable postComment(Function0<Unit> onSuccessCallback) {
        String text = this.commentInput.get();
        if (text == null) {
            text = "";
        }

        return MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().commentBlog(this.momentId, text, this.repliedCommentId)),
                (Function1<ApiService.CommentSuccessWrap, Unit>) wrap -> {
                    // hotIndex follows the server's hot count when the response carries one;
                    // commentCount is left unchanged.
                    Integer count = wrap.getHotCount();
                    if (count != null) {
                        this.getHotIndex().set(count.intValue());
                    }
                    ApiMomentComment apiComment = wrap.getComment();
                    if (apiComment != null) {
                        MomentComment posted = apiComment.toCommentItem();
                        if (posted != null) {
                            List<MomentComment> current = this.getCommentList().getValue();
                            List merged = CollectionsKt.toMutableList((Collection) (current == null ? CollectionsKt.emptyList() : current));
                            // Prepending lets the new comment win deduplication, so a copy already
                            // loaded by loadNewerComments is dropped and the posted one sits at
                            // the front.
                            merged.add(0, posted);
                            MutableLiveData<List<MomentComment>> liveComments = this.getCommentList();
                            // Drop repeated comment ids, keeping the first occurrence.
                            HashSet<String> seenIds = new HashSet<>();
                            ArrayList<MomentComment> distinct = new ArrayList<>();
                            for (Object item : merged) {
                                MomentComment comment = (MomentComment) item;
                                if (seenIds.add(comment.getCommentId())) {
                                    distinct.add(comment);
                                }
                            }
                            liveComments.setValue(distinct);
                            // Clearing runs before the callback, so the callback sees empty input
                            // and a repliedCommentId of "0". Neither runs unless the response carries a
                            // comment that maps to non-null.
                            this.clearComment();
                            onSuccessCallback.invoke();
                        }
                    }
                    return Unit.INSTANCE;
                });
    }

    /**
     * Both hasMore flags and hasMoreFeed start true, so nothing marks a list as exhausted before
     * its first response; the cursors start at "0" and page 1.
     */
    public MomentViewModel(String momentId) {
        super();
        this.momentId = momentId;
        this.likeCount = new ObservableInt(0);
        this.shareCount = new ObservableInt(0);
        this.commentCount = new ObservableInt(0);
        this.commentList = new MutableLiveData();
        this.lastCommentId = "0";
        this.hasMoreNewer = true;
        this.hasMoreOlder = true;
        this.feedList = new MutableLiveData();
        this.pageNumber = 1;
        this.hasMoreFeed = true;
        this.commentInput = new ObservableField("");
        this.replying = new ObservableBoolean(false);
        this.replyTarget = new ObservableField("");
        this.draftText = new ObservableField("");
        this.repliedCommentId = "0";
        this.spreadFromNickName = new ObservableField("");
        this.surpriseName = new ObservableField("");
        this.spreadFromId = new ObservableField("");
        this.authorId = "";
    }
}
