/*
 * Shows a one-to-one chat with the user whose id arrives as the "targetUserId" intent extra, and
 * sends text and image messages to that user. On create it reads the extra, requests the first
 * page of messages and the user's profile, wires the input and buttons, and registers a broadcast
 * receiver that pulls in messages pushed while the screen is open. The loaded messages live in the
 * shared messages field: new ones are appended at the end and older pages are put in front. Each
 * message callback replaces that list with a new one and gives the RecyclerView a fresh
 * MessageAdapter over it. Images are first uploaded to object storage in parallel, and only then
 * is one image message per file sent through the API.
 */
package fun.privavo.android.message;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;

import fun.privavo.android.ImageInfo;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.BxLinearLayoutManager;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.databinding.CommentsBinding;
import fun.privavo.android.databinding.LeftMessageBinding;
import fun.privavo.android.databinding.MessageTimeBinding;
import fun.privavo.android.databinding.RightMessageBinding;
import fun.privavo.android.media.image.browse.ImageBrowseActivity;
import fun.privavo.android.user.SelfBrowseActivity;
import fun.privavo.android.user.UserBrowseActivity;
import fun.privavo.android.user.UserProfile;
import fun.privavo.android.user.UserProfile3;
import fun.privavo.android.util.DigestHash;
import fun.privavo.android.vincent.MediaItem;
import fun.privavo.android.vincent.MediaPickerActivity;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PrivateLetterActivity extends BaseActivity {

    public static final Companion COMPANION;

    static {
        COMPANION = new Companion(null);
    }

    /**
     * Messages currently shown, starting empty. Callbacks never mutate it in place: they build a
     * copy, change the copy and assign it back. LoadLatestCallback assigns null when the response
     * carries no chat list, which is why readers test for null.
     */
    private List<ChatRecord> messages = CollectionsKt.emptyList();
    private UserProfile3 userProfile = new UserProfile3(null, null, null, null,
            null, null, null, null, null, 0L, 0, null, null,
            null, null, null, false, 0, 0, 0, 0, 0, 0,
            null, null, null, null, 134217727, null);

    private CommentsBinding binding;
    /**
     * Id of the other participant. It is set from the intent in readIntentExtras, where a missing
     * extra becomes "" instead of null. It is the recipient of every send, and getItemViewType
     * compares each sender id with it to pick the side of the row.
     */
    private String targetUserId = "";
    /**
     * Both values are 0. They are only passed to the first list request in readIntentExtras;
     * pageSize is initialised from startId, so it is 0 as well.
     */
    private Integer startId = 0;
    private Integer pageSize = startId;
    /**
     * Items returned by MediaPickerActivity. onActivityResult sets this field and uploadImages
     * reads it.
     */
    private List<MediaItem> mediaItems;
    /**
     * Text read from the input field when the editor action fires; it is reset to "" after a send
     * is started.
     */
    private String messageText = "";

    /**
     * Lazily created cache of views by id, used by _$_findCachedViewById.
     */
    private HashMap viewCache17;

    /**
     * Handles the chat broadcast registered in registerChatReceiver and acts only when the
     * intent's "singleNoticeMomentId" extra equals targetUserId. With an empty list it requests
     * from 0 with 0; otherwise it passes the id of the last shown message as the second argument,
     * and RefreshCallback appends whatever comes back.
     */
    private BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String claimMomentId = intent.getStringExtra("singleNoticeMomentId");
            logging.Timber.debug("PrivateLetterActivity: " + claimMomentId);
            // The lock is the anonymous receiver object itself, not the activity.
            synchronized (this) {
                if (Intrinsics.areEqual(targetUserId, claimMomentId)) {
                    // If messages is null this test fails, the else branch finds no last message,
                    // and refreshMessages gets null as its second argument.
                    if (messages != null && messages.isEmpty()) {
                        refreshMessages(0, 0);
                    } else {
                        ChatRecord lastMessage = messages != null ? CollectionsKt.last(messages) : null;
                        refreshMessages(0, lastMessage != null ? lastMessage.getId() : null);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The generated binding for activity_private_letter is cast to CommentsBinding. Every view
        // used below (refreshLayout, commentList, inputField, the buttons) is reached through this
        // field, so it must be assigned before the setup calls that follow.
        ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_private_letter);
        binding = (CommentsBinding) contentBinding;

        // readIntentExtras must run first because it sets targetUserId, which its own requests and
        // the later listeners and receiver use.
        this.readIntentExtras();
        this.setupListeners();
        this.registerChatReceiver();
    }

    @SuppressLint({"CheckResult"})
    private void setupListeners() {
        // Pull-to-refresh requests the page before the first shown message, passing that message's
        // id as the start id and 0 as the second argument; LoadInitialCallback puts the result in
        // front. With no messages nothing is requested. The spinner is stopped here at once, and
        // again when the response arrives.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                if (messages != null && !messages.isEmpty()) {
                    loadOlderMessages(messages.get(0).getId(), 0);
                }
                SwipeRefreshLayout swipeRefreshLayout = binding.refreshLayout;
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        binding.getRoot().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                                             int oldTop, int oldRight, int oldBottom) {
                // the layout shrank (e.g. the keyboard opened): keep the newest message visible
                if (oldBottom > bottom && oldBottom != -1) {
                    if (messages != null && !messages.isEmpty()) {
                        RecyclerView recyclerView = binding.commentList;
                        Integer messageCount = messages != null ? messages.size() : null;
                        if (messageCount == null) {
                            Intrinsics.throwNpe();
                        }

                        recyclerView.scrollToPosition(messageCount.intValue() - 1);
                    }
                }
            }
        });

        // The keyboard action key sends the typed text as an MSG_TEXT message, and empty text
        // sends nothing. It returns true in both cases, so the action is always consumed.
        binding.inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                AppCompatEditText messageEd = binding.inputField;
                messageText = String.valueOf(messageEd.getText());

                if (!TextUtils.isEmpty(messageText)) {
                    fetchNewMessage(MessageType.MSG_TEXT.getValue(), messageText);

                    // The field is cleared as soon as the request is started, before any response
                    // arrives.
                    AppCompatEditText editText = binding.inputField;
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    messageText = "";
                }

                return true;
            }
        });

        ImageButton upBackIbn = binding.closeButton;
        // The close button finishes the activity. Like the two below, the subscription is kept in
        // the base class's composite disposable.
        Disposable backDisposable = MapUtils.throttledClicks((View) upBackIbn).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                finish();
            }
        });
        DisposableKt.addTo(backDisposable, getCompositeDisposable());

        ImageButton editMediaIbn = binding.sendButton;
        // The view bound as sendButton starts picking media through the permission-check helper.
        // Text is sent through the editor action above instead.
        Disposable mediaDisposable = MapUtils.throttledClicks((View) editMediaIbn).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                MediaPermissionsKt.sendMediaWithPermissionCheck(PrivateLetterActivity.this);
            }
        });
        DisposableKt.addTo(mediaDisposable, getCompositeDisposable());

        TextView plUserNickTv = binding.emptyView;
        // Tapping the view bound as emptyView opens the other user's profile. When targetUserId
        // equals the logged-in account id from DbConfig it opens the own-profile screen instead,
        // with no extra.
        Disposable nickDisposable = MapUtils.throttledClicks((View) plUserNickTv).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                if (!Intrinsics.areEqual(targetUserId, DbConfig.INSTANCE.getAccountId())) {
                    Intent userIntent = new Intent(PrivateLetterActivity.this, UserBrowseActivity.class);
                    userIntent.putExtra("userId", targetUserId);
                    startActivity(userIntent);
                } else {
                    Intent selfIntent = new Intent(PrivateLetterActivity.this, SelfBrowseActivity.class);
                    startActivity(selfIntent);
                }
            }
        });
        DisposableKt.addTo(nickDisposable, getCompositeDisposable());
    }

    /**
     * Asks the user to grant camera and storage permission. The positive button opens this app's
     * page in the system settings through a "package:" URI built from getPackageName(). The
     * negative button uses the shared DismissClickListener, which only closes the dialog.
     */
    public final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder((Context) this);
        builder.setMessage("该功能需要开启使用相机以及读取存储空间权限").setPositiveButton("去设置", (DialogInterface.OnClickListener) (new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface d, int which) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        })).setNegativeButton("算了", (DialogInterface.OnClickListener) DismissClickListener.INSTANCE);
        builder.show();
    }

    /**
     * Request code 1001 is the one onActivityResult checks before reading the picked media.
     */
    public final void openMediaPicker() {
        startActivityForResult(new Intent(this, MediaPickerActivity.class),
                1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled pick or a null intent is ignored. A missing
        // "selectedMedia" list becomes an empty list, and an empty list returns before any upload
        // is started.
        if (requestCode == 1001 && resultCode == -1 && data != null) {
            ArrayList<MediaItem> selectedMedia =
                    data.getParcelableArrayListExtra("selectedMedia");
            mediaItems = selectedMedia != null ? selectedMedia : (List<MediaItem>) (new ArrayList<MediaItem>());
            if (mediaItems.isEmpty()) {
                return;
            }
            uploadImages();
        }
    }

    /**
     * Builds one storage upload request and one ImageInfo per picked item, in the same order, with
     * the object name from buildObjectName. The uploads run in parallel on the io scheduler and
     * toList waits for every one of them. The image messages are therefore sent only after all
     * uploads succeed. If any single upload fails, no message is sent and the failure toast is
     * shown. Each ImageInfo is then serialized to JSON with Gson and sent as an MSG_IMAGE message
     * to targetUserId.
     */
    private void uploadImages() {
        List<PutObjectRequest> putObjectRequests = new ArrayList<>();
        final List<ImageInfo> imageInfos = new ArrayList<>();

        for (MediaItem mediaItem : mediaItems) {
            String objectName = buildObjectName(mediaItem);
            PutObjectRequest putObjectRequest = new PutObjectRequest("realpointpic", objectName, mediaItem.getAbsolutePath());
            // Width and height are strings on MediaItem. A value that does not parse as an int,
            // e.g. "" or "12.5", becomes 0.
            Integer parsedWidth = StringsKt.toIntOrNull(mediaItem.getWidth());
            int imageHeight = 0;
            int imageWidth = parsedWidth != null ? parsedWidth : 0;
            Integer parsedHeight = StringsKt.toIntOrNull(mediaItem.getHeight());
            if (parsedHeight != null) {
                imageHeight = parsedHeight;
            }

            imageInfos.add(new ImageInfo(objectName, mediaItem.getExtension(), Integer.valueOf(imageWidth), Integer.valueOf(imageHeight), null, 16, null));
            // All requests share one ProgressLogger. Each request gets its own RetryLogger, so a
            // retry log line names that request.
            putObjectRequest.setProgressCallback(ProgressLogger.INSTANCE);
            putObjectRequest.setRetryCallback(new RetryLogger(putObjectRequest));
            putObjectRequests.add(putObjectRequest);
        }

        // The PutObjectResult list itself is never read; it only signals that every upload has
        // finished. observeOn moves the send loop and the list updates onto the main thread.
        Disposable uploadDisposable = Flowable.fromIterable(putObjectRequests).parallel().runOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(PutObjectFunction.INSTANCE).sequential().toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PutObjectResult>>() {
            @Override
            public final void accept(List<PutObjectResult> putObjectResults) {
                // One send request is made per image, and each is handled on its own. Each
                // response appends its record to messages as it arrives.
                for (ImageInfo imageInfo : imageInfos) {
                    ApiService apiService = ApiClient.instance.getRxApi();
                    String userId = targetUserId;
                    String imageJson = new Gson().toJson(imageInfo);

                    MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(apiService.sendPrivateLetter(userId, MessageType.MSG_IMAGE.getValue(), imageJson)), new Function1() {
                        @Override
                        public Object invoke(Object result) {
                            onResult((ApiService.CommentPrivateLetter) result);
                            return Unit.INSTANCE;
                        }

                        public final void onResult(ApiService.CommentPrivateLetter it) {
                            ChatRecord newMsg = it.getComment() != null ? it.getComment().getRecord() : null;
                            if (newMsg != null) {
                                // Parsing and reformatting createTime leaves a plain decimal
                                // string, e.g. "0017" becomes "17". A value that is not a number
                                // throws NumberFormatException here.
                                newMsg.setCreateTime(String.valueOf(Long.parseLong(newMsg.getCreateTime())));
                            }

                            if (messages == null) {
                                Intrinsics.throwNpe();
                            }
                            List<ChatRecord> newMsgList = CollectionsKt.toMutableList(messages);
                            // A response without a record leaves messages and the list unchanged,
                            // even though the copy above was already made.
                            if (newMsg == null) {
                                return;
                            }

                            newMsgList.add(newMsg);
                            messages = CollectionsKt.toList(newMsgList);
                            RecyclerView rvMsg = binding.commentList;
                            // The list is rebound from scratch with a new layout manager and
                            // adapter over the updated messages, then scrolled to the newly added
                            // last row.
                            rvMsg.setLayoutManager(new BxLinearLayoutManager((Context) PrivateLetterActivity.this, 1, false));
                            MessageAdapter adapter = new MessageAdapter(messages);
                            rvMsg.setAdapter(adapter);
                            adapter.notifyItemInserted(messages.size() - 1);
                            rvMsg.setItemAnimator(new DefaultItemAnimator());
                            rvMsg.scrollToPosition(messages.size() - 1);
                        }
                    });
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable e) {
                Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        });
        DisposableKt.addTo(uploadDisposable, getCompositeDisposable());
    }

    /**
     * Names the object by the hash DigestHash.md5 returns for the file, plus a dot and the
     * extension. For example, extension "png" gives "<hash>.png". A blank extension leaves just
     * the hash, with no dot.
     */
    private String buildObjectName(MediaItem mediaItem) {
        File file = new File(mediaItem.getAbsolutePath());
        String hash = DigestHash.md5(file);
        String objectName;
        if (!StringsKt.isBlank(mediaItem.getExtension())) {
            objectName = hash + '.' + mediaItem.getExtension();
        } else {
            objectName = hash;
        }

        return objectName;
    }

    /**
     * A missing intent or extra leaves targetUserId as "", so the requests and comparisons that
     * follow never see null. Both the first message page and the user profile are requested from
     * here.
     */
    private void readIntentExtras() {
        Intent startIntent = getIntent();
        targetUserId = startIntent != null ? startIntent.getStringExtra("targetUserId") : null;
        if (targetUserId == null) {
            targetUserId = "";
        }
        loadInitialMessages(startId, pageSize);
        loadUserInfo();
    }

    /**
     * Opens ImageBrowseActivity on a one-element list that holds the given URL, starting at index
     * 0.
     */
    private void openImageBrowser(String imgUrl) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("img_zoomable_paths", CollectionsKt.arrayListOf(new String[]{imgUrl}));
        intent.putExtra("img_zoomable_index", 0);
        intent.setClass((Context) this, ImageBrowseActivity.class);
        startActivity(intent);
    }

    /**
     * LoadUserInfoCallback puts the returned user into the layout binding. The subscription joins
     * the composite disposable.
     */
    private void loadUserInfo() {
        getCompositeDisposable().add(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(
                ApiClient.instance.getRxApi().viewUser(this.targetUserId)), new LoadUserInfoCallback()));
    }

    /**
     * Only holds the two nested enums used by MessageAdapter.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Values compared with ChatRecord.getKind(). In this file only MSG_SYSTEM is checked, and
         * it selects the intermediate row.
         */
        public static enum MessageKind {
            MSG_SYSTEM(0),
            MSG_NORMAL(1),
            MSG_BUBBLE(2),
            MSG_MOMENT(3),
            MSG_USER(4);

            private int value;

            public final int getValue() {
                return this.value;
            }

            private MessageKind(int value) {
                this.value = value;
            }
        }

        /**
         * The adapter's view-type numbers: 0 is the left row for messages from targetUserId, 1 is
         * the right row for all other senders, and 2 is the intermediate row for system messages.
         */
        public static enum ViewType {
            MSG_RECEIVE(0),
            MSG_SEND(1),
            MSG_INTERMEDIATE(2);

            private int value;

            public final int getValue() {
                return this.value;
            }

            private ViewType(int value) {
                this.value = value;
            }
        }
    }

    /**
     * Numbers sent as the message type to sendPrivateLetter and compared with
     * ChatRecord.getType(). Only MSG_TEXT and MSG_IMAGE are used in this file.
     */
    public static enum MessageType {
        MSG_TEXT(1),
        MSG_IMAGE(2),
        MSG_VIDEO(3),
        MSG_ELSE(4);

        private int value;

        public final int getValue() {
            return this.value;
        }

        private MessageType(int value) {
            this.value = value;
        }
    }

    /**
     * Uses the same list endpoint as the two methods below; they differ only in their callback.
     * LoadInitialCallback puts the returned page in front of messages.
     */
    private void loadOlderMessages(Integer startId, Integer pcs) {
        getCompositeDisposable().add(DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(
                ApiClient.instance.getRxApi().listPrivateLettersByAccount(targetUserId, startId, pcs)), new LoadInitialCallback()),
                getCompositeDisposable()));
    }

    /**
     * RefreshCallback appends the returned page after messages.
     */
    private void refreshMessages(Integer startId, Integer pcs) {
        getCompositeDisposable().add(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(
                ApiClient.instance.getRxApi().listPrivateLettersByAccount(targetUserId, startId, pcs)), new RefreshCallback()));
    }

    /**
     * LoadLatestCallback replaces messages with the returned page.
     */
    private void loadInitialMessages(Integer startId, Integer pcs) {
        getCompositeDisposable().add(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(
                ApiClient.instance.getRxApi().listPrivateLettersByAccount(targetUserId, startId, pcs)), new LoadLatestCallback()));
    }

    /**
     * Permission results are forwarded to MediaPermissionsKt together with the request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MediaPermissionsKt.handlePermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Sends content with the given type to targetUserId. FetchNewCallback appends the record that
     * the response returns.
     */
    private void fetchNewMessage(int type, String content) {
        DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().sendPrivateLetter(
                targetUserId, type, content)), new FetchNewCallback()),
                getCompositeDisposable());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerChatReceiver, which onCreate calls.
        unregisterReceiver(this.chatReceiver);
    }

    /**
     * Only broadcasts with this action reach chatReceiver.
     */
    private void registerChatReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.GeTuiIntentService.chat");
        registerReceiver(this.chatReceiver, filter);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache17;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache17 == null) {
            this.viewCache17 = new HashMap();
        }
        View view = (View) this.viewCache17.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache17.put(viewId, view);
        }
        return view;
    }

    /**
     * Row for a message whose sender is targetUserId. onBindViewHolder sets the binding's item
     * before it calls bindImageClick.
     */
    public final class LeftViewHolder extends RecyclerView.ViewHolder {
        private final LeftMessageBinding binding;

        public final LeftMessageBinding getBinding() {
            return this.binding;
        }

        /**
         * Only for image messages: a tap on the left image opens the browser with the item's
         * content as the URL, at most once per second because of throttleFirst. The item is read
         * again at tap time, so a recycled holder opens the record it holds at that moment. Every
         * bind adds another subscription to the activity's composite disposable.
         */
        public final void bindImageClick() {
            ChatRecord record = this.binding.getItem();
            if (record != null && record.getType() == MessageType.MSG_IMAGE.getValue()) {
                View itemView = this.itemView;
                Disposable clickDisposable =
                        RxView.clicks((SimpleDraweeView) itemView.findViewById(R.id.msg_left_img))
                        .throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object it) {
                        ChatRecord item = LeftViewHolder.this.getBinding().getItem();
                        String content;
                        if (item == null || (content = item.getContent()) == null) {
                            content = "";
                        }
                        openImageBrowser(content);
                    }
                });
                DisposableKt.addTo(clickDisposable, getCompositeDisposable());
            }
        }

        public LeftViewHolder(LeftMessageBinding chatBinding) {
            super(chatBinding.getRoot());
            this.binding = chatBinding;
        }
    }

    /**
     * Row for a message from any sender other than targetUserId. It works like LeftViewHolder but
     * uses the msg_right_img view.
     */
    public final class RightViewHolder extends RecyclerView.ViewHolder {
        private final RightMessageBinding binding;

        public final RightMessageBinding getBinding() {
            return this.binding;
        }

        /**
         * Same tap handling as LeftViewHolder.bindImageClick, on the right-side image.
         */
        public final void bindImageClick() {
            ChatRecord record = this.binding.getItem();
            if (record != null && record.getType() == MessageType.MSG_IMAGE.getValue()) {
                View itemView = this.itemView;
                Disposable clickDisposable =
                        RxView.clicks((SimpleDraweeView) itemView.findViewById(R.id.msg_right_img))
                        .throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object it) {
                        ChatRecord item = RightViewHolder.this.getBinding().getItem();
                        String content;
                        if (item == null || (content = item.getContent()) == null) {
                            content = "";
                        }

                        openImageBrowser(content);
                    }
                });
                DisposableKt.addTo(clickDisposable, getCompositeDisposable());
            }
        }

        public RightViewHolder(RightMessageBinding chatBinding) {
            super(chatBinding.getRoot());
            this.binding = chatBinding;
        }
    }

    /**
     * Row for system-kind messages. The item is set from the list in onBindViewHolder.
     */
    public final class IntermediateViewHolder extends RecyclerView.ViewHolder {
        private final MessageTimeBinding binding;

        public final MessageTimeBinding getBinding() {
            return this.binding;
        }

        public IntermediateViewHolder(MessageTimeBinding chatBinding) {
            super(chatBinding.getRoot());
            this.binding = chatBinding;
        }
    }

    /**
     * Shows a fixed list that may be null; callers build a new adapter each time messages changes
     * instead of updating this one.
     */
    public final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ChatRecord> items;

        public MessageAdapter(List<ChatRecord> items) {
            super();
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == Companion.ViewType.MSG_RECEIVE.getValue()) {
                ViewDataBinding leftBinding = DataBindingUtil.inflate(PrivateLetterActivity.this.getLayoutInflater(), R.layout.message_item_private_letter_left, parent, false);
                holder = new LeftViewHolder((LeftMessageBinding) leftBinding);
            } else if (viewType == Companion.ViewType.MSG_SEND.getValue()) {
                ViewDataBinding rightBinding = DataBindingUtil.inflate(PrivateLetterActivity.this.getLayoutInflater(), R.layout.message_item_private_letter_right, parent, false);
                holder = new RightViewHolder((RightMessageBinding) rightBinding);
            } else if (viewType == Companion.ViewType.MSG_INTERMEDIATE.getValue()) {
                ViewDataBinding timeBinding = DataBindingUtil.inflate(PrivateLetterActivity.this.getLayoutInflater(), R.layout.message_item_private_letter_intermediate_msg, parent, false);
                holder = new IntermediateViewHolder((MessageTimeBinding) timeBinding);
            } else {
                ViewDataBinding leftBinding = DataBindingUtil.inflate(PrivateLetterActivity.this.getLayoutInflater(), R.layout.message_item_private_letter_left, parent, false);
                holder = new LeftViewHolder((LeftMessageBinding) leftBinding);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each layout is searched for msg_create_time_tv. When a layout has none, timeTv is
            // null and the time logic below changes nothing.
            TextView timeTv = (TextView) holder.itemView.findViewById(R.id.msg_create_time_tv);
            // The label is made visible first because a recycled holder may still have it hidden
            // from an earlier position.
            if (timeTv != null) {
                timeTv.setVisibility(View.VISIBLE);
            }

            // the time label is hidden when the previous message is less than a minute older
            if (position > 0) {
                long previousTime = 0L;
                long currentTime;
                ChatRecord current;
                String currentCreateTime;
                if (items != null && (current = items.get(position)) != null
                        && (currentCreateTime = current.getCreateTime()) != null) {
                    // createTime is compared as a raw long, and a missing time counts as 0. For
                    // example, previous 1000000 and current 1030000 differ by 30000, which is
                    // under 60000, so the label is hidden.
                    currentTime = Long.parseLong(currentCreateTime);
                } else {
                    currentTime = 0L;
                }

                if (items != null) {
                    ChatRecord previous = items.get(position - 1);
                    if (previous != null) {
                        String previousCreateTime = previous.getCreateTime();
                        if (previousCreateTime != null) {
                            previousTime = Long.parseLong(previousCreateTime);
                        }
                    }
                }

                if (currentTime - previousTime < 60000 && timeTv != null) {
                    timeTv.setVisibility(View.GONE);
                }
            }

            // Text messages show the text view and hide the image. Image messages hide the text
            // and show the image. Any other type leaves both views as the layout or an earlier
            // bind left them.
            if (holder instanceof LeftViewHolder) {
                LeftViewHolder leftHolder = (LeftViewHolder) holder;
                leftHolder.getBinding().setItem(items != null ? items.get(position) : null);
                leftHolder.bindImageClick();
                ChatRecord leftRecord;
                Integer tpLeft;
                if (items != null && (leftRecord = items.get(position)) != null) {
                    tpLeft = leftRecord.getType();
                } else {
                    tpLeft = null;
                }
                int textType = MessageType.MSG_TEXT.getValue();
                if (tpLeft == null || tpLeft.intValue() != textType) {
                    int imageType = MessageType.MSG_IMAGE.getValue();
                    if (tpLeft != null && tpLeft.intValue() == imageType) {
                        TextView leftMsg = (TextView) holder.itemView.findViewById(R.id.left_msg);
                        leftMsg.setVisibility(View.GONE);
                        SimpleDraweeView leftImg = (SimpleDraweeView) holder.itemView.findViewById(R.id.msg_left_img);
                        leftImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    TextView leftMsg = (TextView) holder.itemView.findViewById(R.id.left_msg);
                    leftMsg.setVisibility(View.VISIBLE);
                    leftMsg = (TextView) holder.itemView.findViewById(R.id.left_msg);
                    // Only the text view is filled here. For image messages the image view gets
                    // its content from the bound item.
                    leftMsg.setText(items.get(position).getContent());
                    SimpleDraweeView leftImg = (SimpleDraweeView) holder.itemView.findViewById(R.id.msg_left_img);
                    leftImg.setVisibility(View.GONE);
                }
            }

            if (holder instanceof RightViewHolder) {
                RightViewHolder rightHolder = (RightViewHolder) holder;
                rightHolder.getBinding().setItem(items != null ? items.get(position) : null);
                rightHolder.bindImageClick();
                ChatRecord rightRecord;
                Integer tpRight;
                if (items != null && (rightRecord = items.get(position)) != null) {
                    tpRight = rightRecord.getType();
                } else {
                    tpRight = null;
                }
                int textType = MessageType.MSG_TEXT.getValue();
                if (tpRight == null || tpRight.intValue() != textType) {
                    int imageType = MessageType.MSG_IMAGE.getValue();
                    if (tpRight != null && tpRight.intValue() == imageType) {
                        TextView rightMsg = (TextView) holder.itemView.findViewById(R.id.right_msg);
                        rightMsg.setVisibility(View.GONE);
                        SimpleDraweeView rightImg = (SimpleDraweeView) holder.itemView.findViewById(R.id.msg_right_img);
                        rightImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    TextView rightMsg = (TextView) holder.itemView.findViewById(R.id.right_msg);
                    rightMsg.setVisibility(View.VISIBLE);
                    SimpleDraweeView rightImg = (SimpleDraweeView) holder.itemView.findViewById(R.id.msg_right_img);
                    rightImg.setVisibility(View.GONE);
                    rightMsg = (TextView) holder.itemView.findViewById(R.id.right_msg);
                    rightMsg.setText(items.get(position).getContent());
                }
            }

            // System rows only receive their item; the time check above has already run for them
            // as well.
            if (holder instanceof IntermediateViewHolder) {
                MessageTimeBinding timeBinding = ((IntermediateViewHolder) holder).getBinding();
                timeBinding.setItem(items != null ? items.get(position) : null);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as 0 items.
            List<ChatRecord> list = this.items;
            return list != null ? list.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // A system-kind message gets the intermediate row. Otherwise a sender id equal to
            // targetUserId gives the left row, and any other sender, the own account included,
            // gives the right row. With a null list it returns MSG_SEND, but getItemCount is then
            // 0.
            List<ChatRecord> list = this.items;
            return list != null ? (list.get(position).getKind() == Companion.MessageKind
                    .MSG_SYSTEM.getValue() ? Companion.ViewType.MSG_INTERMEDIATE.getValue() :
                    (!Intrinsics.areEqual(list.get(position).getSenderId(), targetUserId) ?
                            Companion.ViewType.MSG_SEND.getValue() : Companion.ViewType.MSG_RECEIVE.getValue())) : Companion.ViewType.MSG_SEND.getValue();
        }
    }

    /**
     * Handles the response to a text send. It normalises createTime, appends the returned record,
     * rebuilds the list and scrolls to the new last row. These are the same steps as the
     * image-send callback in uploadImages, except that no item animator is set.
     */
    private final class FetchNewCallback implements Function1 {

        @Override
        public Object invoke(Object result) {
            onResult((ApiService.CommentPrivateLetter) result);
            return Unit.INSTANCE;
        }

        public final void onResult(ApiService.CommentPrivateLetter it) {
            ChatRecord newMsg = it.getComment() != null ? it.getComment().getRecord() : null;
            if (newMsg != null) {
                // Same round trip as in uploadImages: for example "0017" becomes "17", and a
                // non-numeric value throws.
                newMsg.setCreateTime(String.valueOf(Long.parseLong(newMsg.getCreateTime())));
            }

            if (messages == null) {
                Intrinsics.throwNpe();
            }
            List<ChatRecord> newMsgList = CollectionsKt.toMutableList(messages);
            if (newMsg == null) {
                return;
            }

            newMsgList.add(newMsg);
            messages = CollectionsKt.emptyList();
            messages = CollectionsKt.toList(newMsgList);
            RecyclerView rvMsg = binding.commentList;
            rvMsg.setLayoutManager(new BxLinearLayoutManager((Context) PrivateLetterActivity.this, 1, false));
            MessageAdapter adapter = new MessageAdapter(messages);
            rvMsg.setAdapter(adapter);
            adapter.notifyItemInserted(messages.size() - 1);
            rvMsg.scrollToPosition(messages.size() - 1);
        }

        FetchNewCallback() {
        }
    }

    /**
     * Handles pages requested by the chat receiver. A missing or empty chat list leaves everything
     * unchanged. Otherwise the page is appended after the current messages, or becomes the list
     * when none are shown, and the view scrolls to the last row.
     */
    private final class RefreshCallback implements Function1 {

        @Override
        public Object invoke(Object result) {
            onResult((ApiService.ChatContentList) result);
            return Unit.INSTANCE;
        }

        public final void onResult(ApiService.ChatContentList listWrap) {
            List chatList = listWrap.getChats();
            List<ChatRecord> records;
            List<ChatRecord> newMsgList;
            // Null at any step of the conversion yields an empty list, so the isEmpty check below
            // covers every case.
            if (chatList == null || (records = MessageUtilsKt.toUiChatList(chatList)) == null
                    || (newMsgList = CollectionsKt.toMutableList(records)) == null) {
                newMsgList = new ArrayList<>();
            }

            if (newMsgList.isEmpty()) {
                return;
            }

            if (messages != null && !messages.isEmpty()) {
                List<ChatRecord> mergedList = CollectionsKt.toMutableList(messages);
                mergedList.addAll(newMsgList);
                messages = CollectionsKt.toMutableList(CollectionsKt.toList(mergedList));
            } else {
                messages = CollectionsKt.toMutableList(CollectionsKt.toList(newMsgList));
            }

            RecyclerView rvMsg = binding.commentList;
            rvMsg.setLayoutManager(new BxLinearLayoutManager((Context) PrivateLetterActivity.this, 1, false));
            rvMsg.setAdapter(new MessageAdapter(messages));
            rvMsg.setItemAnimator(new DefaultItemAnimator());
            rvMsg.scrollToPosition(messages.size() - 1);
        }

        RefreshCallback() {
        }
    }

    /**
     * Handles pull-to-refresh pages. It puts the returned records in front of the current messages
     * and scrolls to index totalCount, which is where the first previously shown message now sits.
     * For example, 20 new records over 30 old gives 50 rows and a scroll to position 20.
     */
    private final class LoadInitialCallback implements Function1 {
        @Override
        public Object invoke(Object result) {
            onResult((ApiService.ChatContentList) result);
            return Unit.INSTANCE;
        }

        public final void onResult(ApiService.ChatContentList listWrap) {
            SwipeRefreshLayout swipeRefreshLayout = binding.refreshLayout;
            // Stops the spinner again, in case it was shown after the listener stopped it.
            swipeRefreshLayout.setRefreshing(false);
            List chatList = listWrap.getChats();
            List<ChatRecord> records;
            List<ChatRecord> newMsgList;
            if (chatList == null || (records = MessageUtilsKt.toUiChatList(chatList)) == null
                    || (newMsgList = CollectionsKt.toMutableList(records)) == null) {
                newMsgList = new ArrayList<>();
            }

            // The count is taken before the old messages are appended, so it is the number of new
            // records only.
            int totalCount = newMsgList.size();
            if (newMsgList.isEmpty()) {
                return;
            }

            if (messages == null) {
                Intrinsics.throwNpe();
            }
            newMsgList.addAll(CollectionsKt.toMutableList(messages));
            PrivateLetterActivity.this.messages = CollectionsKt.toList(newMsgList);
            RecyclerView rvMsg = binding.commentList;
            rvMsg.setLayoutManager(new BxLinearLayoutManager((Context) PrivateLetterActivity.this, 1, false));
            rvMsg.setAdapter(new MessageAdapter(messages));
            rvMsg.setItemAnimator(new DefaultItemAnimator());
            rvMsg.scrollToPosition(totalCount);
        }

        LoadInitialCallback() {
        }
    }

    /**
     * Puts the returned user into the layout binding, or null when the response has no user.
     */
    private final class LoadUserInfoCallback implements Function1 {
        @Override
        public Object invoke(Object result) {
            onResult((ApiService.UserWrap) result);
            return Unit.INSTANCE;
        }

        public final void onResult(ApiService.UserWrap it) {
            CommentsBinding userBinding = binding;
            UserProfile user = it.getUser();
            userBinding.setUser(user != null ? user.toUser() : null);
        }

        LoadUserInfoCallback() {
        }
    }

    private final class LoadLatestCallback implements Function1 {

        @Override
        public Object invoke(Object result) {
            onResult((ApiService.ChatContentList) result);
            return Unit.INSTANCE;
        }

        /**
         * Replaces messages with the first page, converted by toUiChatList, and scrolls to the
         * last row. When the chat list is null, messages becomes null and the check below throws
         * NullPointerException.
         */
        public final void onResult(ApiService.ChatContentList listWrap) {
            List chatList = listWrap.getChats();
            messages = chatList != null ? MessageUtilsKt.toUiChatList(chatList) : null;
            RecyclerView rvMsg = binding.commentList;
            rvMsg.setLayoutManager(new BxLinearLayoutManager((Context) PrivateLetterActivity.this, 1, false));
            rvMsg.setAdapter(new MessageAdapter(messages));
            rvMsg.setItemAnimator(new DefaultItemAnimator());
            if (messages == null) {
                Intrinsics.throwNpe();
            }
            rvMsg.scrollToPosition(messages.size() - 1);
        }

        LoadLatestCallback() {
        }
    }
}
