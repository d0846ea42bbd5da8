/*
 * Shows a slide-up panel that lists the user's aircraft from the server and offers four
 * invite-share buttons. onViewCreated requests the aircraft list, fills the RecyclerView through
 * HangarAircraftAdapter and starts the slide-in. Tapping an UNLOCK row asks the server to use that
 * aircraft, and on success UnlockResultHandler moves the USING state to it. When a share button's
 * completion runs, onShareChannelSelected writes the channel, invite text and mode into the
 * activity-scoped view models and then adds MomentShareFragment over the screen. The backdrop, the
 * cancel button and back all reverse the one shared animator, and the fragment pops itself when
 * that reverse ends.
 */
package fun.privavo.android.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.share.ShareHelper;
import fun.privavo.android.common.share.ShareHelper.Companion.ContentType;
import fun.privavo.android.common.share.ShareHelper.Companion.ShareTarget;
import fun.privavo.android.moment.MomentShareFragment;
import fun.privavo.android.moment.MomentShareViewModel;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HangarAndInviteFragment extends BaseFragment {
   /**
    * The three view models are scoped to the activity, so they are shared with other fragments of
    * the same activity. They stay null if onCreate ran without an activity, which is why every use
    * below is null-checked.
    */
   private HomeViewModel homeViewModel;
   private MainViewModel mainViewModel;
   private MomentShareViewModel momentViewModel;
   /**
    * Becomes true once the slide-out has begun. It is the only guard that keeps hideGroup from
    * running twice.
    */
   private boolean hiding;
   /**
    * Maps a view id to its looked-up view. It is created on first use and emptied in
    * onDestroyView.
    */
   private HashMap<Integer, View> viewCache;
   // slides the panel from below its own height up to its resting place
   private final Lazy<ObjectAnimator> translateYAnimatorLazy = LazyKt.lazy(new Function0<ObjectAnimator>() {
      @Override
      public ObjectAnimator invoke() {
         // The lazy value is first read in showGroup from onViewCreated, so the fragment's view
         // already exists when this lookup runs.
         ConstraintLayout group = (ConstraintLayout) findCachedView(R.id.slide_show_hide_group_cl);
         float[] values = new float[2];
         ConstraintLayout groupForHeight = (ConstraintLayout) findCachedView(R.id.slide_show_hide_group_cl);
         // The start value is the layout height in pixels. For example, a height of 600 animates
         // translationY from 600 to 0 on start() and from 0 back to 600 on reverse().
         values[0] = (float) groupForHeight.getLayoutParams().height;
         values[1] = 0.0F;
         return ObjectAnimator.ofFloat(group, "translationY", values);
      }
   });

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         this.homeViewModel = ViewModelProviders.of(activity).get(HomeViewModel.class);
         this.mainViewModel = ViewModelProviders.of(activity).get(MainViewModel.class);
         this.momentViewModel = ViewModelProviders.of(activity).get(MomentShareViewModel.class);
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.home_frag_hangar_and_invite, container, false);
      // A tap anywhere on the root view dismisses the panel, the same as the cancel button.
      Disposable rootClicks = MapUtils.throttledClicks(view).subscribe(ignored -> hideGroup());
      // Each click subscription is added to the fragment's composite disposable, so it is released
      // together with the others.
      DisposableKt.addTo(rootClicks, this.getCompositeDisposable());
      AppCompatImageButton cancelButton = (AppCompatImageButton) view.findViewById(R.id.hangar_and_invite_cancel_ib);
      Disposable cancelClicks = MapUtils.throttledClicks(cancelButton).subscribe(ignored -> hideGroup());
      DisposableKt.addTo(cancelClicks, this.getCompositeDisposable());
      AppCompatImageButton qqButton = (AppCompatImageButton) view.findViewById(R.id.invite_to_qq_ib);
      // Each share button uses its own listener class, which passes the matching ShareTarget code
      // on to ShareHelper.
      Disposable qqClicks = MapUtils.throttledClicks(qqButton).subscribe(new QqShareClickListener());
      DisposableKt.addTo(qqClicks, this.getCompositeDisposable());
      AppCompatImageButton weiboButton = (AppCompatImageButton) view.findViewById(R.id.invite_to_wb_ib);
      Disposable weiboClicks = MapUtils.throttledClicks(weiboButton).subscribe(new WeiboShareClickListener());
      DisposableKt.addTo(weiboClicks, this.getCompositeDisposable());
      AppCompatImageButton wechatButton = (AppCompatImageButton) view.findViewById(R.id.invite_to_wx_ib);
      Disposable wechatClicks = MapUtils.throttledClicks(wechatButton).subscribe(new WechatSessionShareClickListener());
      DisposableKt.addTo(wechatClicks, this.getCompositeDisposable());
      AppCompatImageButton timelineButton = (AppCompatImageButton) view.findViewById(R.id.invite_to_pyq_ib);
      Disposable timelineClicks = MapUtils.throttledClicks(timelineButton).subscribe(new WechatTimelineShareClickListener());
      DisposableKt.addTo(timelineClicks, this.getCompositeDisposable());
      return view;
   }

   /**
    * Runs from a share completion with a ShareTarget code. The MomentShareFragment is added even
    * when mainViewModel is null; in that case the share view models are left unchanged.
    */
   private final void onShareChannelSelected(final int channel) {
      // The share target's code becomes the share channel. The URL suffix and the share type are
      // both read back from it.
      final MainViewModel vm = this.mainViewModel;
      if (vm != null) {
         vm.setShareChannel(channel);
         final HomeViewModel homeViewModel = this.homeViewModel;
         if (homeViewModel != null) {
            // tag the invite link with the chosen share channel
            homeViewModel.setInviteUrl(homeViewModel.getInviteUrl().replaceAll("&from_type=\\d+", "") + ("&from_type=" + vm.getShareChannel()));
         }

         MomentShareViewModel shareViewModel = this.momentViewModel;
         if (shareViewModel != null) {
            // The share type is read back from mainViewModel, not taken from the parameter, so it
            // matches what setShareChannel stored.
            shareViewModel.setShareType(vm.getShareChannel());
         }

         shareViewModel = this.momentViewModel;
         if (shareViewModel != null) {
            HomeViewModel urlSource = this.homeViewModel;
            String inviteUrl;
            if (urlSource != null) {
               inviteUrl = urlSource.getInviteUrl();
            } else {
               inviteUrl = null;
            }

            // A missing invite URL becomes an empty string, so setText never gets null.
            String text = inviteUrl;
            if (inviteUrl == null) {
               text = "";
            }

            shareViewModel.setText(text);
         }

         shareViewModel = this.momentViewModel;
         if (shareViewModel != null) {
            shareViewModel.setSubtitle(vm.getNickName());
         }

         shareViewModel = this.momentViewModel;
         if (shareViewModel != null) {
            // The INVITATION content type tells the share screen to treat this as an invite rather
            // than another kind of moment.
            shareViewModel.setMode(ContentType.INVITATION.getValue());
         }
      }

      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         FragmentManager fragmentManager = activity.getSupportFragmentManager();
         if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (transaction != null) {
               // The share screen is added on top of the activity's content view, not in place of
               // this fragment, so this panel stays underneath it.
               transaction = transaction.add(android.R.id.content, new MomentShareFragment(), "moment_share");
               if (transaction != null) {
                  // Adding the transaction to the back stack lets back remove the share screen and
                  // return to this panel.
                  transaction = transaction.addToBackStack((String) null);
                  if (transaction != null) {
                     transaction.commit();
                  }
               }
            }
         }
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // doFinally hides the spinner after success, after an error and after disposal alike. The
      // list is only filled on success.
      Single request = ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listAircraft()).doFinally(() ->
            ((ContentLoadingProgressBar) HangarAndInviteFragment.this.findCachedView(R.id.network_request_loading_pb)).hide());
      DisposableKt.addTo(MapUtils.easySubscribe(request, new Function1<ApiService.AircraftList, Unit>() {
         @Override
         public Unit invoke(ApiService.AircraftList aircraftList) {
            RecyclerView listView = (RecyclerView) HangarAndInviteFragment.this.findCachedView(R.id.hangar_aircraft_list_rv);
            // Each row click is forwarded through AircraftItemClickReference to
            // onAircraftItemClicked together with the adapter's list and the row position.
            listView.setAdapter(new HangarAircraftAdapter(AircraftListKt.toUiAircraftList(aircraftList.getAircraft()), new AircraftItemClickReference(HangarAndInviteFragment.this)));
            return Unit.INSTANCE;
         }
      }), this.getCompositeDisposable());
      // The slide-in starts at once and runs alongside the network request. It does not wait for
      // the list.
      this.showGroup();
   }

   // a back press slides the panel out first and pops the fragment when the animation ends
   @Override
   protected boolean shouldHandleBackPress() {
      // Always returns true, so the back press is consumed here. The actual pop happens later, in
      // hideGroup's end listener.
      if (!this.hiding) {
         this.hideGroup();
      }

      return true;
   }

   /**
    * getOrNull turns an out-of-range position into null, and in that case the click is ignored.
    */
   private final void onAircraftItemClicked(final List<SkinItem> list, int position) {
      final SkinItem item = CollectionsKt.getOrNull(list, position);
      if (item != null) {
         SkinItem.SkinState state = item.getState().get();
         if (state != null) {
            switch (state) {
            case UNLOCK:
               // Only UNLOCK items send a request. doOnSubscribe shows the mask (visibility 0 is
               // VISIBLE) and the spinner before the call, and doFinally hides them again (8 is
               // GONE). This keeps further row taps blocked while the request is in flight.
               final Single request = ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().useAircraft(item.getId())).doOnSubscribe(disposable -> {
                  View mask = HangarAndInviteFragment.this.findCachedView(R.id.change_using_aircraft_mask);
                  mask.setVisibility(0);
                  ((ContentLoadingProgressBar) HangarAndInviteFragment.this.findCachedView(R.id.network_request_loading_pb)).show();
               }).doFinally(() -> {
                  ((ContentLoadingProgressBar) HangarAndInviteFragment.this.findCachedView(R.id.network_request_loading_pb)).hide();
                  View mask = HangarAndInviteFragment.this.findCachedView(R.id.change_using_aircraft_mask);
                  mask.setVisibility(8);
               });
               DisposableKt.addTo(MapUtils.easySubscribe(request, new UnlockResultHandler(item, list)), this.getCompositeDisposable());
               return;
            case LOCKED:
               // A LOCKED item shows its unlock description as a short toast (duration 0 is
               // LENGTH_SHORT) and sends no request.
               Toast.makeText(this.getActivity(), item.getUnlockDesc(), 0).show();
               return;
            // Any other state, such as USING, does nothing.
            default:
               break;
            }

         }
      }
   }

   private final void showGroup() {
      // Listeners are added to the one lazy animator and stay on it. This start listener therefore
      // also runs when hideGroup reverses the animator; it sets VISIBLE again, which changes
      // nothing.
      this.getTranslateYAnimator().addListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            ConstraintLayout group = (ConstraintLayout) HangarAndInviteFragment.this.findCachedView(R.id.slide_show_hide_group_cl);
            group.setVisibility(0);
         }
      });
      ObjectAnimator animator = this.getTranslateYAnimator();
      animator.setDuration(200L);
      // The 200 ms delay holds the slide-in back briefly after the view is created. The slide-in
      // then lasts another 200 ms.
      animator.setStartDelay(200L);
      animator.start();
   }

   private final void hideGroup() {
      if (this.hiding) {
         return;
      }
      // Set before the animation starts, so a back press or tap during the slide-out does not
      // restart the reverse. It is never set back to false, because the fragment is popped when
      // the slide-out ends.
      this.hiding = true;
      this.getTranslateYAnimator().addListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            FragmentActivity activity = HangarAndInviteFragment.this.getActivity();
            if (activity != null) {
               FragmentManager fragmentManager = activity.getSupportFragmentManager();
               // popBackStack would throw once the activity's state has been saved. In that case
               // the fragment is simply left in place.
               if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                  fragmentManager.popBackStack();
               }
            }

         }
      });
      ObjectAnimator animator = this.getTranslateYAnimator();
      animator.setDuration(200L);
      // The start delay is reset to zero because the animator still holds the 200 ms delay from
      // showGroup. reverse() then runs from the current translationY back to the panel height.
      animator.setStartDelay(0L);
      animator.reverse();
   }

   private final ObjectAnimator getTranslateYAnimator() {
      return this.translateYAnimatorLazy.getValue();
   }

   @Override
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void clearViewCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing the cache keeps lookups after a view is recreated from returning views of the
      // destroyed hierarchy.
      this.clearViewCache();
   }


   /**
    * Shows one row per SkinItem. Binding a row also re-subscribes its click handler with the list
    * and the row's current position.
    */
   public final class HangarAircraftAdapter extends RecyclerView.Adapter<HangarAircraftAdapter.AircraftViewHolder> {
      private List<SkinItem> aircraftList;
      private Function2<List<SkinItem>, Integer, Unit> itemClickListener;

      public final Function2<List<SkinItem>, Integer, Unit> getItemClickListener() {
         return this.itemClickListener;
      }

      @Override
      public int getItemCount() {
         return this.aircraftList.size();
      }

      @Override
      public AircraftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_hangar_aircraft_list_item, parent, false);
         return new AircraftViewHolder(binding);
      }

      @Override
      public void onBindViewHolder(AircraftViewHolder holder, int position) {
         // The item goes into the row's data binding, and its displayed state follows from that
         // binding.
         holder.bindAircraft(this.aircraftList.get(position));
         holder.onItemClick(this.aircraftList, position);
      }

      public HangarAircraftAdapter(List<SkinItem> uiAircraftList, Function2<List<SkinItem>, Integer, Unit> itemClickListener) {
         super();
         this.aircraftList = uiAircraftList;
         this.itemClickListener = itemClickListener;
      }


      public final class AircraftViewHolder extends RecyclerView.ViewHolder {
         private ViewDataBinding binding;
         private Disposable clicks;

         public final void bindAircraft(SkinItem uiAircraft) {
            // Passes the item to the binding variable with id 66. executePendingBindings applies
            // it right away, so a recycled row does not briefly show the previous item.
            this.binding.setVariable(66, uiAircraft);
            this.binding.executePendingBindings();
         }

         public final void onItemClick(final List<SkinItem> list, final int position) {
            if (this.clicks != null) {
               // CompositeDisposable.remove also disposes the earlier subscription. A recycled row
               // therefore fires only for its newest position.
               HangarAndInviteFragment.this.getCompositeDisposable().remove(this.clicks);
            }
            // The listener is read at click time, not at bind time, and a null listener ignores
            // the click.
            Disposable clicks = MapUtils.throttledClicks(this.itemView).subscribe(ignored -> {
               Function2<List<SkinItem>, Integer, Unit> listener = HangarAircraftAdapter.this.getItemClickListener();
               if (listener != null) {
                  listener.invoke(list, position);
               }

            });
            // Each bind replaces this row's previous subscription in the fragment's composite
            // disposable.
            this.clicks = clicks;
            DisposableKt.addTo(clicks, HangarAndInviteFragment.this.getCompositeDisposable());
         }

         public AircraftViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
         }
      }
   }

   /**
    * Asks ShareHelper, built for this activity and the QQ target code, to check its target. The
    * completion object then carries the same code to onShareChannelSelected.
    */
   final class QqShareClickListener implements Consumer<Object> {
      @Override
      public final void accept(Object ignored) {
         FragmentActivity activity = HangarAndInviteFragment.this.getActivity();
         if (activity != null) {
            int targetCode = ShareTarget.QQ.getCode();
            ShareHelper.Companion shareHelper = ShareHelper.Companion;
            shareHelper.getInstance(activity, targetCode).ensureQq(new QqShareCompletion(targetCode));
         }

      }
   }

   /**
    * Runs when ensureQq calls back. It turns the stored target code into the share channel.
    */
   final class QqShareCompletion implements Function0<Unit> {
      final int targetCode;

      @Override
      public Unit invoke() {
         HangarAndInviteFragment.this.onShareChannelSelected(this.targetCode);
         return Unit.INSTANCE;
      }

      QqShareCompletion(int targetCode) {
         this.targetCode = targetCode;
      }
   }

   /**
    * Same flow as the QQ listener, using ShareTarget.WECHATTIMELINE and ensureWeChatTimeline.
    */
   final class WechatTimelineShareClickListener implements Consumer<Object> {
      @Override
      public final void accept(Object ignored) {
         FragmentActivity activity = HangarAndInviteFragment.this.getActivity();
         if (activity != null) {
            int targetCode = ShareTarget.WECHATTIMELINE.getCode();
            ShareHelper.Companion shareHelper = ShareHelper.Companion;
            shareHelper.getInstance(activity, targetCode).ensureWeChatTimeline(new WechatTimelineShareCompletion(targetCode));
         }

      }
   }

   /**
    * Runs when ensureWeChatTimeline calls back and passes the timeline target code on.
    */
   final class WechatTimelineShareCompletion implements Function0<Unit> {
      final int targetCode;

      @Override
      public Unit invoke() {
         HangarAndInviteFragment.this.onShareChannelSelected(this.targetCode);
         return Unit.INSTANCE;
      }

      WechatTimelineShareCompletion(int targetCode) {
         this.targetCode = targetCode;
      }
   }

   /**
    * Same flow as the QQ listener, using ShareTarget.SINA and ensureWeibo.
    */
   final class WeiboShareClickListener implements Consumer<Object> {
      @Override
      public final void accept(Object ignored) {
         FragmentActivity activity = HangarAndInviteFragment.this.getActivity();
         if (activity != null) {
            int targetCode = ShareTarget.SINA.getCode();
            ShareHelper.Companion shareHelper = ShareHelper.Companion;
            shareHelper.getInstance(activity, targetCode).ensureWeibo(new WeiboShareCompletion(targetCode));
         }

      }
   }

   /**
    * Runs when ensureWeibo calls back and passes the SINA target code on.
    */
   final class WeiboShareCompletion implements Function0<Unit> {
      final int targetCode;

      @Override
      public Unit invoke() {
         HangarAndInviteFragment.this.onShareChannelSelected(this.targetCode);
         return Unit.INSTANCE;
      }

      WeiboShareCompletion(int targetCode) {
         this.targetCode = targetCode;
      }
   }

   /**
    * Same flow as the QQ listener, using ShareTarget.WECHATSESSION and ensureWeChat.
    */
   final class WechatSessionShareClickListener implements Consumer<Object> {
      @Override
      public final void accept(Object ignored) {
         FragmentActivity activity = HangarAndInviteFragment.this.getActivity();
         if (activity != null) {
            int targetCode = ShareTarget.WECHATSESSION.getCode();
            ShareHelper.Companion shareHelper = ShareHelper.Companion;
            shareHelper.getInstance(activity, targetCode).ensureWeChat(new WechatSessionShareCompletion(targetCode));
         }

      }
   }

   /**
    * Runs when ensureWeChat calls back and passes the session target code on.
    */
   final class WechatSessionShareCompletion implements Function0<Unit> {
      final int targetCode;

      @Override
      public Unit invoke() {
         HangarAndInviteFragment.this.onShareChannelSelected(this.targetCode);
         return Unit.INSTANCE;
      }

      WechatSessionShareCompletion(int targetCode) {
         this.targetCode = targetCode;
      }
   }

   // marks the chosen aircraft as in use once the server accepted it
   final class UnlockResultHandler implements Function1<Object, Unit> {
      final List<SkinItem> items;
      final SkinItem item;

      @Override
      public Unit invoke(Object response) {
         // Every item that was USING goes back to UNLOCK first. After this, the chosen item is the
         // only USING entry in the list.
         for (SkinItem other : this.items) {
            if (other.getState().get() == SkinItem.SkinState.USING) {
               other.getState().set(SkinItem.SkinState.UNLOCK);
            }
         }

         this.item.getState().set(SkinItem.SkinState.USING);
         HomeViewModel homeViewModel = HangarAndInviteFragment.this.homeViewModel;
         if (homeViewModel != null) {
            // Stores the chosen aircraft's id in the activity-scoped HomeViewModel, so other
            // screens sharing it see the new choice.
            homeViewModel.setAircraftCode(this.item.getId());
         }

         return Unit.INSTANCE;
      }

      UnlockResultHandler(SkinItem item, List<SkinItem> items) {
         this.item = item;
         this.items = items;
      }
   }

   /**
    * The adapter's click callback. It holds the fragment and forwards each click to the private
    * onAircraftItemClicked, with the position unboxed.
    */
   private static final class AircraftItemClickReference implements Function2<List<SkinItem>, Integer, Unit> {
      private final HangarAndInviteFragment receiver;

      @Override
      public Unit invoke(List<SkinItem> list, Integer position) {
         this.receiver.onAircraftItemClicked(list, position);
         return Unit.INSTANCE;
      }

      AircraftItemClickReference(HangarAndInviteFragment receiver) {
         this.receiver = receiver;
      }
   }
}
