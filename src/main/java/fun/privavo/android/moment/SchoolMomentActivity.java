/*
 * Lists the moments of one activity, given by the "activityId" and "activityType" intent extras,
 * with pull-to-refresh and loading of further pages as the list is scrolled to its end.
 * loadActivity requests page 1, puts the response's title in the bar, replaces the list, clears
 * noMore, ends any next-page request and sets page to 2. loadMore requests the current page and
 * appends its moments with duplicates by id dropped, advancing page, or sets noMore when the page
 * comes back empty. The moments LiveData, page, noMore and moreRequest are the state these
 * callbacks share, and the scroll listener calls loadMore only when the list is non-empty and
 * noMore is false.
 */
package fun.privavo.android.moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.UiMoment;
import fun.privavo.android.UiMomentMappersKt;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService.ActivityDetailWrap;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.BxLinearLayoutManager;
import fun.privavo.android.home.land.ActivityType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class SchoolMomentActivity extends BaseActivity {

  /**
   * List on screen; unlike a list seeded with an empty value, it has no value until the first
   * page-1 response, and the scroll listener treats that as empty.
   */
  private MutableLiveData<List<UiMoment>> moments = new MutableLiveData<>();
  private MomentListAdapter adapter;
  /**
   * Page number loadMore asks for next; set to 2 by every page-1 response and raised by 1 for each
   * non-empty extra page, so after a refresh and one more page it is 3.
   */
  private int page = 1;
  /**
   * Falls back to the school type when the intent gives none.
   */
  private int activityType = ActivityType.SCHOOL.getValue();

  private String activityId = "";
  /**
   * Set when an extra page comes back empty; scroll paging stays off until a page-1 response
   * clears it.
   */
  private boolean noMore;
  /**
   * The next-page request in flight, if any. While it is not disposed, no other next page is
   * requested; a page-1 response disposes it.
   */
  private Disposable moreRequest;
  /**
   * View id to found view, created on first lookup.
   */
  private HashMap viewCache;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.moment_common_list_with_app_bar);

    readIntent();
    setupViews();
    loadActivity();

    class MomentsObserver extends Lambda implements Function1 {
      @Override public Object invoke(Object value) {
        invoke((List) value);
        return Unit.INSTANCE;
      }

      public final void invoke(List it) {
        MomentListAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
          Intrinsics.checkExpressionValueIsNotNull(it, "it");
          currentAdapter.updateMoments(it);
        }
      }

      MomentsObserver() {
        super(1);
      }
    }

    MapUtils.observeNonNull(MapUtils.nonNull((LiveData) moments), (LifecycleOwner) this,
        (Function1) (new MomentsObserver()));
  }

  private final void readIntent() {
    Intent intent = this.getIntent();
    if (intent != null) {
      String extraActivityId = intent.getStringExtra("activityId");
      // Precondition: the intent must carry an "activityId" string, since a null here makes this
      // check throw.
      Intrinsics.checkExpressionValueIsNotNull(extraActivityId, "getStringExtra(LandsMome\u2026Activity.KEY_ACTIVITY_ID)");
      this.activityId = extraActivityId;
      this.activityType = intent.getIntExtra("activityType", ActivityType.SCHOOL.getValue());
    }

  }

  private final void setupViews() {
    ImageButton backButton = (ImageButton) _$_findCachedViewById(R.id.up_back_ibn);
    Intrinsics.checkExpressionValueIsNotNull(backButton, "up_back_ibn");
    Disposable backClicks = MapUtils.throttledClicks((View) backButton).subscribe((Consumer) (new Consumer<Object>() {
      @Override public final void accept(Object it) {
        SchoolMomentActivity.this.finish();
      }
    }));
    Intrinsics.checkExpressionValueIsNotNull(backClicks, "up_back_ibn.rxClicks().s…be {\n      finish()\n    }");
    DisposableKt.addTo(backClicks, getCompositeDisposable());

    class RemoveMomentFunction extends FunctionReference implements Function1 {
      @Override public Object invoke(Object value) {
        invoke((UiMoment) value);
        return Unit.INSTANCE;
      }

      public final void invoke(UiMoment p1) {
        Intrinsics.checkParameterIsNotNull(p1, "p1");
        SchoolMomentActivity.removeUiMomentFrom((SchoolMomentActivity) this.receiver, p1);
      }

      @Override public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(SchoolMomentActivity.class);
      }

      @Override public final String getName() {
        return "removeUiMoment";
      }

      @Override public final String getSignature() {
        return "removeUiMoment(Lfun/privavo/android/UiMoment;)V";
      }

      RemoveMomentFunction(SchoolMomentActivity activity) {
        super(1, activity);
      }
    }

    // Passed to the adapter as its removal callback; invoking it with a moment calls
    // removeUiMoment on the bound activity, and getName/getSignature describe that target.
    Function1 removeMoment = (Function1) (new RemoveMomentFunction(this));
    BaseActivity activity = (BaseActivity) this;
    List initialMoments = CollectionsKt.emptyList();
    // The adapter starts empty; its contents arrive later through the LiveData observer.
    adapter = new MomentListAdapter(activity, initialMoments, removeMoment);
    RecyclerView momentList = (RecyclerView) _$_findCachedViewById(R.id.inside_moment_list_rv);
    momentList.setLayoutManager((RecyclerView.LayoutManager) (new BxLinearLayoutManager((Context) this)));
    momentList.setItemAnimator((RecyclerView.ItemAnimator) (new DefaultItemAnimator()));
    momentList.setAdapter((RecyclerView.Adapter) adapter);
    momentList.addOnScrollListener((RecyclerView.OnScrollListener) (new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        // reached the bottom of the list: fetch the next page
        if (!recyclerView.canScrollVertically(1)) {
          // A list with no value counts as empty, so no next page is asked for before page 1 has
          // filled the list.
          Collection loaded = (Collection) (SchoolMomentActivity.getMoments(SchoolMomentActivity.this)
              .getValue() != null ? (List) SchoolMomentActivity.getMoments(SchoolMomentActivity.this)
              .getValue() : CollectionsKt.emptyList());
          if (!loaded.isEmpty()) {
            if (!SchoolMomentActivity.this.noMore) {
              SchoolMomentActivity.this.loadMore();
            }
          }
        }

      }
    }));
    ((SwipeRefreshLayout) _$_findCachedViewById(R.id.moment_swipe_refresh))
        .setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) (new SwipeRefreshLayout.OnRefreshListener() {
          @Override public final void onRefresh() {
            // A pull reloads page 1, which also resets paging through the response handler.
            SchoolMomentActivity.this.loadActivity();
          }
        }));
  }

  /**
   * Copies the current list, removes the first element equal to uiMoment and posts the copy; a
   * LiveData with no value posts null instead.
   */
  private final void removeUiMoment(UiMoment uiMoment) {
    MutableLiveData<List<UiMoment>> liveMoments = moments;
    List<UiMoment> current = liveMoments.getValue();
    List updated;
    if (current != null && (updated = CollectionsKt.toMutableList((Collection) current)) != null) {
      updated.remove(uiMoment);
    } else {
      updated = null;
    }
    liveMoments.setValue(updated);
  }

  /**
   * Requests page 1 regardless of the page field; overlapping refreshes each run to completion and
   * the last response to arrive wins.
   */
  private final void loadActivity() {
    class ActivityInfoObserver extends Lambda implements Function1 {
      @Override public Object invoke(Object value) {
        invoke((ActivityDetailWrap) value);
        return Unit.INSTANCE;
      }

      public final void invoke(ActivityDetailWrap activityWrap) {
        Intrinsics.checkParameterIsNotNull(activityWrap, "activityWrap");
        TextView titleText = (TextView) SchoolMomentActivity.this._$_findCachedViewById(R.id.title_text_tv);
        Intrinsics.checkExpressionValueIsNotNull(titleText, "title_text_tv");
        // The title comes from each page-1 response, so it is blank until the first one arrives.
        titleText.setText(activityWrap.getTitle());
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) SchoolMomentActivity.this
            ._$_findCachedViewById(R.id.moment_swipe_refresh);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "moment_swipe_refresh");
        refreshLayout.setRefreshing(false);
        // Clearing noMore lets scroll paging resume after the list was exhausted.
        SchoolMomentActivity.setNoMore(SchoolMomentActivity.this, false);
        if (SchoolMomentActivity.this.moreRequest != null) {
          SchoolMomentActivity.this.moreRequest.dispose();
        }
        MutableLiveData liveMoments = SchoolMomentActivity.getMoments(SchoolMomentActivity.this);
        List loaded = activityWrap.getMoments();
        if (loaded != null) {
          loaded = UiMomentMappersKt.toUiMomentList(loaded);
        } else {
          loaded = null;
        }

        // A response with no moments clears the list rather than keeping the old one.
        if (loaded == null) {
          loaded = CollectionsKt.emptyList();
        }

        liveMoments.setValue(loaded);
        // The next scroll to the end asks for page 2.
        SchoolMomentActivity.setPage(SchoolMomentActivity.this, 2);
      }

      ActivityInfoObserver() {
        super(1);
      }
    }

    Disposable subscription = MapUtils
        .easySubscribe(ApiResponses
            .apiResponseCommonProcessing(ApiClient.instance.getRxApi().listActivityBlogs(activityId,
                activityType, 1)), (Function1) (new ActivityInfoObserver()));
    DisposableKt.addTo(subscription, getCompositeDisposable());
  }

  private final void loadMore() {
    if (moreRequest != null && !moreRequest.isDisposed()) {
      return;
    }
    class MorePageLoader extends Lambda implements Function1 {
      @Override public Object invoke(Object value) {
        invoke((ActivityDetailWrap) value);
        return Unit.INSTANCE;
      }

      /**
       * The callback does not touch the refresh spinner or the title; it only grows the list or
       * ends paging.
       */
      public final void invoke(ActivityDetailWrap activityWrap) {
        Intrinsics.checkParameterIsNotNull(activityWrap, "activityWrap");
        List pageMoments = activityWrap.getMoments();
        Collection pageItems = (Collection) (pageMoments != null ? pageMoments : (List) CollectionsKt.emptyList());
        // An empty page ends paging: noMore is set and page stays as it was.
        if (!pageItems.isEmpty()) {
          MutableLiveData liveMoments = SchoolMomentActivity.getMoments(SchoolMomentActivity.this);
          List current = (List) SchoolMomentActivity.getMoments(SchoolMomentActivity.this)
              .getValue();
          List merged;
          // With no current list, null is posted and page is not advanced.
          if (current != null && (merged = CollectionsKt.toMutableList((Collection) current)) != null) {
            List newMoments = null;
            List apiMoments = activityWrap.getMoments();
            if (apiMoments != null) {
              newMoments = UiMomentMappersKt.toUiMomentList(apiMoments);
            }

            if (newMoments == null) {
              Intrinsics.throwNpe();
            }

            merged.addAll((Collection) newMoments);
            // drop moments already listed, keyed by id
            HashSet seenIds = new HashSet();
            ArrayList distinctMoments = new ArrayList();
            // Keeps the first occurrence of each id, so a moment already listed keeps its place
            // and the page's copy is dropped; ids [a, b] plus page [b, c] give [a, b, c].
            for (Object element : (Iterable) merged) {
              if (seenIds.add(((UiMoment) element).getId())) {
                distinctMoments.add(element);
              }
            }

            merged = (List) distinctMoments;
            SchoolMomentActivity activity = SchoolMomentActivity.this;
            // The page counts as consumed even when all its moments were duplicates, so the next
            // request moves on, for example from page 2 to 3.
            SchoolMomentActivity.setPage(activity, SchoolMomentActivity.getPage(activity) + 1);
          } else {
            merged = null;
          }

          liveMoments.setValue(merged);
        } else {
          SchoolMomentActivity.this.noMore = true;
        }

      }

      MorePageLoader() {
        super(1);
      }
    }

    // Keeping the disposable in moreRequest lets the guard above skip scroll events that arrive
    // while this page is still loading.
    moreRequest = MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi()
            .listActivityBlogs(activityId, activityType, page)),
        (Function1) (new MorePageLoader()));
    DisposableKt
        .addTo(moreRequest, getCompositeDisposable());
  }

  /**
   * Static accessors give the local classes above a way to read and change this activity's private
   * state.
   */
  public static final MomentListAdapter getAdapter(SchoolMomentActivity activity) {
    return activity.adapter;
  }

  public static final void setPage(SchoolMomentActivity activity, int page) {
    activity.page = page;
  }

  public static final void removeUiMomentFrom(SchoolMomentActivity activity, UiMoment moment) {
    activity.removeUiMoment(moment);
  }

  public static final void setNoMore(SchoolMomentActivity activity, boolean noMore) {
    activity.noMore = noMore;
  }

  public static final MutableLiveData getMoments(SchoolMomentActivity activity) {
    return activity.moments;
  }

  public static final boolean isNoMore(SchoolMomentActivity activity) {
    return activity.noMore;
  }

  public static final void triggerLoadMore(SchoolMomentActivity activity) {
    activity.loadMore();
  }

  public static final void triggerReload(SchoolMomentActivity activity) {
    activity.loadActivity();
  }

  public static final int getPage(SchoolMomentActivity activity) {
    return activity.page;
  }

  /**
   * Empties the cache so that the next lookups go back to findViewById.
   */
  @Override
  public void _$_clearFindViewByIdCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  @Override
  public View _$_findCachedViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }
}
