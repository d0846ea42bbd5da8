/*
 * Shows the message screen as one list: the first row is a notice header, with entries for four
 * notice kinds and a tip about notification settings, and the rows after it are private chats. The
 * shared state lives in MessageViewModel: the chat list LiveData, the last sync time and the
 * notice summary. onResume and the two broadcast receivers call mergeChatList and loadTopNotices,
 * which fetch from the API and write the results into the view model. The observer set up in
 * onCreate passes each new chat list to ChatListAdapter.updateChats, which diffs it off the main
 * thread. Row taps open chats, notice fragments or profiles, and a long press deletes a chat after
 * the user confirms.
 */
package fun.privavo.android.message;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.BxLinearLayoutManager;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.databinding.ChatListBinding;
import fun.privavo.android.databinding.NoticeBaseBinding;
import fun.privavo.android.databinding.ProfileBinding;
import fun.privavo.android.R;
import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.user.SelfBrowseActivity;
import fun.privavo.android.user.UserBrowseActivity;
import fun.privavo.android.user.UserType;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MessageMainActivity extends BaseActivity {
    /**
     * Holds the state that the binding, the adapter and every network callback read and write: the
     * personal chat list, the last sync time and the notice summary.
     */
    private MessageViewModel mMessageViewModel;
    /**
     * Cache for _$_findCachedViewById, created on first lookup and emptied by _$_findViewCache
     * clearing.
     */
    private HashMap<Integer, View> _$_findViewCache;
    /**
     * Any broadcast matching the notice action refetches the notice summary while the activity is
     * alive.
     */
    private BroadcastReceiver noticeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadTopNotices();
        }
    };
    /**
     * Any broadcast matching the chat action runs an incremental chat sync, so new messages appear
     * without waiting for onResume.
     */
    private BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mergeChatList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The model comes from ViewModelProviders, so it survives configuration changes and the
        // chat list and sync time are kept across recreation.
        ViewModel viewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        mMessageViewModel = (MessageViewModel) viewModel;
        super.onCreate(savedInstanceState);
        ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.message_activity_main);
        ChatListBinding binding = (ChatListBinding) contentBinding;
        // The layout binds directly to the view model, so header fields update from it without
        // extra code here.
        binding.setItem(mMessageViewModel);
        ImageButton upBackIbn = binding.upBackButton;
        Disposable upBackDisposable = MapUtils.throttledClicks(upBackIbn).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                finish();
            }
        });
        // Collected in the activity's composite disposable so the click subscription is released
        // with the other activity subscriptions.
        DisposableKt.addTo(upBackDisposable, getCompositeDisposable());
        RecyclerView chatsView = (RecyclerView) _$_findCachedViewById(R.id.chats_with_notice_head_rv);
        chatsView.setLayoutManager(new BxLinearLayoutManager(this));
        List<UiChat> chats = mMessageViewModel.getPersonalChats().getValue();
        // The LiveData may not have a value yet, so the adapter starts with an empty list; the
        // observer below fills it later.
        List<UiChat> initialChats = chats == null ? CollectionsKt.<UiChat>emptyList() : chats;
        final ChatListAdapter adapter = new ChatListAdapter(initialChats);
        RecyclerView adapterView = (RecyclerView) _$_findCachedViewById(R.id.chats_with_notice_head_rv);
        adapterView.setAdapter(adapter);
        // Only non-null lists reach the adapter, and each one is diffed against the list the
        // adapter currently shows.
        MapUtils.observeNonNull(MapUtils.nonNull(mMessageViewModel.getPersonalChats()), this,
                new Function1<List<UiChat>, Unit>() {
                    @Override
                    public Unit invoke(List<UiChat> it) {
                        adapter.updateChats(it);
                        return Unit.INSTANCE;
                    }
                });
        // Registered once here and unregistered in onDestroy, so the receivers stay active for the
        // whole life of the activity, even while it is in the background.
        registerReceivers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both refreshes run on every return to the foreground, including the first, so the list
        // and the header are current after leaving another screen.
        mergeChatList();
        loadTopNotices();
        // The tip is wanted only when system notifications are off for the app and the user has
        // not closed the tip; the close button in NoticeViewHolder stores false.
        if (!NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled()
                && NoticeSettingsKt.getNoticeEnabled()) {
            ConstraintLayout tipLayout = (ConstraintLayout) _$_findCachedViewById(R.id.notice_setting_open_tip_cl);
            // Showing happens through post; a tip already showing stays, and the method returns
            // early so the hide below is skipped.
            if ((tipLayout != null ? tipLayout.getVisibility() : 8) == 8) {
                ConstraintLayout postLayout = (ConstraintLayout) _$_findCachedViewById(R.id.notice_setting_open_tip_cl);
                if (postLayout != null) {
                    postLayout.post(new Runnable() {
                        @Override
                        public final void run() {
                            ConstraintLayout layout = (ConstraintLayout) _$_findCachedViewById(R.id.notice_setting_open_tip_cl);
                            if (layout != null) {
                                layout.setVisibility(0);
                            }
                        }
                    });
                }
            }
            return;
        }
        // Reached when notifications are enabled or the tip was closed.
        ConstraintLayout layout = (ConstraintLayout) _$_findCachedViewById(R.id.notice_setting_open_tip_cl);
        if (layout != null) {
            layout.setVisibility(8);
        }
    }

    private final void loadTopNotices() {
        // The response goes through the shared API processing, and only a successful UnreadCounts
        // reaches the view model; the subscription is tied to the activity's composite disposable.
        DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listTopNotices()),
                new Function1<UnreadCounts, Unit>() {
                    @Override
                    public Unit invoke(UnreadCounts it) {
                        mMessageViewModel.setNoticeSummary(it);
                        return Unit.INSTANCE;
                    }
                }), getCompositeDisposable());
    }

    private final void mergeChatList() {
        ApiService service = ApiClient.instance.getRxApi();
        MessageViewModel viewModel = mMessageViewModel;
        // Sends the stored last sync time, and the reply's timestamp becomes the next one.
        // Example: current [header, A, B, C] and received [B', D] first gives [header, A, C], then
        // [header, B', D, A, C].
        DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(service.listPrivateLetterTable(Long.valueOf(viewModel.getLastSyncTime()))),
                new Function1<ApiService.ChatListWrap, Unit>() {
                    @Override
                    public Unit invoke(ApiService.ChatListWrap chatListWrap) {
                        List<ApiChat> chats = chatListWrap.getChats();
                        if (chats != null) {
                            // A copy is edited rather than the LiveData's own list, because the
                            // adapter still holds the old list as the base for its diff.
                            List<UiChat> currentChats = CollectionsKt.toMutableList(mMessageViewModel.getPersonalChats().getValue());
                            List<UiChat> receivedChats = ChatMapper.toUiChats(chats);
                            // Drop the stale copy of every chat that came back from the server
                            for (UiChat receivedChat : receivedChats) {
                                for (UiChat currentChat : currentChats) {
                                    if (Intrinsics.areEqual(receivedChat.getChatId(), currentChat.getChatId())) {
                                        // The break is required. Removing and then continuing the
                                        // inner for-each would fail on the next iteration, and
                                        // only one stale entry per chat id is expected.
                                        currentChats.remove(currentChat);
                                        break;
                                    }
                                }
                            }
                            androidx.lifecycle.MutableLiveData<List<UiChat>> personalChats = mMessageViewModel.getPersonalChats();
                            // Index 0 is the notice header, so new chats go right after it
                            currentChats.addAll(1, receivedChats);
                            // Setting a new list triggers the observer in onCreate, which diffs it
                            // into the adapter.
                            personalChats.setValue(currentChats);
                        }
                        MessageViewModel model = mMessageViewModel;
                        Long syncTime = chatListWrap.getTimestamp();
                        // When the reply has no timestamp the sync time becomes 0, so the next
                        // request sends 0.
                        model.setLastSyncTime(syncTime != null ? syncTime.longValue() : 0L);
                        return Unit.INSTANCE;
                    }
                }), getCompositeDisposable());
    }

    /**
     * Each notice fragment is added over the whole content area and put on the back stack, so
     * pressing back removes it and shows the list again.
     */
    private final void noticeFriendReqClicked() {
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FriendReqListFragment()).addToBackStack((String) null).commit();
    }

    private final void noticeLandClicked() {
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ActivityListFragment()).addToBackStack((String) null).commit();
    }

    private final void noticeCommentClicked() {
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommentListFragment()).addToBackStack((String) null).commit();
    }

    private final void noticeSpreadLikeClicked() {
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SpreadLikeFragment()).addToBackStack((String) null).commit();
    }

    /**
     * A non-system target with a non-blank id opens the private letter screen. A system target
     * opens the system notices screen with its id, avatar and name. A non-system target with a
     * blank id does nothing.
     */
    private final void openChatOf(UiChat item) {
        if (!StringsKt.isBlank(item.getTargetId()) & item.getTargetKind() != UserType.SYSTEM) {
            Intent intent = new Intent();
            intent.putExtra("targetUserId", item.getTargetId());
            intent.setClass(this, PrivateLetterActivity.class);
            startActivity(intent);
        } else if (item.getTargetKind() == UserType.SYSTEM) {
            Intent intent = new Intent();
            intent.putExtra("systemId", item.getTargetId());
            intent.putExtra("systemAvatar", item.getTargetAvatar().get());
            intent.putExtra("systemName", item.getTargetNickName().get());
            intent.setClass(this, SystemNoticesActivity.class);
            startActivity(intent);
        }
    }

    private final void registerReceivers() {
        IntentFilter noticeFilter = new IntentFilter();
        // The notice and chat broadcasts use separate actions so that each one triggers only its
        // own refresh.
        noticeFilter.addAction("action.GeTuiIntentService.notice");
        registerReceiver(noticeReceiver, noticeFilter);
        IntentFilter chatFilter = new IntentFilter();
        chatFilter.addAction("action.GeTuiIntentService.chat");
        registerReceiver(chatReceiver, chatFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceivers in onCreate, which is the only place the two receivers are
        // registered.
        unregisterReceiver(noticeReceiver);
        unregisterReceiver(chatReceiver);
    }

    /**
     * The message includes the chat target's name. The positive button deletes through
     * removeChatOf, and the negative button only closes the dialog through the shared listener.
     */
    private final void confirmDeleteChat(final UiChat item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = "\u662f\u5426\u5220\u9664\u4e0e " + item.getTargetName().get();
        builder.setMessage(message + " \u7684\u804a\u5929\u5bf9\u8bdd\u6846")
                .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        removeChatOf(item);
                    }
                }).setNegativeButton("\u4ee5\u540e", NegativeDismissListener.INSTANCE);
        builder.show();
    }

    private final void removeChatOf(final UiChat item) {
        // The server removes the chat by target id first. Only after a successful reply is the
        // item dropped locally, by equality with the tapped UiChat. The new list is set so the
        // adapter diffs the removal.
        DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().removePrivateLetterTable(item.getTargetId())),
                new Function1<com.google.gson.JsonObject, Unit>() {
                    @Override
                    public Unit invoke(com.google.gson.JsonObject response) {
                        androidx.lifecycle.MutableLiveData<List<UiChat>> personalChats = mMessageViewModel.getPersonalChats();
                        List<UiChat> chats = CollectionsKt.toMutableList(mMessageViewModel.getPersonalChats().getValue());
                        chats.remove(item);
                        personalChats.setValue(CollectionsKt.toList(chats));
                        return Unit.INSTANCE;
                    }
                }), getCompositeDisposable());
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap<Integer, View> cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * The values serve as RecyclerView view types; getItemViewType and onCreateViewHolder compare
     * against them.
     */
    public enum ItemType {
        NOTICE(0),
        CHAT(1);

        private int value;

        ItemType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Index 0 of uiChats is the header slot and every later index is a chat, so getItemCount
     * includes the header.
     */
    public final class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<UiChat> uiChats;
        private Disposable pendingDiff;

        public ChatListAdapter(List<UiChat> uiChats) {
            super();
            this.uiChats = uiChats;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder holder;
            // The view type picks the layout: the notice header binding for type NOTICE, and a
            // chat row for anything else.
            if (viewType == ItemType.NOTICE.getValue()) {
                ViewDataBinding noticeBinding = DataBindingUtil.inflate(inflater,
                        R.layout.message_three_kind_notice, parent, false);
                NoticeBaseBinding binding = (NoticeBaseBinding) noticeBinding;
                holder = new NoticeViewHolder(binding);
            } else {
                ViewDataBinding chatBinding = DataBindingUtil.inflate(inflater,
                        R.layout.message_list_item_chat, parent, false);
                ProfileBinding binding = (ProfileBinding) chatBinding;
                holder = new ChatViewHolder(binding);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NoticeViewHolder) {
                ((NoticeViewHolder) holder).bind();
            } else {
                ((ChatViewHolder) holder).bind();
            }
        }

        @Override
        public int getItemCount() {
            return uiChats.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends only on position, so row 0 is always drawn as the header whatever
            // entry sits at index 0.
            return (position == 0 ? ItemType.NOTICE : ItemType.CHAT).getValue();
        }

        /**
         * Any diff still running is disposed of so an older result cannot be applied after a newer
         * one. The diff is computed on the computation scheduler and applied on the main thread.
         */
        public final void updateChats(final List<UiChat> uiChats) {
            if (pendingDiff != null) {
                pendingDiff.dispose();
            }
            final ChatDiffCallback diffCallback = new ChatDiffCallback(this.uiChats, uiChats);
            Single<DiffUtil.DiffResult> diffSingle = Single.fromCallable(new Callable<DiffUtil.DiffResult>() {
                @Override
                public DiffUtil.DiffResult call() {
                    return DiffUtil.calculateDiff(diffCallback);
                }
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
            pendingDiff = DisposableKt.addTo(MapUtils.easySubscribe(diffSingle, new Function1<DiffUtil.DiffResult, Unit>() {
                @Override
                public Unit invoke(DiffUtil.DiffResult diffResult) {
                    // The list is swapped just before dispatching, on the main thread, because
                    // dispatchUpdatesTo triggers binds that read uiChats and item counts.
                    ChatListAdapter.this.uiChats = uiChats;
                    diffResult.dispatchUpdatesTo(ChatListAdapter.this);
                    return Unit.INSTANCE;
                }
            }), MessageMainActivity.this.getCompositeDisposable());
        }

        public final class NoticeViewHolder extends RecyclerView.ViewHolder {
            private final NoticeBaseBinding binding;

            public NoticeViewHolder(NoticeBaseBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            /**
             * Each bind sets up new click subscriptions and adds them to the activity's composite
             * disposable. It then sets the tip's visibility from the same two conditions that
             * onResume checks.
             */
            public final void bind() {
                binding.setNoticeMessage(mMessageViewModel);
                ConstraintLayout settingTip = binding.noticeSettingOpenTipLayout;
                Disposable settingDisposable = MapUtils.throttledClicks(settingTip).subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object it) {
                        // Opens the system details settings page for this app's own package, where
                        // notifications can be turned on.
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", MessageMainActivity.this.getPackageName(), null));
                        MessageMainActivity.this.startActivity(intent);
                    }
                });
                DisposableKt.addTo(settingDisposable, MessageMainActivity.this.getCompositeDisposable());
                AppCompatImageView closeTip = binding.noticeTipCloseButton;
                Disposable closeDisposable = MapUtils.throttledClicks(closeTip).subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object it) {
                        // Storing false keeps the tip hidden from now on, both here and in
                        // onResume.
                        NoticeSettingsKt.setNoticeEnabled(false);
                        ConstraintLayout tip = binding.noticeSettingOpenTipLayout;
                        tip.setVisibility(8);
                    }
                });
                DisposableKt.addTo(closeDisposable, MessageMainActivity.this.getCompositeDisposable());
                // This check only shows the tip. Hiding it is done by the close button or by
                // onResume.
                if (!NotificationManagerCompat.from(MessageMainActivity.this.getApplicationContext()).areNotificationsEnabled()
                        && NoticeSettingsKt.getNoticeEnabled()) {
                    ConstraintLayout tip = binding.noticeSettingOpenTipLayout;
                    tip.setVisibility(0);
                }
                ConstraintLayout landCl = binding.noticeLandLayout;
                Disposable landDisposable = MapUtils.throttledClicks(landCl).subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object it) {
                        noticeLandClicked();
                    }
                });
                DisposableKt.addTo(landDisposable, MessageMainActivity.this.getCompositeDisposable());
                ConstraintLayout friendReqCl = binding.noticeFriendReqLayout;
                Disposable friendReqDisposable = MapUtils.throttledClicks(friendReqCl).subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object it) {
                        noticeFriendReqClicked();
                    }
                });
                DisposableKt.addTo(friendReqDisposable, MessageMainActivity.this.getCompositeDisposable());
                ConstraintLayout commentCl = binding.noticeCommentLayout;
                Disposable commentDisposable = MapUtils.throttledClicks(commentCl).subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object it) {
                        noticeCommentClicked();
                    }
                });
                DisposableKt.addTo(commentDisposable, MessageMainActivity.this.getCompositeDisposable());
                ConstraintLayout spreadLikeCl = binding.noticeSpreadLikeLayout;
                Disposable spreadLikeDisposable = MapUtils.throttledClicks(spreadLikeCl).subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object it) {
                        noticeSpreadLikeClicked();
                    }
                });
                DisposableKt.addTo(spreadLikeDisposable, MessageMainActivity.this.getCompositeDisposable());
                binding.executePendingBindings();
            }
        }

        public final class ChatViewHolder extends RecyclerView.ViewHolder {
            private final ProfileBinding binding;

            public ChatViewHolder(ProfileBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            public final void bind() {
                // Position 0 is the notice header
                if (getAdapterPosition() < 1) {
                    return;
                }
                // getOrNull returns null for a position past the end, for example while an update
                // is being applied; the row is then left unbound.
                final UiChat uiChat = CollectionsKt.getOrNull(uiChats, getAdapterPosition());
                if (uiChat != null) {
                    binding.setItem(uiChat);
                    View root = binding.getRoot();
                    MapUtils.throttledClicks2(root).subscribe(new Consumer<Object>() {
                        @Override
                        public final void accept(Object it) {
                            // The unread count is reset locally before the chat opens, so the
                            // badge clears without waiting for a sync.
                            uiChat.getUnreadCount().set(0);
                            openChatOf(uiChat);
                        }
                    });
                    // A long press asks for confirmation before anything is deleted.
                    com.jakewharton.rxbinding2.view.RxView.longClicks(binding.getRoot()).subscribe(new Consumer<Object>() {
                        @Override
                        public final void accept(Object it) {
                            confirmDeleteChat(uiChat);
                        }
                    });
                    AvatarDraweeView avatar = binding.avatar;
                    MapUtils.throttledClicks(avatar).subscribe(new Consumer<Object>() {
                        @Override
                        public final void accept(Object it) {
                            // Avatars of system targets ignore taps. The signed-in account's own
                            // id opens the self screen, and any other id opens that user's
                            // profile.
                            if (uiChat.getTargetKind() != UserType.SYSTEM) {
                                if (!Intrinsics.areEqual(uiChat.getTargetId(), DbConfig.INSTANCE.getAccountId())) {
                                    Intent intent = new Intent(MessageMainActivity.this, UserBrowseActivity.class);
                                    intent.putExtra("userId", uiChat.getTargetId());
                                    MessageMainActivity.this.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(MessageMainActivity.this, SelfBrowseActivity.class);
                                    MessageMainActivity.this.startActivity(intent);
                                }
                            }
                        }
                    });
                    binding.executePendingBindings();
                }
            }
        }

        /**
         * Rows are matched by chat id. The header entry at index 0 takes part in matching like any
         * chat.
         */
        public final class ChatDiffCallback extends DiffUtil.Callback {
            private final List<UiChat> oldList;
            private final List<UiChat> newList;

            public ChatDiffCallback(List<UiChat> old, List<UiChat> newList) {
                super();
                this.oldList = old;
                this.newList = newList;
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return Intrinsics.areEqual(oldList.get(oldItemPosition).getChatId(), newList.get(newItemPosition).getChatId());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                UiChat oldChat = oldList.get(oldItemPosition);
                UiChat newChat = newList.get(newItemPosition);
                // A row is redrawn if any of these five fields differs by equals.
                return Intrinsics.areEqual(oldChat.getLastMessage(), newChat.getLastMessage())
                        && Intrinsics.areEqual(oldChat.getLastMessageTime(), newChat.getLastMessageTime())
                        && Intrinsics.areEqual(oldChat.getUnreadCount(), newChat.getUnreadCount())
                        && Intrinsics.areEqual(oldChat.getTargetName(), newChat.getTargetName())
                        && Intrinsics.areEqual(oldChat.getTargetAvatar(), newChat.getTargetAvatar());
            }

            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }
        }
    }
}
