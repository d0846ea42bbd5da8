/*
 * Robolectric tests of the one-to-one chat screen against a server from SignedIn.server(true),
 * stored in MessageJobsTest.server so the helpers reused from that class (phone, other, call,
 * rows, row, rowAt, idle) talk to it. A test seeds letters from another user through call, opens
 * PrivateLetterActivity with that user as targetUserId, and polls the chat list until a sent text,
 * an uploaded picture or a pushed letter adds its row. Pictures go through the media picker, whose
 * result is fed back by sendPicture.
 */
package fun.privavo.android.message;

import static fun.privavo.android.message.MessageJobsTest.call;
import static fun.privavo.android.message.MessageJobsTest.idle;
import static fun.privavo.android.message.MessageJobsTest.row;
import static fun.privavo.android.message.MessageJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.google.gson.JsonArray;
import androidx.databinding.DataBindingUtil;
import fun.privavo.android.R;
import fun.privavo.android.SignedIn;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.databinding.RightMessageBinding;
import fun.privavo.android.push.GeTuiPushHelper;
import fun.privavo.android.vincent.MediaItem;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.server.MessageTestData;
import standin.server.StandInServer;

/** A private chat read, answered with text and with an image (through OSS), and new letters by push. */
@RunWith(RobolectricTestRunner.class)
public class PrivateLetterTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Replaces the shared field, so every MessageJobsTest helper used here reaches this
        // server.
        MessageJobsTest.server = SignedIn.server(true);
    }

    @AfterClass
    public static void stopServer() {
        // Stops whatever server the shared field holds, which is the one started above.
        MessageJobsTest.stopServer();
    }

    @Test
    public void chatReadAndAnsweredWithTextAndImage() throws Exception {
        StandInServer server = MessageJobsTest.server();
        String me = SignedIn.as(server, MessageJobsTest.phone(), "Alice");
        String[] bob = MessageJobsTest.other("Bob");
        // Bob's letter is the chat's only row when it opens.
        call(bob, "notice/privatelettersend", "target_account_code", me, "content_type", "1", "content", "are you there?");
        PrivateLetterActivity activity = Robolectric.buildActivity(PrivateLetterActivity.class,
                new Intent().putExtra("targetUserId", bob[0])).setup().get();
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.private_letter_chatting_rv);
        // The adapter may be set only after the first load, so both are polled.
        SignedIn.idleUntil(() -> list.getAdapter() != null && rows(list) == 1);
        row(list, "are you there?");

        EditText input = activity.findViewById(R.id.message_ed);
        input.setText("");
        keyboardAction(input); // an empty letter is not sent
        input.setText("yes, here");
        keyboardAction(input);
        // Bob's letter and the one sent.
        SignedIn.idleUntil(() -> rows(list) == 2);
        row(list, "yes, here");
        // The field is cleared after a send.
        assertEquals("", input.getText().toString());
        // Bob's side of the server lists both letters, so the send reached the server.
        assertEquals(2, letters(bob, me).size());

        // Seven bytes go into the cache file; the download below must give back the same length.
        File picture = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        sendPicture(activity, picture);
        SignedIn.idleUntil(() -> rows(list) == 3);
        // the sent picture's row loads its picture from the address the letter carries: the uploaded picture
        String shown = ((RightMessageBinding) DataBindingUtil.getBinding(MessageJobsTest.rowAt(list, 2))).getItem().getContent();
        // Fetches the address the sent row carries; 7 bytes back means it names the stored upload.
        try (Response stored = new OkHttpClient().newCall(new Request.Builder().url(shown).build()).execute()) {
            assertEquals(7, stored.body().bytes().length);
        }

        // Waits until the server holds this app's push client id, so Bob's next letter arrives by
        // push, not by a reload.
        SignedIn.idleUntil(() -> GeTuiPushHelper.clientId.equals(MessageTestData.clientId(server, me)));
        call(bob, "notice/privatelettersend", "target_account_code", me, "content_type", "1", "content", "one more");
        SignedIn.idleUntil(() -> rows(list) == 4); // the push's chat broadcast loads it
        row(list, "one more");
    }

    @Test
    public void aPictureThatCannotBeUploadedShowsTheFailure() throws Exception {
        SignedIn.as(MessageJobsTest.server(), MessageJobsTest.phone(), "Alice");
        String[] bob = MessageJobsTest.other("Bob");
        PrivateLetterActivity activity = Robolectric.buildActivity(PrivateLetterActivity.class,
                new Intent().putExtra("targetUserId", bob[0])).setup().get();
        sendPicture(activity, new File(activity.getCacheDir(), "deleted.png")); // gone before it is sent
        // An upload that cannot read the file ends in this toast.
        SignedIn.idleUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The user picks the picture in the media picker, which sends it. */
    private static void sendPicture(PrivateLetterActivity activity, File picture) {
        // Granted before the click, so the media button starts the picker for a result, which is
        // read next.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        activity.findViewById(R.id.edit_media_ibn).performClick();
        idle();
        // Takes the picker's intent from the started-for-result queue.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<MediaItem> picked = new ArrayList<>();
        picked.add(new MediaItem(picture));
        // Answers as the picker would: OK with one picked MediaItem under "selectedMedia", which
        // sends it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedMedia", picked));
    }

    /** The action key of the field's keyboard: Send, not the Enter a multi-line field's keyboard shows. */
    private static void keyboardAction(EditText input) {
        EditorInfo keyboard = new EditorInfo();
        // Fills the EditorInfo with the options this field gives its keyboard.
        input.onCreateInputConnection(keyboard);
        // The no-Enter-action flag must be clear, or the keyboard would not show the action.
        assertEquals(0, keyboard.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        assertEquals(EditorInfo.IME_ACTION_SEND, keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        // Acts as a press of the Send key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** The letters between user as and peer, oldest first. */
    private static JsonArray letters(String[] as, String peer) throws Exception {
        // Read as user as, so the result shows what the server stored for both sides of the chat.
        return call(as, "notice/privateletterlistbyaccount", "target_account_code", peer, "min_id", "0", "max_id", "0")
                .getAsJsonArray("private_letter_list");
    }

    static String token() {
        return ApiClient.getSsid(ApiClient.instance);
    }
}
