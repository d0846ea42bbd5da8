/*
 * Holds a paged, de-duplicated list of moments around a top moment, plus a title, as LiveData for
 * the UI. refresh resets to page 1 and calls loadMoments. While hasMore is true, loadMoments
 * requests the current page from the friend or world endpoint chosen by the map scope.
 * commonResultProcessing then merges the result into the list, updates hasMore and advances page.
 * The page and hasMore fields are the state these methods share, and the optional finalWork
 * callback runs when each request ends.
 */
package fun.privavo.android.home;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.text.StringsKt;

import io.reactivex.disposables.Disposable;

import fun.privavo.android.ApiMoment;
import fun.privavo.android.MapUtils;
import fun.privavo.android.UiMoment;
import fun.privavo.android.UiMomentMappersKt;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class NearbyViewModel extends ViewModel {

    /**
     * Anchor of the list: its id and coordinates are sent with every request, and when its id is
     * not blank it is shown first.
     */
    private final UiMoment topMoment;
    private final MainViewModel.MapScope mapBrowseWay;
    /**
     * Sent unchanged as the search radius of each request.
     */
    private final float radius;
    private final androidx.lifecycle.MutableLiveData<List<UiMoment>> moments;
    private final androidx.lifecycle.MutableLiveData<String> title;
    /**
     * Cleared when a page comes back empty; while false, loadMoments sends nothing.
     */
    private boolean hasMore;
    /**
     * One-based page to request next; it only advances after a non-empty page.
     */
    private int page;

    public final androidx.lifecycle.MutableLiveData<List<UiMoment>> getMoments() {
        return moments;
    }

    public final androidx.lifecycle.MutableLiveData<String> getTitle() {
        return title;
    }

    public final boolean getHasMore() {
        return hasMore;
    }

    /**
     * Merges one response into moments. A non-null title replaces the current title; a null blogs
     * list, or a null mapping result, leaves the list, hasMore and page untouched.
     */
    private final void commonResultProcessing(ApiService.CommonMomentListWrap result) {
        String resultTitle = result.getTitle();
        if (resultTitle != null) {
            this.title.setValue(resultTitle);
        }
        List<ApiMoment> apiMoments = result.getBlogs();
        if (apiMoments != null) {
            List<UiMoment> moments = UiMomentMappersKt.toUiMomentList(apiMoments);
            if (moments != null) {
                List<UiMoment> origin = this.moments.getValue();

                // Works on a mutable copy of the current value, treating no value yet as an empty
                // list.
                List newMoments = CollectionsKt.toMutableList((Collection) (origin == null ? CollectionsKt.emptyList() : origin));
                // On page 1, the first page after construction or refresh, earlier results are
                // dropped, keeping at most the first element, which the constructor seeds with the
                // top moment.
                if (this.page < 2) {
                    if (newMoments.size() > 1) {
                        newMoments = CollectionsKt.toMutableList((Collection) CollectionsKt.take((Iterable) newMoments, 1));
                    }

                    // If nothing is left and the top moment has a real id, it is put back at the
                    // head so it stays first.
                    if (newMoments.size() == 0 && !StringsKt.isBlank(this.topMoment.getId())) {
                        newMoments.add(0, this.topMoment);
                    }
                }

                // Example: current [top, a, b] on page 1 with response [c, top] becomes [top],
                // then [top, c, top], and after de-duplication [top, c]; page then goes to 2.
                newMoments.addAll((Collection) moments);
                // keep only the first moment for each id
                HashSet<String> seenIds = new HashSet<>();
                ArrayList<UiMoment> distinctMoments = new ArrayList<>();
                for (Object item : newMoments) {
                    if (seenIds.add(((UiMoment) item).getId())) {
                        distinctMoments.add((UiMoment) item);
                    }
                }
                this.moments.setValue(distinctMoments);
                // An empty page means the end: hasMore turns false and page stays, so later
                // loadMoments calls return null until refresh.
                this.hasMore = !moments.isEmpty();
                if (this.hasMore) {
                    ++this.page;
                }

            }
        }
    }

    /**
     * Applies default arguments: bit 1 of mask means finalWork was omitted and is replaced by
     * null; marker is not read.
     */
    public static Disposable loadMoments$default(NearbyViewModel viewModel, Function0 finalWork, int mask, Object marker) {
        if ((mask & 1) != 0) {
            finalWork = (Function0) null;
        }

        return viewModel.loadMoments(finalWork);
    }

    /**
     * Returns the subscription handle, or null when no request is made because hasMore is false.
     * It does not reset state, so it fetches whatever page comes next.
     */
    public final Disposable loadMoments(final Function0<Unit> finalWork) {
        Disposable disposable = null;
        if (!this.hasMore) {
            return disposable;
        } else {
            // FRIEND scope uses the friend endpoint; every other scope uses the world endpoint
            // with the same arguments.
            if (this.mapBrowseWay == MainViewModel.MapScope.FRIEND) {
                // doFinally runs finalWork after the request succeeds, fails or is disposed.
                io.reactivex.Single request = ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listFriendBlogsByLocation(this.topMoment.getId(), this.topMoment.getStrLng(), this.topMoment.getStrLat(), this.page, this.radius)).doFinally(new FriendCallback(finalWork));
                Intrinsics.checkExpressionValueIsNotNull(request, "ApiNetServer.rxRequests.…y { finalWork?.invoke() }");
                // Function reference bound to commonResultProcessing: super(1, viewModel) records
                // arity 1 and this view model as receiver, and invoke forwards the response to it.
                final class FriendResultProcessing extends FunctionReference implements Function1 {
                    @Override
                    public Object invoke(Object value) {
                        this.invoke((ApiService.CommonMomentListWrap) value);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(ApiService.CommonMomentListWrap p1) {
                        Intrinsics.checkParameterIsNotNull(p1, "p1");
                        ((NearbyViewModel) receiver).commonResultProcessing(p1);
                    }

                    FriendResultProcessing(NearbyViewModel viewModel) {
                        super(1, viewModel);
                    }

                    /**
                     * getOwner, getName and getSignature describe the referenced method for Kotlin
                     * reflection; they do not affect the call.
                     */
                    @Override
                    public final KDeclarationContainer getOwner() {
                        return Reflection.getOrCreateKotlinClass(NearbyViewModel.class);
                    }

                    @Override
                    public final String getName() {
                        return "commonResultProcessing";
                    }

                    @Override
                    public final String getSignature() {
                        return "commonResultProcessing(Lfun/privavo/android/api/ApiService$CommonMomentListWrap;)V";
                    }
                }
                // The reference is the handler given to MapUtils.easySubscribe, whose Disposable
                // is returned to the caller.
                disposable = MapUtils.easySubscribe(request, (Function1) new FriendResultProcessing(this));
            } else {
                // Same pipeline as the friend branch, with NearbyCallback wrapping finalWork.
                io.reactivex.Single request = ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listWorldBlogsByLocation(this.topMoment.getId(), this.topMoment.getStrLng(), this.topMoment.getStrLat(), this.page, this.radius)).doFinally(new NearbyCallback(finalWork));
                Intrinsics.checkExpressionValueIsNotNull(request, "ApiNetServer.rxRequests.…y { finalWork?.invoke() }");
                final class WorldResultProcessing extends FunctionReference implements Function1 {
                    @Override
                    public Object invoke(Object value) {
                        this.invoke((ApiService.CommonMomentListWrap) value);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(ApiService.CommonMomentListWrap p1) {
                        Intrinsics.checkParameterIsNotNull(p1, "p1");
                        ((NearbyViewModel) receiver).commonResultProcessing(p1);
                    }

                    WorldResultProcessing(NearbyViewModel viewModel) {
                        super(1, viewModel);
                    }

                    @Override
                    public final KDeclarationContainer getOwner() {
                        return Reflection.getOrCreateKotlinClass(NearbyViewModel.class);
                    }

                    @Override
                    public final String getName() {
                        return "commonResultProcessing";
                    }

                    @Override
                    public final String getSignature() {
                        return "commonResultProcessing(Lfun/privavo/android/api/ApiService$CommonMomentListWrap;)V";
                    }
                }
                disposable = MapUtils.easySubscribe(request, (Function1) new WorldResultProcessing(this));
            }

            return disposable;
        }
    }

    /**
     * Starts over from page 1. Resetting hasMore makes sure a request is sent, and the first-page
     * branch of commonResultProcessing replaces old results when the response arrives.
     */
    public final Disposable refresh(Function0<Unit> finalWork) {
        this.page = 1;
        this.hasMore = true;
        return this.loadMoments(finalWork);
    }

    /**
     * Seeds the list with the top moment when its id is not blank, otherwise leaves moments
     * without a value; sets the default title and starts on page 1 with more to load.
     */
    public NearbyViewModel(UiMoment topMoment, MainViewModel.MapScope mapBrowseWay, float radius) {
        Intrinsics.checkParameterIsNotNull(topMoment, "topMoment");
        Intrinsics.checkParameterIsNotNull(mapBrowseWay, "mapBrowseWay");
        this.topMoment = topMoment;
        this.mapBrowseWay = mapBrowseWay;
        this.radius = radius;
        this.moments = new androidx.lifecycle.MutableLiveData<>();
        this.title = new androidx.lifecycle.MutableLiveData<>();
        if (!StringsKt.isBlank(this.topMoment.getId())) {
            this.moments.setValue(CollectionsKt.listOf(this.topMoment));
        }

        this.title.setValue("附近动态");
        this.hasMore = true;
        this.page = 1;
    }
}
