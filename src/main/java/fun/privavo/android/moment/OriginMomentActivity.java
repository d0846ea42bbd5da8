/*
 * Shows a single moment, chosen by the "origin_moment_id" intent extra, in a pull-to-refresh list.
 * onCreate reads the id and seeds the moments LiveData with an empty list, builds the back button,
 * adapter and refresh listener, then starts the first fetch. Each fetch asks viewBlog for that id
 * and, when the response carries a mappable blog, replaces the whole list with that one moment.
 * The moments LiveData is the one source the adapter draws from: the observer pushes every emitted
 * list into the adapter, and a removal requested by the adapter edits the LiveData, which then
 * flows back to the adapter.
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
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import fun.privavo.android.ApiMoment;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.UiMoment;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService.MomentWrap;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.BxLinearLayoutManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class OriginMomentActivity extends BaseActivity {

  /**
   * List on screen; written by a fetch result or by removeUiMoment and read only through the
   * observer registered in onCreate.
   */
  private MutableLiveData<List<UiMoment>> moments = new MutableLiveData<>();
  private MomentListAdapter adapter;

  /**
   * Left as an empty string when the extra is missing, and passed to viewBlog unchanged in that
   * case.
   */
  private String activityId = "";
  /**
   * View id to found view, created on first lookup.
   */
  private HashMap viewCache;

  /**
   * Holds no members; its only instance is the static field below.
   */
  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }

  public static final Companion companion = new Companion(null);

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.moment_common_list_with_app_bar);

    readActivityId();
    setupViews();
    // First load; its disposable joins the same composite as the click and refresh subscriptions.
    DisposableKt.addTo(subscribeMoments(), getCompositeDisposable());

    // Forwards each emitted list to the adapter; the null check is a guard, since setupViews has
    // already built the adapter by this point.
    class MomentsObserver extends Lambda implements Function1 {
      @Override public Object invoke(Object value) {
        invoke((List) value);
        return Unit.INSTANCE;
      }

      public final void invoke(List<UiMoment> it) {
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
        (Function1) new MomentsObserver());
  }

  /**
   * Seeding the LiveData with an empty list gives removeUiMoment a list to copy even before any
   * response arrives.
   */
  private final void readActivityId() {
    List<UiMoment> emptyMoments = CollectionsKt.emptyList();
    moments.setValue(emptyMoments);
    Intent intent = this.getIntent();
    String originMomentId;
    if (intent == null || (originMomentId = intent.getStringExtra("origin_moment_id")) == null) {
      originMomentId = "";
    }

    activityId = originMomentId;
  }

  private final void setupViews() {
    TextView titleText = (TextView) _$_findCachedViewById(R.id.title_text_tv);
    Intrinsics.checkExpressionValueIsNotNull(titleText, "title_text_tv");
    // The title is fixed here rather than taken from the response.
    titleText.setText("动态");
    ImageButton backButton = (ImageButton) _$_findCachedViewById(R.id.up_back_ibn);
    Intrinsics.checkExpressionValueIsNotNull(backButton, "up_back_ibn");
    // Throttled clicks on the back button close the activity.
    Disposable backClicks = MapUtils.throttledClicks((View) backButton).subscribe((Consumer) (new Consumer<Object>() {
      @Override public final void accept(Object it) {
        OriginMomentActivity.this.finish();
      }
    }));
    Intrinsics.checkExpressionValueIsNotNull(backClicks, "up_back_ibn.rxClicks().s…be {\n      finish()\n    }");
    DisposableKt.addTo(backClicks, getCompositeDisposable());

    // Passed to the adapter as its removal callback; invoking it with a moment calls
    // removeUiMoment on the bound activity through the static accessor, and getName/getSignature
    // describe that target.
    class RemoveMomentFunction extends FunctionReference implements Function1 {
      @Override public Object invoke(Object value) {
        invoke((UiMoment) value);
        return Unit.INSTANCE;
      }

      public final void invoke(UiMoment p1) {
        Intrinsics.checkParameterIsNotNull(p1, "p1");
        OriginMomentActivity.removeUiMomentFrom((OriginMomentActivity) this.receiver, p1);
      }

      @Override public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(OriginMomentActivity.class);
      }

      @Override public final String getName() {
        return "removeUiMoment";
      }

      @Override public final String getSignature() {
        return "removeUiMoment(Lfun/privavo/android/UiMoment;)V";
      }

      RemoveMomentFunction(OriginMomentActivity activity) {
        super(1, activity);
      }
    }

    Function1 removeMoment = (Function1) (new RemoveMomentFunction(this));
    BaseActivity activity = (BaseActivity) this;
    List initialMoments = CollectionsKt.emptyList();
    // The adapter starts empty; its contents arrive later through the LiveData observer.
    adapter = new MomentListAdapter(activity, initialMoments, removeMoment);
    RecyclerView momentList = (RecyclerView) _$_findCachedViewById(R.id.inside_moment_list_rv);
    Intrinsics.checkExpressionValueIsNotNull(momentList, "this");
    momentList.setLayoutManager((RecyclerView.LayoutManager) (new BxLinearLayoutManager((Context) this)));
    momentList.setItemAnimator((RecyclerView.ItemAnimator) (new DefaultItemAnimator()));
    momentList.setAdapter((RecyclerView.Adapter) adapter);
    ((SwipeRefreshLayout) _$_findCachedViewById(R.id.moment_swipe_refresh))
        .setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) (new SwipeRefreshLayout.OnRefreshListener() {
          // A pull starts another viewBlog request without ending any earlier one; its disposable
          // joins the composite.
          @Override public final void onRefresh() {
            Disposable subscription = OriginMomentActivity.this.subscribeMoments();
            DisposableKt.addTo(subscription, OriginMomentActivity.this.getCompositeDisposable());
          }
        }));
  }

  /**
   * Copies the current list, removes the first element equal to uiMoment and posts the copy, so
   * observers get a new list; a moment not in the list yields an equal copy that is still posted,
   * and a LiveData with no value posts null.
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
   * The callback first stops the refresh spinner, so it stops even when the response has no blog
   * or the blog maps to null; in those cases the list shown is left as it was.
   */
  private final Disposable subscribeMoments() {
    class ActivityLoader extends Lambda implements Function1 {
      @Override public Object invoke(Object value) {
        invoke((MomentWrap) value);
        return Unit.INSTANCE;
      }

      public final void invoke(MomentWrap it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) OriginMomentActivity.this
            ._$_findCachedViewById(R.id.moment_swipe_refresh);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "moment_swipe_refresh");
        refreshLayout.setRefreshing(false);
        ApiMoment blog = it.getBlog();
        if (blog != null) {
          UiMoment uiMoment = blog.toMomentItem();
          if (uiMoment != null) {
            OriginMomentActivity.getMoments(OriginMomentActivity.this)
                .setValue(CollectionsKt.listOf(uiMoment));
          }
        }

      }

      ActivityLoader() {
        super(1);
      }
    }

    return MapUtils.easySubscribe(
        ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().viewBlog(activityId)),
        (Function1) (new ActivityLoader()));
  }

  /**
   * Static accessors give the local classes above a way to reach this activity's private members.
   */
  public static final MomentListAdapter getAdapter(OriginMomentActivity activity) {
    return activity.adapter;
  }

  public static final void removeUiMomentFrom(OriginMomentActivity activity, UiMoment moment) {
    activity.removeUiMoment(moment);
  }

  public static final Disposable getSubscription(OriginMomentActivity activity) {
    return activity.subscribeMoments();
  }

  public static final MutableLiveData getMoments(OriginMomentActivity activity) {
    return activity.moments;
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
