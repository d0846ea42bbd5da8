/*
 * Shows the message thread between the user and one system account, whose id, name and avatar
 * arrive as intent extras. onCreate binds the layout, then initData fills the header and loads the
 * first page. Pull-to-refresh fetches records before the oldest one shown. A push broadcast naming
 * this account fetches records after the newest one shown. Every load calls
 * listPrivateLettersByAccount(systemId, beforeId, afterId), replaces the shared noticeList with a
 * new list and attaches a new MessageAdapter over it.
 */
package fun.privavo.android.message;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import fun.privavo.android.R;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService.ChatContentList;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.BxLinearLayoutManager;
import fun.privavo.android.databinding.BaseMessageBinding;
import fun.privavo.android.databinding.FriendsBindingBase;
import fun.privavo.android.media.image.browse.ImageBrowseActivity;
import fun.privavo.android.user.UserProfile3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SystemNoticesActivity extends BaseActivity {
    public static final Companion Companion;
    /**
     * Lazily created map from view id to looked-up view, used only by the two find-view-cache
     * methods near the end of the class.
     */
    private HashMap _$_findViewCache;
    private FriendsBindingBase binding;
    /**
     * Never mutated in place; each load builds a new list and reassigns it. Older pages go in
     * front and newer records go behind, so the adapter reads it top to bottom.
     */
    private List<ChatRecord> noticeList = CollectionsKt.emptyList();
    /**
     * Defaults to "" rather than null so that the equals checks in the receiver and in
     * getItemViewType can always be called on it.
     */
    private String systemId = "";
    private String systemName = "";
    private String systemAvatar = "";
    /**
     * The constructor sets both page fields to 0, so the first load sends 0 for both beforeId and
     * afterId.
     */
    private Integer pageStart = 0;
    private Integer pageEnd;

    /**
     * 监听器, 接收即时聊天的通知
     */
    private BroadcastReceiver noticeReceiver = new BroadcastReceiver() {

        // Acts only when the broadcast's "singleNoticeMomentId" extra equals systemId; pushes for
        // any other account are logged and ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            String singleNoticeMomentId = intent.getStringExtra("singleNoticeMomentId");
            logging.Timber.debug("PrivateLetterActivity: " + singleNoticeMomentId);
            // Locks the receiver object itself, not the activity.
            synchronized (this) {
                if (systemId.equals(singleNoticeMomentId)) {
                    List<ChatRecord> mMessageList = noticeList;
                    // With nothing shown yet, asks for (0, 0). Otherwise the id of the last record
                    // becomes afterId; a null list skips this branch and sends a null afterId.
                    if (mMessageList != null && mMessageList.isEmpty()) {
                        loadMoreNoticesPage(0, 0);
                    } else {
                        // load what follows the newest record shown
                        ChatRecord lastRecord = noticeList != null ? CollectionsKt.lastOrNull(noticeList) : null;
                        loadMoreNoticesPage(0, lastRecord != null ? lastRecord.getId() : null);
                    }

                }

            }
        }
    };

    /**
     * Wraps one inflated chat row and, for image records, keeps the two click subscriptions so
     * they can be dropped when the holder is bound again.
     */
    public final class MessageViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private BaseMessageBinding binding;
        /**
         * Each is also held in the activity's composite disposable; it is null when no image
         * listener is attached.
         */
        private Disposable leftClickSub;
        private Disposable rightClickSub;

        public final BaseMessageBinding getBinding() {
            return this.binding;
        }

        public MessageViewHolder(BaseMessageBinding binding, Context context) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        /**
         * Called on every bind. A recycled holder would otherwise pile up one subscription per
         * bind, so the old ones are first removed from the composite disposable, which in RxJava 2
         * also disposes them.
         */
        public final void bindClicks() {
            if (leftClickSub != null) {
                SystemNoticesActivity.this.getCompositeDisposable().remove(leftClickSub);
                leftClickSub = null;
            }
            if (rightClickSub != null) {
                SystemNoticesActivity.this.getCompositeDisposable().remove(rightClickSub);
                rightClickSub = null;
            }
            BaseMessageBinding binding = this.binding;
            ChatRecord message = binding.getMessage();
            // Only content type 2 (image) gets listeners. Both the left and right image views are
            // wired, whichever side is visible.
            if (message != null && message.getContentType() == 2) {
                View view = this.itemView;
                // throttleFirst(1000 ms) lets only the first tap in any one-second window through,
                // so a double tap opens the image browser once.
                Disposable leftClick = RxView.clicks((SimpleDraweeView) view.findViewById(R.id.msg_left_img)).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object it) {
                        openImageBrowser(MessageViewHolder.this.getBinding(), MessageViewHolder.this.getContext());
                    }
                });
                DisposableKt.addTo(leftClick, SystemNoticesActivity.this.getCompositeDisposable());
                leftClickSub = leftClick;
                View view2 = this.itemView;
                Disposable rightClick = RxView.clicks((SimpleDraweeView) view2.findViewById(R.id.msg_right_img)).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object it) {
                        openImageBrowser(MessageViewHolder.this.getBinding(), MessageViewHolder.this.getContext());
                    }
                });
                DisposableKt.addTo(rightClick, SystemNoticesActivity.this.getCompositeDisposable());
                rightClickSub = rightClick;
            }
        }

        public final Context getContext() {
            return this.context;
        }
    }


    /**
     * Builds one row per record from items. A new adapter is made on each load instead of being
     * notified of changes.
     */
    public final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        private final List<ChatRecord> items;

        @Override
        @SuppressLint({"InflateParams"})
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates the same layout holding both a left and a right bubble;
            // onBindViewHolder picks which one shows.
            ViewDataBinding view = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_msg_chatting, parent, false);
            BaseMessageBinding binding = (BaseMessageBinding) view;

            return new MessageViewHolder(binding, context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder this adapter creates is a MessageViewHolder, so this check only guards
            // the cast.
            if (holder instanceof MessageViewHolder) {
                BaseMessageBinding binding = ((MessageViewHolder) holder).getBinding();
                List<ChatRecord> list = this.items;
                // The message must be set before bindClicks, which reads it back from the binding
                // to decide whether to attach image listeners.
                binding.setMessage(list != null ? list.get(position) : null);
                ((MessageViewHolder) holder).bindClicks();
                // View type 0 (sent by the system account) fills the left bubble; type 1 fills the
                // right bubble.
                switch (holder.getItemViewType()) {
                    case 0: {
                        View view = holder.itemView;
                        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.left_layout);
                        linearLayout.setVisibility(View.VISIBLE);
                        View view2 = holder.itemView;
                        LinearLayout linearLayout2 = (LinearLayout) view2.findViewById(R.id.right_layout);
                        linearLayout2.setVisibility(View.GONE);
                        List<ChatRecord> list2 = this.items;
                        ChatRecord record = list2 != null ? list2.get(position) : null;
                        Integer contentType = record != null ? record.getContentType() : null;
                        // Type 1 shows the text and hides the image; type 2 does the reverse. Any
                        // other content type leaves the text and image visibility as they were.
                        if (contentType != null && contentType.intValue() == 1) {
                            View view3 = holder.itemView;
                            TextView textView = (TextView) view3.findViewById(R.id.left_msg);
                            textView.setVisibility(View.VISIBLE);
                            View view4 = holder.itemView;
                            TextView textView2 = (TextView) view4.findViewById(R.id.left_msg);
                            textView2.setText(items.get(position).getContent());
                            View view5 = holder.itemView;
                            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view5.findViewById(R.id.msg_left_img);
                            simpleDraweeView.setVisibility(View.GONE);
                        } else if (contentType != null && contentType.intValue() == 2) {
                            View view6 = holder.itemView;
                            TextView textView3 = (TextView) view6.findViewById(R.id.left_msg);
                            textView3.setVisibility(View.GONE);
                            View view7 = holder.itemView;
                            SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) view7.findViewById(R.id.msg_left_img);
                            simpleDraweeView2.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    case 1: {
                        View view8 = holder.itemView;
                        LinearLayout linearLayout3 = (LinearLayout) view8.findViewById(R.id.left_layout);
                        linearLayout3.setVisibility(View.GONE);
                        View view9 = holder.itemView;
                        LinearLayout linearLayout4 = (LinearLayout) view9.findViewById(R.id.right_layout);
                        linearLayout4.setVisibility(View.VISIBLE);
                        List<ChatRecord> list3 = this.items;
                        ChatRecord record = list3 != null ? list3.get(position) : null;
                        Integer contentType = record != null ? record.getContentType() : null;
                        if (contentType != null && contentType.intValue() == 1) {
                            View view10 = holder.itemView;
                            TextView textView4 = (TextView) view10.findViewById(R.id.right_msg);
                            textView4.setVisibility(View.VISIBLE);
                            View view11 = holder.itemView;
                            SimpleDraweeView simpleDraweeView3 = (SimpleDraweeView) view11.findViewById(R.id.msg_right_img);
                            simpleDraweeView3.setVisibility(View.GONE);
                            View view12 = holder.itemView;
                            TextView textView5 = (TextView) view12.findViewById(R.id.right_msg);
                            textView5.setText(items.get(position).getContent());
                        } else if (contentType != null && contentType.intValue() == 2) {
                            View view13 = holder.itemView;
                            TextView textView6 = (TextView) view13.findViewById(R.id.right_msg);
                            textView6.setVisibility(View.GONE);
                            View view14 = holder.itemView;
                            SimpleDraweeView simpleDraweeView4 = (SimpleDraweeView) view14.findViewById(R.id.msg_right_img);
                            simpleDraweeView4.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    default:
                }
            }
        }

        // 0 for records sent by this system account, 1 for all others
        @Override
        public int getItemViewType(int position) {
            ChatRecord chatRecord;
            List<ChatRecord> list = this.items;
            // A null list or record gives a null sendCode, which never equals systemId and so maps
            // to type 1.
            String sendCode = (list == null || (chatRecord = list.get(position)) == null) ? null : chatRecord.getSendCode();
            return systemId.equals(sendCode) ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            List<ChatRecord> list = this.items;
            // The activity always passes a list here, never null, because noticeList is always
            // assigned one.
            return list.size();
        }

        public MessageAdapter(List<ChatRecord> items, Context context) {
            this.items = items;
            this.context = context;
        }
    }

    private final void initListeners() {


        // With an empty list nothing is requested. Otherwise the id of the first (oldest) record
        // is sent as beforeId to fetch what precedes it.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                List<ChatRecord> arrayList = noticeList;
                if (!arrayList.isEmpty()) {
                    List<ChatRecord> arrayList2 = noticeList;
                    loadNoticesPage(Integer.valueOf(arrayList2.get(0).getId()), Integer.valueOf(0));
                }
                SwipeRefreshLayout swipeRefreshLayout = binding.refreshLayout;
                // Stops the spinner straight away; the load callback stops it again when the
                // response arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        View view = binding.backButton;

        // The back button is throttled through MapUtils, and its subscription joins the composite
        // disposable so it ends with the activity.
        Disposable backClick = MapUtils.throttledClicks(view).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                SystemNoticesActivity.this.finish();
            }
        });
        DisposableKt.addTo(backClick, getCompositeDisposable());
    }

    /**
     * Reads the three account extras, turning missing ones into "", then shows the header and
     * requests the first page. binding must already be set.
     */
    private final void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String stringExtra = intent.getStringExtra("systemName");
            if (stringExtra == null) {
                stringExtra = "";
            }
            systemName = stringExtra;
            String stringExtra2 = intent.getStringExtra("systemAvatar");
            if (stringExtra2 == null) {
                stringExtra2 = "";
            }
            systemAvatar = stringExtra2;
            String stringExtra3 = intent.getStringExtra("systemId");
            if (stringExtra3 == null) {
                stringExtra3 = "";
            }
            systemId = stringExtra3;
        }
        // Header profile built from the account id, avatar and name only; every other argument is
        // null, zero or false.
        UserProfile3 userProfile3 = new UserProfile3(systemId, systemAvatar, null, null, null, systemName, null, null, null, 0L, 0, null, null, null, null, null, false, 0, 0, 0, 0, 0, 0, null, null, null, null, 134217692, null);
        binding.setUser(userProfile3);
        loadLatestNoticesPage(pageStart, pageEnd);
    }

    /**
     * Opens the full-screen image browser with the record's content as the only path, starting at
     * index 0. The message must not be null.
     */
    private final void openImageBrowser(BaseMessageBinding binding, Context mContext) {
        ArrayList<String> paths = new ArrayList<>();
        ChatRecord message = binding.getMessage();
        paths.add(message.getContent());
        Intent intent = new Intent();
        intent.putStringArrayListExtra("img_zoomable_paths", paths);
        intent.putExtra("img_zoomable_index", 0);
        intent.setClass(this, ImageBrowseActivity.class);
        startActivity(intent);
    }

    /**
     * Fetches an older page and puts it in front of the current records, keeping the previously
     * top record in view.
     */
    private final void loadNoticesPage(Integer beforeId, Integer afterId) {
        Function1<ChatContentList, Unit> callback = listWrap -> {
            List<ChatContent> chats = listWrap.getChats();
            List<ChatRecord> convertedChats;
            List<ChatRecord> mutableLetters;
            if (chats == null || (convertedChats = MessageUtilsKt.toUiChatList(chats)) == null || (mutableLetters = CollectionsKt.toMutableList(convertedChats)) == null) {
                mutableLetters = new ArrayList<>();
            }
            // The count of fetched records is also the new index of the old first record. Example:
            // 5 shown and 3 fetched give 8 rows, and position 3 is the row that was on top before.
            int latestIndex = mutableLetters.size();
            mutableLetters.addAll(CollectionsKt.toMutableList(noticeList));
            noticeList = CollectionsKt.toList(mutableLetters);
            RecyclerView recyclerView = binding.listView;
            recyclerView.setLayoutManager(new BxLinearLayoutManager(this, 1, false));
            recyclerView.setAdapter(new MessageAdapter(noticeList, this));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Scrolling to latestIndex keeps the reader at the spot where they pulled, instead of
            // jumping to either end.
            recyclerView.scrollToPosition(latestIndex);
            SwipeRefreshLayout swipeRefreshLayout = binding.refreshLayout;
            swipeRefreshLayout.setRefreshing(false);
            return Unit.INSTANCE;
        };
        getCompositeDisposable().add(DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listPrivateLettersByAccount(systemId, beforeId, afterId)), callback), getCompositeDisposable()));
    }

    /**
     * Fetches records newer than those shown, appends them and scrolls to the last row. The
     * receiver's push handler is its only caller.
     */
    private final void loadMoreNoticesPage(Integer beforeId, Integer afterId) {
        Function1<ChatContentList, Unit> callback = listWrap -> {
            List<ChatContent> chats = listWrap.getChats();
            List<ChatRecord> convertedChats;
            List<ChatRecord> mutableLetters;
            if (chats == null || (convertedChats = MessageUtilsKt.toUiChatList(chats)) == null || (mutableLetters = CollectionsKt.toMutableList(convertedChats)) == null) {
                mutableLetters = new ArrayList<>();
            }
            List<ChatRecord> arrayList = noticeList;
            List<ChatRecord> list;
            // When nothing is shown yet, the fetched records alone become the list.
            if (arrayList == null || arrayList.isEmpty()) {
                list = CollectionsKt.toList(mutableLetters);
            } else {
                List<ChatRecord> arrayList2 = noticeList;
                List<ChatRecord> tmpNew = CollectionsKt.toMutableList(arrayList2);
                tmpNew.addAll(mutableLetters);
                list = CollectionsKt.toList(tmpNew);
            }
            noticeList = list;
            RecyclerView recyclerView = binding.listView;
            recyclerView.setLayoutManager(new BxLinearLayoutManager(this, 1, false));
            recyclerView.setAdapter(new MessageAdapter(noticeList, this));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            List<ChatRecord> arrayList3 = noticeList;
            // Example: 5 shown and 2 appended give 7 rows, so the list scrolls to position 6, the
            // newest record.
            recyclerView.scrollToPosition(arrayList3.size() - 1);
            SwipeRefreshLayout swipeRefreshLayout = binding.refreshLayout;
            swipeRefreshLayout.setRefreshing(false);
            return Unit.INSTANCE;
        };
        getCompositeDisposable().add(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listPrivateLettersByAccount(systemId, beforeId, afterId)), callback));
    }

    /**
     * Loads the first page and replaces noticeList outright, then scrolls to the end. Unlike the
     * other two loaders, it leaves the refresh spinner alone.
     */
    private final void loadLatestNoticesPage(Integer beforeId, Integer afterId) {
        Function1<ChatContentList, Unit> callback = listWrap -> {
            List<ChatContent> chats = listWrap.getChats();
            // A response without chats leaves an empty list, so the adapter shows no rows.
            noticeList = chats != null ? MessageUtilsKt.toUiChatList(chats) : CollectionsKt.<ChatRecord>emptyList();
            RecyclerView recyclerView = binding.listView;
            recyclerView.setLayoutManager(new BxLinearLayoutManager(this, 1, false));
            recyclerView.setAdapter(new MessageAdapter(noticeList, this));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            List<ChatRecord> arrayList = noticeList;
            recyclerView.scrollToPosition(arrayList.size() - 1);
            return Unit.INSTANCE;
        };
        getCompositeDisposable().add(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listPrivateLettersByAccount(systemId, beforeId, afterId)), callback));
    }

    /**
     * binding must be assigned before initData and initListeners, since both use it, as do the
     * load callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, R.layout.message_acti_system_notices);
        this.binding = (FriendsBindingBase) contentView;
        initData();
        initListeners();
        // The receiver is registered only after systemId is known, so an incoming push can be
        // matched against it.
        registerNoticeReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerNoticeReceiver in onCreate; the receiver is unregistered once the
        // activity is destroyed.
        unregisterReceiver(this.noticeReceiver);
    }

    /**
     * Listens for the chat push action broadcast within the app. Its handler reloads only when the
     * push names this activity's account.
     */
    private final void registerNoticeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.GeTuiIntentService.chat");
        registerReceiver(this.noticeReceiver, intentFilter);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * Returns the cached view for an id, looking it up on first use. A null result is stored too,
     * but get then returns null again, so the lookup is repeated.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    static {
        // Builds the single Companion instance; the class has no members, only a private
        // constructor.
        Companion = new Companion();
    }

    public SystemNoticesActivity() {
        int i = 0;
        this.pageStart = i;
        this.pageEnd = i;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
