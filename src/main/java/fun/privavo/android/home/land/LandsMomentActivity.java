/*
 * Shows the moments posted in one land and lets the user add one. onCreate reads the land id and
 * type from the intent, wires the buttons, the list and pull-to-refresh, observes the publisher's
 * upload state and the view model's moments, and then requests page 1. A page-1 response replaces
 * the list with a header placeholder plus de-duplicated moments, stores the header texts and the
 * land's code, and sets the next page to 2. Scrolling to the bottom appends later pages one
 * request at a time. The issue button checks location, opens MomentCreateActivity for a result,
 * and a successful result fills MomentPublisher and starts the upload, whose state toggles the
 * button.
 */
package fun.privavo.android.home.land;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.FunctionReference;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import fun.privavo.android.ApiMoment;
import fun.privavo.android.GeoLocation;
import fun.privavo.android.MapUtils;
import fun.privavo.android.NonNullLiveData;
import fun.privavo.android.R;
import fun.privavo.android.UiMoment;
import fun.privavo.android.UiMomentMappersKt;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.BxLinearLayoutManager;
import fun.privavo.android.common.location.LocationDiagnosisActivity;
import fun.privavo.android.common.location.LocationUtils;
import fun.privavo.android.databinding.DraweeTextBinding;
import fun.privavo.android.moment.MomentListAdapter;
import fun.privavo.android.moment.creation.MomentCreateActivity;
import fun.privavo.android.moment.creation.MomentPublisher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class LandsMomentActivity extends BaseActivity {
  /**
   * Map from view id to view, filled by _$_findCachedViewById and created on its first call.
   */
  private HashMap _$_findViewCache;
  /**
   * Set true only when a next-page response comes back empty, and set false by every page-1
   * response. While it is true, reaching the bottom of the list requests nothing, so it acts as an
   * end-of-list flag until the next refresh.
   */
  private boolean loading;
  /**
   * The next-page request in flight, if any. While it is not disposed, no other next page is
   * requested; a page-1 response disposes it.
   */
  private io.reactivex.disposables.Disposable moreRequest;
  /**
   * Obtained in onCreate before any view wiring, because bindViews and observeViewModel both read
   * it.
   */
  private LandViewModel viewModel;
  private MomentAdapter adapter;
  /**
   * Page number that loadMoreMoments requests next. A page-1 response sets it to 2 and each
   * non-empty next page adds 1. For example, after page 1 and two non-empty scroll loads it is 4.
   */
  private int page;
  public static final Companion Companion = new Companion(null);
  private static final String KEY_ACTIVITY_ID = "activityId";
  private static final String KEY_ACTIVITY_TYPE = "activityType";
  /**
   * Defaults to XSPACE's value 3 unless the intent carries one. It is sent with every list request
   * and gates the analytics event in checkLocationAndCreate.
   */
  private int activityType;
  private String activityId;
  /**
   * Stays "0" until a detail load reports the land's code. While it is "0", the issue button is not
   * made visible. It is also passed to the publisher as the type flag (the post's field_code).
   */
  private String activityState;

  public LandsMomentActivity() {
    page = 1;
    activityType = ActivityType.XSPACE.getValue();
    activityId = "";
    activityState = "0";
  }

  /**
   * The order matters: the layout must be set before views are looked up, the view model must
   * exist before bindViews reads its list, and the intent extras must be read before the page-1
   * request uses activityId and activityType.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.home_land_acti_moment_list);
    viewModel = ViewModelProviders.of(this).get(LandViewModel.class);
    readIntentExtras();
    bindViews();
    observeViewModel();
    loadActivityDetail();
  }

  /**
   * getStringExtra returns null when the extra is absent, so activityId can become null here
   * despite its "" default. The type falls back to 3 when its extra is missing.
   */
  private final void readIntentExtras() {
    Intent intent = getIntent();

    if (intent != null) {
      String extraActivityId = intent.getStringExtra(KEY_ACTIVITY_ID);
      activityId = extraActivityId;
      activityType = intent.getIntExtra(KEY_ACTIVITY_TYPE, ActivityType.XSPACE.getValue());
    }
  }

  /**
   * Connects the back and issue buttons, builds the adapter and the scroll listener on the list,
   * and hooks pull-to-refresh to a page-1 reload.
   */
  private final void bindViews() {
    ImageButton imageButton = (ImageButton) _$_findCachedViewById(R.id.up_back_ibn);
    io.reactivex.disposables.Disposable subscribe = MapUtils.throttledClicks((View) imageButton)
        .subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<Object>() {
          @Override
          public final void accept(Object click) {
            finish();
          }
        });
    // Adding each click subscription to the activity's composite disposable ties its lifetime to
    // that container instead of leaving it unowned.
    io.reactivex.rxkotlin.DisposableKt.addTo(subscribe, getCompositeDisposable());
    Button button = (Button) _$_findCachedViewById(R.id.issue_moment_btn);
    io.reactivex.disposables.Disposable subscribe1 = MapUtils.throttledClicks((View) button)
        .subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<Object>() {
          @Override
          public final void accept(Object click) {
            checkLocationAndCreate();
          }
        });
    io.reactivex.rxkotlin.DisposableKt.addTo(subscribe1, getCompositeDisposable());
    BaseActivity activity = this;
    LandViewModel currentViewModel = this.viewModel;
    MutableLiveData<List<UiMoment>> momentsData;
    List<UiMoment> currentMoments;
    if (currentViewModel != null && (momentsData = currentViewModel.getMoments()) != null) {
      currentMoments = momentsData.getValue();
    } else {
      currentMoments = null;
    }
    // Falls back to emptyList() when the view model holds no list yet, so the adapter never receives
    // null.
    List<UiMoment> list = currentMoments == null ? CollectionsKt.emptyList() : currentMoments;

    // Function reference to removeUiMoment, handed to the adapter
    final class RemoveUiMomentReference extends FunctionReference implements Function1 {
      /**
       * Arity 1 with this activity as the bound receiver, which invoke forwards to.
       */
      RemoveUiMomentReference(LandsMomentActivity owner) {
        super(1, owner);
      }

      /**
       * The adapter calls this with the moment to drop; the cast assumes the argument is a
       * UiMoment.
       */
      @Override
      public Object invoke(Object moment) {
        removeUiMoment((UiMoment) moment);
        return kotlin.Unit.INSTANCE;
      }

      public final void removeUiMoment(UiMoment moment) {
        ((LandsMomentActivity) receiver).removeUiMoment(moment);
      }

      /**
       * getOwner, getName and getSignature describe the target method for Kotlin reflection only;
       * they do not affect the call.
       */
      @Override
      public final kotlin.reflect.KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(LandsMomentActivity.class);
      }

      @Override
      public final String getName() {
        return "removeUiMoment";
      }

      @Override
      public final String getSignature() {
        return "removeUiMoment(Lfun/privavo/android/UiMoment;)V";
      }
    }
    Function1<? super UiMoment, kotlin.Unit> removeCallback = new RemoveUiMomentReference(this);
    // Because the moments LiveData starts with no value, the adapter normally starts with an empty
    // list and is filled by MomentsObserver once page 1 arrives.
    adapter = new MomentAdapter(activity, list, removeCallback);
    RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.land_inside_moment_list_rv);
    recyclerView.setLayoutManager(new BxLinearLayoutManager((Context) this));
    RecyclerView momentListView = (RecyclerView) _$_findCachedViewById(R.id.land_inside_moment_list_rv);
    momentListView.setAdapter(adapter);
    ((RecyclerView) _$_findCachedViewById(R.id.land_inside_moment_list_rv))
        .addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Reached the bottom: load the next page
            if (!recyclerView.canScrollVertically(1)) {
              LandViewModel scrollViewModel = viewModel;
              MutableLiveData<List<UiMoment>> scrollData;
              List<UiMoment> moments;
              if (scrollViewModel != null && (scrollData = scrollViewModel.getMoments()) != null) {
                moments = scrollData.getValue();
              } else {
                moments = null;
              }
              // The list is empty only before page 1 has arrived, because afterwards it always
              // holds at least the header placeholder. So this skips loading before the first page
              // and after the end has been reached.
              if (!(moments == null ? CollectionsKt.emptyList() : moments).isEmpty() && !loading) {
                loadMoreMoments();
              }
            }
          }
        });
    ((SwipeRefreshLayout) _$_findCachedViewById(R.id.moment_swipe_refresh))
        .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public final void onRefresh() {
            // A refresh reloads page 1, which replaces the list, resets page to 2, clears loading
            // and cancels any pending next-page request.
            loadActivityDetail();
          }
        });
  }

  /**
   * Removes the moment from the list that getMoments() holds and sets that list as the new value. When
   * there is no current list, null is set instead.
   */
  private final void removeUiMoment(UiMoment moment) {
    LandViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      MutableLiveData<List<UiMoment>> liveMoments = viewModel.getMoments();
      if (liveMoments != null) {
        LandViewModel viewModel2 = this.viewModel;
        MutableLiveData<List<UiMoment>> currentLiveMoments;
        List<UiMoment> moments;
        List<UiMoment> remaining;
        if (viewModel2 != null && (currentLiveMoments = viewModel2.getMoments()) != null && (moments = currentLiveMoments.getValue()) != null
            && (remaining = CollectionsKt.toMutableList(moments)) != null) {
          // Works on a copy, so the list still held by the LiveData is not changed in place.
          // remove drops only the first element equal to the moment.
          remaining.remove(moment);
        } else {
          remaining = null;
        }
        // Setting the value notifies MomentsObserver, which passes the shortened list to the
        // adapter.
        liveMoments.setValue(remaining);
      }
    }
  }

  /**
   * Registers two lifecycle-bound observers: one mirrors the publisher's upload state on the issue
   * button, the other forwards every new moments list to the adapter.
   */
  private final void observeViewModel() {
    NonNullLiveData uploadState = MapUtils.nonNull(MomentPublisher.INSTANCE.getUploadState());
    final class UploadStateObserver extends Lambda implements Function1 {
      UploadStateObserver() {
        super(1);
      }

      @Override
      public Object invoke(Object state) {
        onUploadState((MomentPublisher.UploadState) state);
        return kotlin.Unit.INSTANCE;
      }

      public final void onUploadState(MomentPublisher.UploadState it) {
        // Any state other than idle or done counts as an upload in progress, so the button is
        // disabled to stop a second post while one is uploading.
        if (it != MomentPublisher.UploadState.IDLE_WAITING && it != MomentPublisher.UploadState.SUCCESS_DONE) {
          Button issueButton = (Button) LandsMomentActivity.this._$_findCachedViewById(R.id.issue_moment_btn);
          issueButton.setEnabled(false);
          issueButton.setClickable(false);
          // One of two fixed labels: this one is shown while busy, and the other on the else
          // branch.
          issueButton.setText("\u53d1\u5e03\u4e2d");
        } else {
          Button issueButton = (Button) LandsMomentActivity.this._$_findCachedViewById(R.id.issue_moment_btn);
          issueButton.setEnabled(true);
          issueButton.setClickable(true);
          issueButton.setText("\u53c2\u4e0e");
        }
      }
    }
    MapUtils.observeNonNull(uploadState, this, new UploadStateObserver());
    LandViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      MutableLiveData<List<UiMoment>> p = viewModel.getMoments();
      if (p != null) {
        // Wraps the LiveData so that the observer below receives lists typed as non-null.
        NonNullLiveData nonNullMoments = MapUtils.nonNull(p);
        if (nonNullMoments != null) {
          final class MomentsObserver extends Lambda implements Function1 {
            MomentsObserver() {
              super(1);
            }

            @Override
            public Object invoke(Object moments) {
              onMoments((List) moments);
              return kotlin.Unit.INSTANCE;
            }

            public final void onMoments(List<UiMoment> it) {
              MomentAdapter currentAdapter = adapter;
              if (currentAdapter != null) {
                // The adapter is null only if bindViews has not run, which onCreate prevents by
                // calling it first.
                currentAdapter.updateMoments(it);
              }
            }
          }
          MapUtils.observeNonNull(nonNullMoments, this, new MomentsObserver());
        }
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1 && resultCode == -1) {
      // Defaults to public when there is no result intent or the flag is absent.
      MomentPublisher.INSTANCE.setPublicVisible(data != null ? data.getBooleanExtra("mcIsPublic", true) : true);
      MomentPublisher publisher = MomentPublisher.INSTANCE;
      String textContent;
      if (data == null || (textContent = data.getStringExtra("mcTextContent")) == null) {
        textContent = "";
      }
      // The "mcTextContent" extra, or "" when it is missing, is what this passes to setLocation.
      publisher.setLocation(textContent);
      MomentPublisher imagePublisher = MomentPublisher.INSTANCE;
      ArrayList images;
      List imageList;
      if (data != null && (images = data.getParcelableArrayListExtra("mcImages")) != null) {
        imageList = images;
      } else {
        // Missing images become an empty list, so setLocalImages never receives null.
        imageList = CollectionsKt.emptyList();
      }
      imagePublisher.setLocalImages(imageList);
      // Uses the code from the most recent detail load, or "0" if none has reported one.
      MomentPublisher.INSTANCE.setTypeFlag(activityState);
      // Starts the upload. Its progress comes back through the upload-state observer, which
      // disables the issue button until the state is idle or done again.
      MomentPublisher.INSTANCE.uploadAll(getCompositeDisposable());
    }
  }

  /**
   * Always requests page 1. The callback treats the response as a full reload rather than an
   * append, and it is used both at start-up and by pull-to-refresh.
   */
  private final void loadActivityDetail() {
    final class DetailLoadedCallback extends Lambda implements Function1 {
      DetailLoadedCallback() {
        super(1);
      }

      @Override
      public Object invoke(Object wrap) {
        onDetailLoaded((ApiService.ActivityDetailWrap) wrap);
        return kotlin.Unit.INSTANCE;
      }

      public final void onDetailLoaded(ApiService.ActivityDetailWrap activityWrap) {
        // Stops the refresh spinner whether this load came from a swipe or from onCreate.
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) LandsMomentActivity.this._$_findCachedViewById(R.id.moment_swipe_refresh);
        refreshLayout.setRefreshing(false);
        // Clearing loading and disposing any next-page request lets scrolling fetch page 2 again
        // from the fresh list, instead of appending a stale later page to it.
        loading = false;
        if (moreRequest != null) {
          moreRequest.dispose();
        }
        LandViewModel localViewModel = viewModel;
        if (localViewModel != null) {
          ApiLand detail = activityWrap.getDetail();
          if (detail != null) {
            String state = detail.getCode();
            // When the detail or its code is null, the previous code is kept.
            if (state != null) {
              activityState = state;
            }
          }

          // The button is only ever made visible here. Nothing in this class hides it again.
          if (!Intrinsics.areEqual((Object) activityState, (Object) "0")) {
            Button issueButton = (Button) LandsMomentActivity.this._$_findCachedViewById(R.id.issue_moment_btn);
            issueButton.setVisibility(View.VISIBLE);
          }

          TextView titleView = (TextView) LandsMomentActivity.this._$_findCachedViewById(R.id.title_text_tv);
          titleView.setText(activityWrap.getTitle());
          // The first item is a placeholder for the header row
          List<UiMoment> localMoments = CollectionsKt.mutableListOf(new UiMoment[]{new UiMoment("activityListHeader", "", "", "", "",
              fun.privavo.android.user.UserType.NORMAL, "", "", fun.privavo.android.MediaType.IMAGE, CollectionsKt.emptyList(), "", false, "", "", "", "", "", -1, new androidx.databinding.ObservableBoolean(false), "", 0, 0, 0, 0,
              new androidx.databinding.ObservableInt(0), "", "", "", new androidx.databinding.ObservableBoolean(false), ActivityType.XSPACE, "", "", 0)});
          List<ApiMoment> apiMoments = activityWrap.getMoments();
          List<UiMoment> uiMoments;
          // A missing moments list, or one that maps to null, adds nothing, so the list then holds
          // only the header.
          if (apiMoments == null || (uiMoments = UiMomentMappersKt.toUiMomentList(apiMoments)) == null) {
            uiMoments = CollectionsKt.emptyList();
          }
          localMoments.addAll(uiMoments);
          // Keep only the first moment for each id
          HashSet<Object> seenIds = new HashSet<>();
          ArrayList<UiMoment> uniqueMoments = new ArrayList<>();
          for (UiMoment moment : localMoments) {
            // add returns false for an id already seen, so later repeats are dropped. For example,
            // [header, a, b, a] becomes [header, a, b].
            if (seenIds.add(moment.getId())) {
              uniqueMoments.add(moment);
            }
          }
          // Replaces the whole list, so moments appended from earlier pages are discarded.
          localViewModel.getMoments().setValue(uniqueMoments);
          androidx.databinding.ObservableField<String> banner = localViewModel.getBanner();
          ApiLand bannerDetail = activityWrap.getDetail();
          // With no detail in the response, banner, description and title are set to null, and the
          // header then shows no text.
          banner.set(bannerDetail != null ? bannerDetail.getBanner() : null);
          androidx.databinding.ObservableField<String> description = localViewModel.getDescription();
          ApiLand descriptionDetail = activityWrap.getDetail();
          description.set(descriptionDetail != null ? descriptionDetail.getDescription() : null);
          androidx.databinding.ObservableField<String> title = localViewModel.getTitle();
          ApiLand titleDetail = activityWrap.getDetail();
          title.set(titleDetail != null ? titleDetail.getTitle() : null);
          // Page 1 has just been loaded, so the next scroll load asks for page 2.
          page = 2;
        }
      }
    }
    // Requests page 1 of the land's posts. The response passes through the common API processing
    // before reaching the callback, and the subscription is owned by the composite disposable.
    io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi()
        .listActivityBlogs(this.activityId, this.activityType, 1)), new DetailLoadedCallback()),
        getCompositeDisposable());
  }

  /**
   * Appends the next page. The guard below keeps at most one such request pending at a time.
   */
  private final void loadMoreMoments() {
    // A pending, undisposed request means a page is already on its way, so a second bottom-scroll
    // event is ignored.
    if (moreRequest != null && !moreRequest.isDisposed()) {
      return;
    }
    final class MoreMomentsCallback extends Lambda implements Function1 {
      MoreMomentsCallback() {
        super(1);
      }

      @Override
      public Object invoke(Object wrap) {
        onMoreMoments((ApiService.ActivityDetailWrap) wrap);
        return kotlin.Unit.INSTANCE;
      }

      public final void onMoreMoments(ApiService.ActivityDetailWrap activityWrap) {
        LandViewModel localViewModel = viewModel;
        if (localViewModel != null) {
          List<ApiMoment> apiMoments = activityWrap.getMoments();
          // An empty page marks the end: page stays unchanged and loading turns true, which blocks
          // further scroll loads until a page-1 reload.
          if (!(apiMoments == null ? CollectionsKt.emptyList() : apiMoments).isEmpty()) {
            MutableLiveData<List<UiMoment>> p = localViewModel.getMoments();
            List<UiMoment> localMoments = localViewModel.getMoments().getValue();
            List<UiMoment> newMoments = null;
            List<UiMoment> merged;
            // With no current list, merged stays null and null is set as the value. Otherwise the
            // new page is appended to a copy.
            if (localMoments != null && (merged = CollectionsKt.toMutableList(localMoments)) != null) {
              List<ApiMoment> nextMoments = activityWrap.getMoments();
              if (nextMoments != null) {
                newMoments = UiMomentMappersKt.toUiMomentList(nextMoments);
              }
              // The mapped page is needed here, and a null result throws NullPointerException
              // instead of appending.
              if (newMoments == null) {
                Intrinsics.throwNpe();
              }
              merged.addAll(newMoments);
              // Keep only the first moment for each id
              HashSet<Object> seenIds = new HashSet<>();
              ArrayList<UiMoment> uniqueMoments = new ArrayList<>();
              // Removes moments that shifted across page boundaries. For example, current [header,
              // a, b] plus page [b, c] gives [header, a, b, c].
              for (UiMoment moment : merged) {
                if (seenIds.add(moment.getId())) {
                  uniqueMoments.add(moment);
                }
              }
              merged = uniqueMoments;
            } else {
              merged = null;
            }
            p.setValue(merged);
            // Advances only after a non-empty page, so an empty reply leaves page pointing at the
            // same number.
            page = page + 1;
          } else {
            loading = true;
          }
        }
      }
    }
    // addTo returns the same disposable, so moreRequest is the live subscription checked by the
    // guard above and disposed by page-1 responses.
    moreRequest = io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi()
        .listActivityBlogs(this.activityId, this.activityType, this.page)), new MoreMomentsCallback()),
        getCompositeDisposable());
  }

  /**
   * Opens the creator only when LocationUtils reports a current location. Otherwise it opens the
   * location diagnosis screen and does not open the creator.
   */
  private final void checkLocationAndCreate() {
    LocationUtils locationUtils = LocationUtils.INSTANCE;
    Context context = this;
    if (locationUtils.hasCurrentLocation(context)) {
      // The LiveData can still be empty here. In that case the publisher's location fields keep
      // whatever values they had before.
      GeoLocation location = MapUtils.getLocationLiveData().getValue();
      if (location != null) {
        // The latitude goes to setContent, the longitude to setTag and the ad code to
        // setPermissionLevel, each as it stands.
        MomentPublisher.INSTANCE.setContent(String.valueOf(location.getLatitude()));
        MomentPublisher.INSTANCE.setTag(String.valueOf(location.getLongitude()));
        MomentPublisher.INSTANCE.setPermissionLevel(location.getAdCode());
      }

      openMomentCreator();
      // 3 is XSPACE's value, so the analytics event is logged only for that type.
      if (activityType == 3) {
        MobclickAgent.onEvent(context, "click.topic", "\u9886\u5730\u53d1\u5e03");
      }

    } else {
      this.openLocationDiagnosis();
    }
  }

  private final void openMomentCreator() {
    // Request code 1 is what onActivityResult checks for.
    this.startActivityForResult(new Intent((Context) this, MomentCreateActivity.class), 1);
  }

  private final void openLocationDiagnosis() {
    Intent intent = new Intent();
    intent.setClass((Context) this, LocationDiagnosisActivity.class);
    this.startActivity(intent);
  }

  /**
   * These static methods read or write private members for code outside this class body, or call
   * its private methods, each one doing nothing but the plain get, set or call.
   */
  public static final LandViewModel access$getViewModel$p(LandsMomentActivity $this) {
    return $this.viewModel;
  }

  public static final void access$setPage$p(LandsMomentActivity $this, int value) {
    $this.page = value;
  }

  public static final void access$removeUiMoment(LandsMomentActivity $this, UiMoment moment) {
    $this.removeUiMoment(moment);
  }

  public static final void access$setActivityState$p(LandsMomentActivity $this, String value) {
    $this.activityState = value;
  }

  public static final void access$setLoading$p(LandsMomentActivity $this, boolean value) {
    $this.loading = value;
  }

  public static final void access$checkLocationAndCreate(LandsMomentActivity $this) {
    $this.checkLocationAndCreate();
  }

  public static final boolean access$getLoading$p(LandsMomentActivity $this) {
    return $this.loading;
  }

  public static final void access$loadMoreMoments(LandsMomentActivity $this) {
    $this.loadMoreMoments();
  }

  public static final void access$loadActivityDetail(LandsMomentActivity $this) {
    $this.loadActivityDetail();
  }

  public static final MomentAdapter access$getAdapter$p(LandsMomentActivity $this) {
    return $this.adapter;
  }

  public static final String access$getActivityState$p(LandsMomentActivity $this) {
    return $this.activityState;
  }

  public static final int access$getPage$p(LandsMomentActivity $this) {
    return $this.page;
  }

  /**
   * Empties the view cache, so the next lookup of each id calls findViewById again.
   */
  @Override public void _$_clearFindViewByIdCache() {
    if (this._$_findViewCache != null) {
      this._$_findViewCache.clear();
    }

  }

  @Override public View _$_findCachedViewById(int viewId) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View view = (View) this._$_findViewCache.get(viewId);
    // A null result is stored as well, but get returns null for it, so a missing view is looked up
    // again on every call.
    if (view == null) {
      view = this.findViewById(viewId);
      this._$_findViewCache.put(viewId, view);
    }

    return view;
  }

  /**
   * Has no members besides its constructors. The one that takes a marker just delegates to the
   * private one.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
    }
  }

  /**
   * Inner class, so its header holder can read the activity's viewModel. It adds a header row at
   * position 0 and leaves every other row to MomentListAdapter.
   */
  public final class MomentAdapter extends MomentListAdapter {
    public MomentAdapter(BaseActivity activity, List<UiMoment> moments,
        Function1<? super UiMoment, kotlin.Unit> removeCallback) {
      super(activity, moments, removeCallback);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      RecyclerView.ViewHolder holder;
      // Only position 0 maps to DESC, so exactly one header holder is created per visible header.
      if (viewType == LandsMomentActivity.ViewType.DESC.getValue()) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.home_land_moment_list_header, parent, false);
        // The header layout must produce a DraweeTextBinding. A different binding class would fail
        // this cast.
        DraweeTextBinding headerBinding = (DraweeTextBinding) binding;
        holder = new HeaderViewHolder(headerBinding);
      } else {
        holder = super.onCreateViewHolder(parent, viewType);
      }

      return holder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Header rows are filled from the view model, not from the list item at that position.
      if (holder instanceof HeaderViewHolder) {
        ((HeaderViewHolder) holder).bindHeader();
      } else {
        // Position 0 is always typed DESC, so a non-header holder there is left unbound rather
        // than given the placeholder moment.
        if (position < 1) {
          return;
        }

        // The same position is passed on because the header placeholder occupies index 0 of the
        // list itself, so list indices and adapter positions line up.
        super.onBindViewHolder(holder, position);
      }
    }

    @Override public int getItemViewType(int position) {
      return (position == 0 ? LandsMomentActivity.ViewType.DESC : LandsMomentActivity.ViewType.MOMENT).getValue();
    }

    /**
     * Holds the header binding. Its name view shows the description and its drawee view shows the
     * banner.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
      private final DraweeTextBinding binding;

      public HeaderViewHolder(DraweeTextBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
      }

      /**
       * Reads description and banner from the view model each time the row is bound, so it shows
       * whatever the latest page-1 load stored.
       */
      public final void bindHeader() {
        TextView descView = binding.nameView;
        LandViewModel descViewModel = viewModel;
        String banner = null;
        androidx.databinding.ObservableField<String> descField;
        String description;
        if (descViewModel != null && (descField = descViewModel.getDescription()) != null) {
          description = descField.get();
        } else {
          description = null;
        }
        descView.setText(description);
        // When banner is null, StringBuilder appends the text "null". The assembled string passes
        // through trimIndent before it is parsed as a URI.
        StringBuilder urlBuilder = new StringBuilder().append("\n      ");
        LandViewModel bannerViewModel = viewModel;
        if (bannerViewModel != null) {
          androidx.databinding.ObservableField<String> bannerField = bannerViewModel.getBanner();
          if (bannerField != null) {
            banner = bannerField.get();
          }
        }

        // trimIndent drops the blank first and last lines and the indentation, leaving the banner
        // followed by the query. For example, banner "b.jpg" gives
        // "b.jpg?x-oss-process=image/resize,s_200,l_4096/quality,Q_90/format,src".
        com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(kotlin.text.StringsKt.trimIndent(urlBuilder
            .append(banner)
            .append("?x-oss-process=image/resize,s_200,l_4096/quality,Q_90/format,src\n    ").toString())))
            .build();
        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        SimpleDraweeView bannerView = binding.avatarView;
        // Passing the old controller lets Fresco reuse it when the row is rebound. Animated
        // banners start playing on their own.
        com.facebook.drawee.controller.AbstractDraweeController dc = controllerBuilder.setOldController(bannerView.getController())
            .setImageRequest(imageRequest).setAutoPlayAnimations(true).build();
        SimpleDraweeView targetView = binding.avatarView;
        targetView.setController((com.facebook.drawee.interfaces.DraweeController) dc);
        // Applies the binding's pending changes now instead of on the next frame, so a recycled
        // row does not briefly show old values.
        binding.executePendingBindings();
      }
    }
  }

  /**
   * These values are the view-type ids returned by MomentAdapter.getItemViewType(int). DESC must
   * stay distinct from MOMENT.
   */
  public static enum ViewType {
    DESC(0),
    MOMENT(1);

    /**
     * Returned by getItemViewType and compared in onCreateViewHolder, so each value must be
     * unique.
     */
    private int value;

    public final int getValue() {
      return this.value;
    }

    private ViewType(int value) {
      this.value = value;
    }
  }
}
