/*
 * Shows incoming friend requests in a paged list with pull to refresh, and lets the user open an
 * applicant's profile, agree to a request or ignore it. loadFirstPage fetches page 1 and replaces
 * the list. A scroll listener calls loadNextPage at the bottom edge to append further pages until
 * an empty page sets noMoreData. The loaded requests live in an activity-scoped
 * FriendReqViewModel: the fragment writes its LiveData and observes it, and each change is diffed
 * into FriendReqAdapter. Agree and ignore calls write the server's new state into the request's
 * observable deal state instead of reloading the list.
 */
package fun.privavo.android.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.analytics.MobclickAgent;

import fun.privavo.android.MapUtils;
import fun.privavo.android.NonNullLiveData;
import fun.privavo.android.R;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService.FriendReqList;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.search.user.SearchUserFragment;
import fun.privavo.android.user.UserBrowseActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class FriendReqListFragment extends BaseFragment {
   /**
    * Maps view ids to views found under getView(). findCachedView fills it lazily and
    * onDestroyView empties it.
    */
   private HashMap viewCache20;
   /**
    * Activity-scoped model that also holds a summary of pending requests. Its three avatar fields
    * and its count are overwritten whenever a first page with a request list arrives.
    */
   private MessageViewModel listQuery;
   private FriendReqViewModel friendReqViewModel;
   /**
    * Page number loadNextPage will request. loadFirstPage sets it to 2, and each non-empty next
    * page adds one.
    */
   private int page = 1;
   /**
    * Set when a next page comes back empty. It stops the scroll listener from requesting more
    * until a first-page response clears it.
    */
   private boolean noMoreData;
   /**
    * Last next-page subscription. While it is not disposed, the scroll listener treats a request
    * as in flight and does not start another.
    */
   private Disposable nextPageRequest;
   /**
    * Created in onViewCreated before the LiveData observer is registered, because that observer
    * forwards every list change to it.
    */
   private FriendReqListFragment.FriendReqAdapter friendReqAdapter;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The view models come from the activity, so other fragments of the same activity get the
      // same instances. If no activity is attached, both fields stay null, and every later use
      // checks for that.
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         this.listQuery = ViewModelProviders.of(activity).get(MessageViewModel.class);
         this.friendReqViewModel = ViewModelProviders.of(activity).get(FriendReqViewModel.class);
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Views are found on the inflated root here and not through findCachedView, because
      // getView() still returns null until this method returns.
      final View view = inflater.inflate(R.layout.message_frag_friend_req_list, container, false);
      CompositeDisposable disposables = this.getCompositeDisposable();
      // throttleFirst passes only the first click in each 1000 ms window, so a double tap pops the
      // back stack once.
      disposables.add(com.jakewharton.rxbinding2.view.RxView.clicks((ImageButton)view.findViewById(R.id.up_back_ibn)).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((Consumer)(new Consumer<Object>() {
         @Override
         public final void accept(Object it) {
            FragmentActivity activity = FriendReqListFragment.this.getActivity();
            if (activity != null) {
               FragmentManager fragmentManager = activity.getSupportFragmentManager();
               if (fragmentManager != null) {
                  fragmentManager.popBackStack();
               }

            }
         }
      })));
      disposables = this.getCompositeDisposable();
      // The same throttle keeps a double tap from stacking two search screens.
      disposables.add(com.jakewharton.rxbinding2.view.RxView.clicks((Button)view.findViewById(R.id.to_search_add_friend_btn)).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((Consumer)(new Consumer<Object>() {
         @Override
         public final void accept(Object it) {
            final FragmentActivity activity = FriendReqListFragment.this.getActivity();
            if (activity != null) {
               FragmentManager fragmentManager = activity.getSupportFragmentManager();
               Fragment searchFragment = (Fragment)(new SearchUserFragment());
               // The search screen is added over the activity content and pushed onto the back
               // stack, so back returns to this list.
               fragmentManager.beginTransaction().add(android.R.id.content, searchFragment).addToBackStack((String)null).commit();
               MobclickAgent.onEvent((Context)activity, "click.friends.addfriends");
            }
         }
      })));
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.friend_req_list_srl);
      // Pull to refresh starts over from page 1 and replaces everything loaded so far.
      refreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener)(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public final void onRefresh() {
            FriendReqListFragment.this.loadFirstPage();
         }
      }));
      return view;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The activity-scoped list can still hold requests from an earlier view of this fragment.
      // Resetting it to empty matches the adapter's empty starting list, so the first diff begins
      // from the same state on both sides.
      FriendReqViewModel viewModel = this.friendReqViewModel;
      if (viewModel != null) {
         MutableLiveData<List<UiFriendReq>> friendReqs = viewModel.getFriendReqs();
         if (friendReqs != null) {
            friendReqs.setValue(CollectionsKt.emptyList());
         }
      }

      List<UiFriendReq> initialList = CollectionsKt.emptyList();

      // Kotlin function reference that forwards the adapter's avatar callback to the fragment's
      // private handler. getOwner, getName and getSignature describe that handler for Kotlin
      // reflection.
      final class AvatarClickReference extends FunctionReference implements Function1 {
         public final void onAvatarClick(UiFriendReq request) {
            ((FriendReqListFragment)this.receiver).onAvatarClickListener(request);
         }

         AvatarClickReference(FriendReqListFragment receiver) {
            super(1, receiver);
         }

         @Override
         public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(FriendReqListFragment.class);
         }

         @Override
         public final String getName() {
            return "onAvatarClickListener";
         }

         @Override
         public final String getSignature() {
            return "onAvatarClickListener(Lfun/privavo/android/message/UiFriendReq;)V";
         }

         @Override
         public Object invoke(Object request) {
            this.onAvatarClick((UiFriendReq) request);
            return Unit.INSTANCE;
         }
      }
      Function1<UiFriendReq, Unit> avatarClick = new AvatarClickReference(this);

      // Same kind of forwarding reference, for the agree button.
      final class AgreedClickReference extends FunctionReference implements Function1 {
         public final void onAgreedClick(UiFriendReq request) {
            ((FriendReqListFragment)this.receiver).onAgreedClickListener(request);
         }

         AgreedClickReference(FriendReqListFragment receiver) {
            super(1, receiver);
         }

         @Override
         public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(FriendReqListFragment.class);
         }

         @Override
         public final String getName() {
            return "onAgreedClickListener";
         }

         @Override
         public final String getSignature() {
            return "onAgreedClickListener(Lfun/privavo/android/message/UiFriendReq;)V";
         }

         @Override
         public Object invoke(Object request) {
            this.onAgreedClick((UiFriendReq) request);
            return Unit.INSTANCE;
         }
      }
      Function1<UiFriendReq, Unit> agreedClick = new AgreedClickReference(this);

      // Same kind of forwarding reference, for the ignore button.
      final class IgnoredClickReference extends FunctionReference implements Function1 {
         public final void onIgnoredClick(UiFriendReq request) {
            ((FriendReqListFragment)this.receiver).onIgnoredClickListener(request);
         }

         IgnoredClickReference(FriendReqListFragment receiver) {
            super(1, receiver);
         }

         @Override
         public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(FriendReqListFragment.class);
         }

         @Override
         public final String getName() {
            return "onIgnoredClickListener";
         }

         @Override
         public final String getSignature() {
            return "onIgnoredClickListener(Lfun/privavo/android/message/UiFriendReq;)V";
         }

         @Override
         public Object invoke(Object request) {
            this.onIgnoredClick((UiFriendReq) request);
            return Unit.INSTANCE;
         }
      }
      Function1<UiFriendReq, Unit> ignoredClick = new IgnoredClickReference(this);

      // The adapter reaches the fragment only through these three functions. It never calls the
      // API or the view model itself.
      this.friendReqAdapter = new FriendReqListFragment.FriendReqAdapter(initialList, avatarClick, agreedClick, ignoredClick);
      RecyclerView listView = (RecyclerView)this.findCachedView(R.id.friend_req_list_rv);
      // After the adapter is set, a scroll listener is added that drives paging from the list's
      // bottom edge.
      listView.setAdapter((RecyclerView.Adapter)this.friendReqAdapter);
      ((RecyclerView)this.findCachedView(R.id.friend_req_list_rv)).addOnScrollListener((RecyclerView.OnScrollListener)(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // reached the bottom of the list
            if (!recyclerView.canScrollVertically(1)) {
               // The current list is read from the view model, and a missing model or value counts
               // as an empty list.
               FriendReqViewModel model = FriendReqListFragment.this.friendReqViewModel;
               List<UiFriendReq> current;
               MutableLiveData<List<UiFriendReq>> friendReqs;
               if (model != null && (friendReqs = model.getFriendReqs()) != null) {
                  current = friendReqs.getValue();
               } else {
                  current = null;
               }

               // No next page is requested while the list is empty, so paging waits until the
               // first page has shown something.
               if (!((Collection)(current == null ? CollectionsKt.emptyList() : current)).isEmpty()) {
                  // A next page starts only when noMoreData is false and the previous next-page
                  // subscription is null or disposed. For example, while page 3 is still pending,
                  // further scroll events at the bottom do nothing.
                  synchronized(this) {
                     Disposable pending = FriendReqListFragment.this.nextPageRequest;
                     if (!FriendReqListFragment.this.noMoreData && (pending == null || pending.isDisposed())) {
                        FriendReqListFragment.this.loadNextPage();
                     }
                  }
               }
            }

         }
      }));
      // The loaded page reaches the adapter through the view model list, which the observer
      // registered below forwards.
      this.loadFirstPage();
      viewModel = this.friendReqViewModel;
      if (viewModel != null) {
         MutableLiveData<List<UiFriendReq>> friendReqs = viewModel.getFriendReqs();
         if (friendReqs != null) {
            // The observer is registered against the view's lifecycle owner, matching the adapter
            // that is recreated along with each view.
            NonNullLiveData nonNullFriendReqs = MapUtils.nonNull((LiveData)friendReqs);
            if (nonNullFriendReqs != null) {
               Function1<List<UiFriendReq>, Unit> observer = new Function1<List<UiFriendReq>, Unit>() {
                  public final void onFriendReqsChanged(List<UiFriendReq> changedReqs) {
                     // updateList diffs the new value against the adapter's current list, so an
                     // appended page is reported as inserted rows and not as a full refresh.
                     FriendReqListFragment.this.friendReqAdapter.updateList(changedReqs);
                  }

                  @Override
                  public Unit invoke(List<UiFriendReq> changedReqs) {
                     this.onFriendReqsChanged(changedReqs);
                     return Unit.INSTANCE;
                  }
               };
               MapUtils.observeNonNull(nonNullFriendReqs, this.getViewLifecycleOwner(), (Function1)observer);
            }
         }
      }

   }

   /**
    * Reloads from page 1 and replaces the whole list. The refresh spinner is shown here, and the
    * response callback hides it again.
    */
   private final void loadFirstPage() {
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)this.findCachedView(R.id.friend_req_list_srl);
      refreshLayout.setRefreshing(true);
      // the next page to load after the first one
      this.page = 2;
      Function1<FriendReqList, Unit> onLoaded = new Function1<FriendReqList, Unit>() {
         public final void onFirstPageLoaded(FriendReqList listWrap) {
            SwipeRefreshLayout layout = (SwipeRefreshLayout)FriendReqListFragment.this.findCachedView(R.id.friend_req_list_srl);
            layout.setRefreshing(false);
            // A successful first page clears noMoreData, so paging can resume after it had reached
            // the end.
            FriendReqListFragment.this.noMoreData = false;
            List friendRequests = listWrap.getFriendRequests();
            // When the response has no request list, only the spinner and noMoreData change. The
            // shown list and the empty placeholder keep their previous state.
            if (friendRequests != null) {
               List<UiFriendReq> uiFriendReqs = UiFriendReqKt.toUiFriendReqList(friendRequests);
               // Once this screen has loaded the requests, the shared model's three avatar fields
               // are set to empty strings and its count to 0.
               MessageViewModel messageViewModel = FriendReqListFragment.this.listQuery;
               if (messageViewModel != null) {
                  messageViewModel.setFirstFriendRequestAvatar("");
                  messageViewModel.setSecondFriendRequestAvatar("");
                  messageViewModel.setThirdFriendRequestAvatar("");
                  messageViewModel.setFriendRequestCount(0);
               }

               FriendReqViewModel viewModel = FriendReqListFragment.this.friendReqViewModel;
               if (viewModel != null) {
                  MutableLiveData<List<UiFriendReq>> friendReqs = viewModel.getFriendReqs();
                  if (friendReqs != null) {
                     // This replaces the list instead of appending to it. The observer then diffs
                     // the new list into the adapter.
                     friendReqs.setValue(uiFriendReqs);
                  }
               }

               // 0 and 8 are View.VISIBLE and View.GONE, so the placeholder image shows only when
               // the first page is empty.
               if (uiFriendReqs.isEmpty()) {
                  ImageView nothingView = (ImageView)FriendReqListFragment.this.findCachedView(R.id.friend_req_list_nothing_iv);
                  nothingView.setVisibility(0);
               } else {
                  ImageView nothingView = (ImageView)FriendReqListFragment.this.findCachedView(R.id.friend_req_list_nothing_iv);
                  nothingView.setVisibility(8);
               }
            }

         }

         @Override
         public Unit invoke(FriendReqList listWrap) {
            this.onFirstPageLoaded(listWrap);
            return Unit.INSTANCE;
         }
      };
      // The request is always for page 1, whatever the page field holds. The subscription joins
      // the fragment's composite disposable.
      DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listFriendRequests(Integer.valueOf(1))), (Function1)onLoaded), this.getCompositeDisposable());
   }

   /**
    * Requests the page stored in page and appends it to the current list. The subscription is kept
    * in nextPageRequest so the scroll listener can tell whether it is still running.
    */
   private final void loadNextPage() {
      Function1<FriendReqList, Unit> onLoaded = new Function1<FriendReqList, Unit>() {
         public final void onNextPageLoaded(FriendReqList listWrap) {
            List friendRequests = listWrap.getFriendRequests();
            // A null request list changes nothing, and an empty one marks the end of paging.
            if (friendRequests != null) {
               if (!((Collection)friendRequests).isEmpty()) {
                  List<UiFriendReq> uiFriendReqs = UiFriendReqKt.toUiFriendReqList(friendRequests);
                  FriendReqViewModel viewModel = FriendReqListFragment.this.friendReqViewModel;
                  if (viewModel != null) {
                     MutableLiveData<List<UiFriendReq>> friendReqs = viewModel.getFriendReqs();
                     if (friendReqs != null) {
                        FriendReqViewModel currentModel = FriendReqListFragment.this.friendReqViewModel;
                        List merged;
                        if (currentModel != null) {
                           MutableLiveData<List<UiFriendReq>> currentReqs = currentModel.getFriendReqs();
                           if (currentReqs != null) {
                              List<UiFriendReq> current = currentReqs.getValue();
                              if (current != null) {
                                 // The result is a new list holding a copy of the current value
                                 // followed by the new page, so the list object the adapter still
                                 // holds is left untouched for the diff. For example, 20 current
                                 // items and a 20-item page give a new list of 40, and page goes
                                 // from 2 to 3.
                                 List<UiFriendReq> combined = CollectionsKt.toMutableList((Collection<UiFriendReq>)current);
                                 combined.addAll((Collection)uiFriendReqs);
                                 merged = CollectionsKt.toMutableList((Iterable)combined);
                              } else {
                                 merged = null;
                              }
                           } else {
                              merged = null;
                           }
                        } else {
                           merged = null;
                        }

                        friendReqs.setValue(merged);
                     }
                  }

                  // page advances only in this branch, after a non-empty page has been appended.
                  FriendReqListFragment.this.page = FriendReqListFragment.this.page + 1;
               } else {
                  // Stays true until the next first-page response arrives.
                  FriendReqListFragment.this.noMoreData = true;
               }
            }

         }

         @Override
         public Unit invoke(FriendReqList listWrap) {
            this.onNextPageLoaded(listWrap);
            return Unit.INSTANCE;
         }
      };
      this.nextPageRequest = DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listFriendRequests(Integer.valueOf(this.page))), (Function1)onLoaded), this.getCompositeDisposable());
   }

   /**
    * Opens the applicant's profile screen and passes the applicant id under the userId extra. It
    * does nothing when no activity is attached.
    */
   private final void onAvatarClickListener(UiFriendReq uiFriendReq) {
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         Intent intent = new Intent((Context)activity, UserBrowseActivity.class);
         intent.putExtra("userId", uiFriendReq.getApplicantId());
         activity.startActivity(intent);
      }

   }

   /**
    * Sends the agree decision for this request id. The callback writes the returned state into the
    * item's ObservableInt deal state, which notifies bound views, so the list is not reloaded.
    */
   private final void onAgreedClickListener(UiFriendReq friendReq) {
      Function1 callback = (Function1)(new AgreeStatusCallback(friendReq));
      // 1 agrees to the request
      DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().dealFriendRequest(friendReq.getRequestId(), 1)), callback), this.getCompositeDisposable());
   }

   /**
    * Same call as agree but with the ignore decision. Its callback also writes the returned state
    * into the item's deal state.
    */
   private final void onIgnoredClickListener(UiFriendReq friendReq) {
      Function1 callback = (Function1)(new IgnoreStatusCallback(friendReq));
      // 2 ignores the request
      DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().dealFriendRequest(friendReq.getRequestId(), 2)), callback), this.getCompositeDisposable());
   }

   @Override
   public View findCachedView(int viewId) {
      if (this.viewCache20 == null) {
         this.viewCache20 = new HashMap();
      }

      View cached = (View)this.viewCache20.get(viewId);
      if (cached == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         // A search that finds nothing stores null, which the next call treats as a miss and
         // searches again.
         cached = root.findViewById(viewId);
         this.viewCache20.put(viewId, cached);
      }

      return cached;
   }

   @Override
   public void clearViewCache() {
      if (this.viewCache20 != null) {
         this.viewCache20.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Emptying the cache when the view is destroyed keeps a later view from being handed views
      // of the old hierarchy.
      this.clearViewCache();
   }

   /**
    * Adapter over a list that is replaced only through updateList. Rows keep no request of their
    * own and look up their item by position when clicked.
    */
   public final class FriendReqAdapter extends RecyclerView.Adapter<FriendReqListFragment.FriendReqAdapter.FriendReqViewHolder> {
      private List<UiFriendReq> friendReqList;
      private final Function1<UiFriendReq, Unit> onAvatarClickListener;
      private final Function1<UiFriendReq, Unit> onAgreedClickListener;
      private final Function1<UiFriendReq, Unit> onIgnoredClickListener;

      @Override
      public FriendReqListFragment.FriendReqAdapter.FriendReqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.message_list_item_friend_req, parent, false);
         return new FriendReqListFragment.FriendReqAdapter.FriendReqViewHolder(binding);
      }

      @Override
      public void onBindViewHolder(FriendReqListFragment.FriendReqAdapter.FriendReqViewHolder holder, int position) {
         UiFriendReq friendReq = this.friendReqList.get(position);
         holder.bindFriendReq(friendReq);
         // Listeners are set again on every bind. Because they read the position only at click
         // time, a row still reaches the right request after items move.
         holder.bindClickListeners();
      }

      @Override
      public int getItemCount() {
         return this.friendReqList.size();
      }

      public final void updateList(List<UiFriendReq> friends) {
         // The diff runs against the list still held, with move detection on, before the field is
         // swapped. Dispatching after the swap means getItemCount already reports the new size
         // when RecyclerView applies the notifications.
         DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff((DiffUtil.Callback)(new FriendReqListFragment.FriendReqDiffCallback(this.friendReqList, friends)), true);
         this.friendReqList = friends;
         diffResult.dispatchUpdatesTo((RecyclerView.Adapter)this);
      }

      public FriendReqAdapter(List<UiFriendReq> friendReqList, Function1<? super UiFriendReq, Unit> onAvatarClickListener, Function1<? super UiFriendReq, Unit> onAgreedClickListener, Function1<? super UiFriendReq, Unit> onIgnoredClickListener) {
         super();
         this.friendReqList = friendReqList;
         this.onAvatarClickListener = (Function1<UiFriendReq, Unit>)onAvatarClickListener;
         this.onAgreedClickListener = (Function1<UiFriendReq, Unit>)onAgreedClickListener;
         this.onIgnoredClickListener = (Function1<UiFriendReq, Unit>)onIgnoredClickListener;
      }

      public final class FriendReqViewHolder extends RecyclerView.ViewHolder {
         private ViewDataBinding binding;
         // data binding variable id of the bound request
         private final int bindBrId = 26;

         public final void bindFriendReq(UiFriendReq uiFriendReq) {
            this.binding.setVariable(this.bindBrId, uiFriendReq);
            // executePendingBindings applies the new variable at once instead of on the next
            // frame, so a recycled row does not briefly show the previous request.
            this.binding.executePendingBindings();
         }

         public final void bindClickListeners() {
            View view = this.itemView;
            ((AvatarDraweeView)view.findViewById(R.id.friend_req_avatar_sdv)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
               @Override
               public final void onClick(View it) {
                  // getAdapterPosition returns -1 (NO_POSITION) while a row is being removed or
                  // before layout. getOrNull turns that, or any stale index, into null, and the
                  // click is dropped.
                  UiFriendReq friendReq = CollectionsKt.getOrNull(FriendReqListFragment.FriendReqAdapter.this.friendReqList, FriendReqListFragment.FriendReqAdapter.FriendReqViewHolder.this.getAdapterPosition());
                  if (friendReq != null) {
                     FriendReqListFragment.FriendReqAdapter.this.onAvatarClickListener.invoke(friendReq);
                  }

               }
            }));
            view = this.itemView;
            ((ImageButton)view.findViewById(R.id.friend_request_pass_ibn)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
               @Override
               public final void onClick(View it) {
                  // Same position lookup, for the agree button.
                  UiFriendReq friendReq = CollectionsKt.getOrNull(FriendReqListFragment.FriendReqAdapter.this.friendReqList, FriendReqListFragment.FriendReqAdapter.FriendReqViewHolder.this.getAdapterPosition());
                  if (friendReq != null) {
                     FriendReqListFragment.FriendReqAdapter.this.onAgreedClickListener.invoke(friendReq);
                  }

               }
            }));
            view = this.itemView;
            ((ImageButton)view.findViewById(R.id.friend_request_ignore_ibn)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
               @Override
               public final void onClick(View it) {
                  // Same position lookup, for the ignore button.
                  UiFriendReq friendReq = CollectionsKt.getOrNull(FriendReqListFragment.FriendReqAdapter.this.friendReqList, FriendReqListFragment.FriendReqAdapter.FriendReqViewHolder.this.getAdapterPosition());
                  if (friendReq != null) {
                     FriendReqListFragment.FriendReqAdapter.this.onIgnoredClickListener.invoke(friendReq);
                  }

               }
            }));
         }

         public FriendReqViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
         }
      }
   }

   /**
    * Compares two request lists for updateList. Rows match by request id, and a matching row is
    * rebound only when one of its compared fields differs.
    */
   public final class FriendReqDiffCallback extends DiffUtil.Callback {
      private final List<UiFriendReq> old;
      private final List<UiFriendReq> now;

      // same request
      @Override
      public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
         // Example: a request that keeps its id but moves from position 4 to 0 is reported as a
         // move, not as a removal and an insert.
         return Intrinsics.areEqual((Object)this.old.get(oldItemPosition).getRequestId(), (Object)this.now.get(newItemPosition).getRequestId());
      }

      // same shown content
      @Override
      public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
         UiFriendReq oldReq = this.old.get(oldItemPosition);
         UiFriendReq newReq = this.now.get(newItemPosition);
         // Example: the same id and message with a newer update time makes this false, so DiffUtil
         // reports a change and the row is bound again.
         return Intrinsics.areEqual((Object)oldReq.getHiMessage(), (Object)newReq.getHiMessage()) && oldReq.getState() == newReq.getState() && Intrinsics.areEqual((Object)oldReq.getApplyTime(), (Object)newReq.getApplyTime()) && Intrinsics.areEqual(oldReq.getDealState(), newReq.getDealState()) && oldReq.getState() == newReq.getState() && Intrinsics.areEqual((Object)oldReq.getUpdateTime(), (Object)newReq.getUpdateTime());
      }

      // old list size
      @Override
      public int getOldListSize() {
         return this.old.size();
      }

      // new list size
      @Override
      public int getNewListSize() {
         return this.now.size();
      }

      public FriendReqDiffCallback(List<UiFriendReq> old, List<UiFriendReq> now) {
         super();
         this.old = old;
         this.now = now;
      }
   }
}
