/*
 * Shows a dialog where the user writes a friend-request message to one target user. onCreateView
 * reads the target id, inflates the layout and wires a throttled send button whose click checks
 * the message length. sendApply then reads the text through the view cache and posts the request
 * through the API client, dismissing on success. Subscriptions go into the base class's composite
 * disposable, and the view cache is emptied when the view is destroyed.
 */
package fun.privavo.android.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;
import com.jakewharton.rxbinding2.view.RxView;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.common.BaseDialogFragment;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class FriendApplyDialogFragment extends BaseDialogFragment {

    private String targetUserId;

    public FriendApplyDialogFragment(){}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        String applyTo = args == null ? null : args.getString("userIdApplyTo");
        // A missing argument bundle and a missing "userIdApplyTo" key both fall back to the fixed
        // id written here.
        targetUserId = applyTo == null ? "2c9d8a0a4c70843abf79345478beb7e50c4a3fca" : applyTo;
        View view = inflater.inflate(R.layout.dialog_fragment_friend_apply, container, false);
        // throttleFirst lets the first click through and drops further clicks for 1000 ms, so a
        // quick double tap sends one request.
        getCompositeDisposable3().add(RxView.clicks(view.findViewById(R.id.send_friend_apply_btn)).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(o -> {
            AppCompatEditText applyMsgTiet = (AppCompatEditText) findCachedView(R.id.friend_apply_msg_tiet);
            // A message of 199 characters is sent; one of 200 or more is not sent and instead gets
            // an error on the text field.
            if (String.valueOf(applyMsgTiet.getText()).length() < 200) submit(this);
            else ((AppCompatEditText) findCachedView(R.id.friend_apply_msg_tiet)).setError("申请好友字数上限200字哦~");
        }));
        return view;
    }

    @Override
    public int getDialogWidth() {
        // Takes 75% of the screen width in dp and rounds it, e.g. 360 becomes 270.
        return MathKt.roundToInt(0.75*getResources().getConfiguration().screenWidthDp);
    }

    public static final void submit(FriendApplyDialogFragment fragment) {
        fragment.sendApply();
    }

    private void sendApply() {
        AppCompatEditText applyMsgTiet = (AppCompatEditText) findCachedView(R.id.friend_apply_msg_tiet);
        String introduceStr = String.valueOf(applyMsgTiet.getText());
        // dismiss is attached only through doOnSuccess, so this code closes the dialog just after
        // a successful request.
        getCompositeDisposable3().add(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().createFriendRequest(targetUserId, introduceStr))
        .doOnSuccess(response -> dismiss())));
    }

    public static final Companion companion = new Companion(null);

    private HashMap viewCache;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public View findCachedView(int viewId) {
        if (viewCache == null) viewCache = new HashMap();

        // Before the view exists getView is null, so null is returned and nothing is cached; a
        // null from findViewById is stored but still counts as a miss next time.
        View view = (View)viewCache.get(viewId);
        if (view == null) {
            View viewById = getView();
            if (viewById == null) {
                return null;
            }
            view = viewById.findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here keeps views of the destroyed hierarchy from being returned after
        // the view is recreated.
        clearViewCache();
    }
}
