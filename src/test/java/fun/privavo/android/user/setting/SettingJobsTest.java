/*
 * Drives the settings screens under Robolectric against one test server that is started for the
 * whole class. Each test signs in its own phone number, opens SettingActivity the way the self
 * page does and taps views by id. It then checks up to three places: the server's record of the
 * user, the app's local database row, and the text on the top page. The helpers find views by
 * searching fragments from the newest one down, and each click or typed entry drains the main
 * looper. Background results are awaited with idleUntil, and database or network reads go through
 * off. The activity field is shared with every helper, so a test that moves to another activity
 * assigns it there before using find, click or enter.
 */
package fun.privavo.android.user.setting;

import static fun.privavo.android.SignedIn.idleUntil;
import static fun.privavo.android.SignedIn.off;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.sdk.android.oss.OSSClient;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import fun.privavo.android.DbAccount;
import fun.privavo.android.R;
import fun.privavo.android.SignedIn;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.OssClientHolder;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.common.LoadingFragment;
import fun.privavo.android.common.WebViewActivity;
import fun.privavo.android.user.DbUser;
import fun.privavo.android.user.setting.school.AddSchoolFragment;
import fun.privavo.android.user.setting.school.EditSchoolFragment;
import fun.privavo.android.user.setting.school.SchoolInfoFragment;
import fun.privavo.android.user.sign.LoginRegisterActivity;
import fun.privavo.android.util.DigestHash;
import fun.privavo.android.vincent.MediaItem;
import fun.privavo.android.vincent.MediaPickerActivity;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import standin.server.SettingTestData;
import standin.server.StandInServer;
import standin.server.State;

/** The settings screens against the stand-in server, from SettingActivity as the self page opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    /**
     * Shared by every test and never reset between them, so each test uses its own phone number
     * and account.
     */
    private static StandInServer server;
    /**
     * The activity that find, top, click and enter act on; open sets it, and the feedback test
     * replaces it with the screen it starts.
     */
    private FragmentActivity activity;

    /**
     * Runs once before any test, so all tests share this server's state.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = SignedIn.server(true);
    }

    /**
     * Runs once after the last test and stops the shared server.
     */
    @AfterClass
    public static void stopServer() {
        SignedIn.stop(server);
    }

    // ----------------------------------------------------------------

    @Test
    public void aboutPagesAndCache() throws Exception {
        // Opened from the menu, so the first page is the settings list rather than the profile.
        SignedIn.as(server, "13950000101", "Nick");
        open(false);
        click(R.id.user_setting_account_about_tv);
        assertEquals("版本 2.2.03", this.<TextView>find(R.id.about_version_tv).getText().toString());
        click(R.id.user_about_privacy_policy_tv);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the page name is checked, so the assertion holds whatever base address the server
        // uses.
        assertTrue(web.getStringExtra("web_url").endsWith("/yszq.html"));
        click(R.id.up_back_ibn);
        // The back press pops the page, and the list is back on top only after the looper runs,
        // hence the wait.
        idleUntil(() -> top() instanceof SettingFragment);

        click(R.id.cache_clean_tv);
        AlertDialog cache = (AlertDialog) ShadowDialog.getLatestDialog();
        // The size after the prefix varies with the cache, so only the prefix is compared.
        assertTrue(shadowOf(cache).getMessage().toString().startsWith("当前缓存为 "));
        cache.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void logoutReturnsToLoginAndEndsTheSession() throws Exception {
        SignedIn.as(server, "13950000111", "Nick");
        open(false);
        click(R.id.logout_tv);
        positive();
        // The login screen is started as the activity finishes, so the started intent is read only
        // after isFinishing turns true.
        idleUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
        // Exact equality means both flags are set and no others, so the login screen starts in a
        // fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // The local account row is cleared in the background; the lambda cannot throw checked
        // exceptions, so failures from off are wrapped.
        idleUntil(() -> {
            try {
                return off(() -> loggedInAccount() == null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    // ----------------------------------------------------------------

    @Test
    public void textFieldsAreCheckedSavedAndShown() throws Exception {
        // me is the user code that stored uses to read this user's local row.
        String me = SignedIn.as(server, "13950000201", "Nick");
        openInfo();
        click(R.id.user_setting_account_nick_name_tv);
        enter(R.id.info_editing_et, "a");
        click(R.id.editing_submit_tv);
        // A one-letter nickname is refused on the page itself: the error sits on the field and the
        // editor stays open.
        assertEquals(activity.getString(R.string.error_invalid_nickname), this.<EditText>find(R.id.info_editing_et).getError().toString());
        Thread.sleep(1100); // one click a second
        // The value is sent trimmed: the surrounding spaces are gone in the server's copy checked
        // below.
        enter(R.id.info_editing_et, " 小明_7 ");
        click(R.id.editing_submit_tv);
        idleUntil(() -> top() instanceof UserInfoFragment);
        assertEquals("小明_7", server().nickName);

        click(R.id.user_setting_account_name_tv);
        enter(R.id.info_editing_et, "Tom");
        click(R.id.editing_submit_tv);
        // The username check also runs on the page and marks the same field, with its own message.
        assertEquals(activity.getString(R.string.error_invalid_username), this.<EditText>find(R.id.info_editing_et).getError().toString());
        Thread.sleep(1100);
        enter(R.id.info_editing_et, "韩梅梅");
        click(R.id.editing_submit_tv);
        idleUntil(() -> top() instanceof UserInfoFragment);

        click(R.id.user_setting_account_signature_tv);
        enter(R.id.info_editing_et, "Hello there");
        click(R.id.editing_submit_tv);
        idleUntil(() -> top() instanceof UserInfoFragment);
        click(R.id.user_setting_account_city_tv);
        enter(R.id.info_editing_et, "Hangzhou");
        click(R.id.editing_submit_tv);
        // The server's city is part of the wait because the last save may still be in flight when
        // the profile page comes back.
        idleUntil(() -> top() instanceof UserInfoFragment && "Hangzhou".equals(server().city));

        State.User held = server();
        assertEquals("韩梅梅", held.userName);
        assertEquals("Hello there", held.introduction);
        // The city is the last field saved, so the test waits on it before reading the other
        // columns of the local row.
        idleUntil(() -> "Hangzhou".equals(stored(me).getLivingCity()));
        DbUser row = stored(me);
        assertEquals("小明_7", row.getNickName());
        assertEquals("韩梅梅", row.getRealName());
        assertEquals("Hello there", row.getIntroduce());
        // The page is captured once, and each value is awaited on it because the refresh of the
        // shown rows can lag behind the saves.
        View page = top().getView();
        for (String shown : new String[] {"小明_7", "韩梅梅", "Hello there", "Hangzhou"}) {
            idleUntil(() -> hasText(page, shown));
        }
    }

    @Test
    public void sexChangesOnceAndBirthdayIsSaved() throws Exception {
        String me = SignedIn.as(server, "13950000211", "Nick"); // a stand-in user starts as 女
        openInfo();
        click(R.id.user_setting_account_sex_tv);
        positive(); // "性别只能修改一次！"
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 0, 0); // 男
        idleUntil(() -> "男".equals(server().sex));
        idleUntil(() -> "男".equals(stored(me).getSexStr()));
        // The default of 1 in getInt means a missing key fails the check, so the code must have
        // written 0 explicitly.
        assertEquals(0, activity.getSharedPreferences("dangerous", 0).getInt("canChangeSex", 1));
        Thread.sleep(1100);
        click(R.id.user_setting_account_sex_tv);
        assertSame(choice, ShadowDialog.getLatestDialog()); // the row no longer opens the dialogs
        // The server is asked directly through the app's API client, which shows that it refuses a
        // second change too.
        assertEquals(StandInServer.ERROR, serverError(ApiClient.instance.getRxApi().updateUserInfo("sex", "女")));

        click(R.id.user_setting_account_birthday_tv);
        AlertDialog dates = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dates.findViewById(R.id.date_picker)).updateDate(2001, 2, 7);
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "2001-3-7".equals(server().birthday));
        idleUntil(() -> "2001-3-7".equals(stored(me).getBirthDate()));
        idleUntil(() -> hasText(top().getView(), "2001-3-7"));
    }

    @Test
    public void savingANameKeepsTheStoredSchool() throws Exception {
        String me = SignedIn.as(server, "13950000221", "Nick");
        DbUser row = stored(me);
        // The school id is set on the local row and written back before the profile opens, so the
        // later name save has a value it could overwrite.
        row.setGraduatedId(7);
        off(() -> {
            DbConfig.INSTANCE.getXxDatabase().userDao().insert(row);
            return null;
        });
        openInfo();
        click(R.id.user_setting_account_nick_name_tv);
        enter(R.id.info_editing_et, "小红");
        click(R.id.editing_submit_tv);
        idleUntil(() -> "小红".equals(stored(me).getNickName()));
        // The nickname save must leave the graduated id the test wrote earlier unchanged.
        assertEquals(7, stored(me).getGraduatedId());
    }

    // ----------------------------------------------------------------

    @Test
    public void backgroundColours() throws Exception {
        String me = SignedIn.as(server, "13950000301", "Nick");
        openInfo();
        click(R.id.user_setting_account_bg_tv);
        RecyclerView grid = find(R.id.user_setting_bg_choose_rv);
        // At least six children must exist because the test clicks the one at index 5.
        idleUntil(() -> grid.getChildCount() > 5);
        grid.getChildAt(5).performClick(); // #2196F3: the old accent becomes the background
        // The choice is applied on the main looper before submit reads it.
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.editing_submit_tv);
        idleUntil(() -> top() instanceof UserInfoFragment);
        // After the pick, ltColor holds the other colour and rbColor the one that was tapped.
        assertEquals("#673AB7", server().ltColor);
        assertEquals("#2196F3", server().rbColor);
        idleUntil(() -> "#2196F3".equals(stored(me).getBgColorRB()));
        assertEquals("#673AB7", stored(me).getBgColorLT());
    }

    // ----------------------------------------------------------------

    @Test
    public void avatarIsPickedCroppedUploadedAndShown() throws Exception {
        String me = SignedIn.as(server, "13950000401", "Nick");
        // The upload below needs the storage client, which may not exist yet right after sign-in.
        waitForOssClient();
        // With all three permissions granted up front, the avatar page goes straight to the picker
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        openInfo();
        click(R.id.user_setting_account_avatar_tv);
        // Submitting the avatar page starts the media picker for a result.
        click(R.id.editing_submit_tv);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picked image is handed back as the picker's result; the page reacts by starting the
        // crop screen.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked(picture("avatar.png")));

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop screen must be started with this request code, because its result comes back to
        // the profile under it.
        assertEquals(1008, crop.requestCode);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // a card in the device
        // The crop screen is built from the very intent the profile sent, so it reads the same
        // extras.
        ImageCropActivity cropping = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        cropping.findViewById(R.id.editing_submit_tv).performClick();
        // The crop confirms with RESULT_OK and returns the square file's path under the
        // crop_filePath extra.
        assertEquals(Activity.RESULT_OK, shadowOf(cropping).getResultCode());
        Intent cropped = shadowOf(cropping).getResultIntent();
        File square = new File(cropped.getStringExtra("crop_filePath"));
        // The crop is written to the crop screen's external cache directory; the path is in the
        // message if this fails.
        assertTrue(square.getPath(), square.isFile() && square.getParentFile().equals(cropping.getExternalCacheDir()));

        List<String> shown = new ArrayList<>(); // the overlay may come and go within one idle when the upload is quick
        // Registered before the result is delivered, so the overlay's attach is recorded even if
        // it is removed within the same idle; false leaves child fragments out.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, android.content.Context context) {
                shown.add(f.getTag());
            }
        }, false);
        // Delivering the crop result starts the upload.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        // Waiting for both a stored avatar and no overlay covers the whole upload, including the
        // overlay's removal.
        idleUntil(() -> !server().avatar.isEmpty() && loading() == null);
        assertTrue(shown.contains("loadingFragment"));
        // The avatar URL must lie under the bucket's address on this server.
        assertTrue(server().avatar.startsWith(server.objectUrl("example-bucket", "")));
        Request image = new Request.Builder().url(server().avatar).build();
        // A 200 from the server for that URL shows that the object itself was stored, not only its
        // address.
        assertEquals(200, (int) off(() -> new OkHttpClient().newCall(image).execute().code()));
        assertFalse(square.exists()); // the crop is deleted once uploaded
        idleUntil(() -> server().avatar.equals(stored(me).getAvatar()));
        idleUntil(() -> top() instanceof UserInfoFragment);
    }

    // ----------------------------------------------------------------

    @Test
    public void schoolsAreAddedEditedAndDeleted() throws Exception {
        String me = SignedIn.as(server, "13950000501", "Nick");
        openInfo();
        click(R.id.user_setting_account_school_tv);
        idleUntil(() -> top() instanceof SchoolInfoFragment);
        // On the school list this button adds a school.
        click(R.id.sign_go_next_btn);
        idleUntil(() -> top() instanceof AddSchoolFragment);
        click(R.id.user_school_editing_save_tv); // nothing chosen
        assertEquals(View.VISIBLE, find(R.id.error_no_school_tv).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.error_no_year_tv).getVisibility());
        pickSchool("Fudan");
        click(R.id.user_setting_account_start_year_tv);
        // The year dialog is confirmed without changing its default.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_pick_btn).performClick();
        // The page accepts one click a second, and the empty save above was under a second ago.
        Thread.sleep(1100);
        click(R.id.user_school_editing_save_tv);
        // schoolRows returns -1 until the list has an adapter, so this wait cannot pass before the
        // list has loaded.
        idleUntil(() -> top() instanceof SchoolInfoFragment && schoolRows() == 1);
        assertEquals(1, server().schools.size());
        // The server answers the Fudan search with code 1004, and that code is what gets saved.
        assertEquals(1004L, server().schools.get(0).code);
        // Locally the school is kept by its full name, not by its code.
        idleUntil(() -> "Fudan University".equals(stored(me).getGraduatedFrom()));

        RecyclerView list = find(R.id.user_info_school_list);
        list.getChildAt(0).performClick();
        idleUntil(() -> top() instanceof EditSchoolFragment);
        pickSchool("Tsinghua");
        click(R.id.user_school_editing_save_tv);
        // The edit replaces the entry at index 0 rather than adding a second one, so the code
        // there changes to 1002.
        idleUntil(() -> top() instanceof SchoolInfoFragment && server().schools.get(0).code == 1002L);
        idleUntil(() -> hasText(top().getView(), "Tsinghua University"));

        RecyclerView edited = find(R.id.user_info_school_list);
        // A long press asks for confirmation before deleting.
        edited.getChildAt(0).performLongClick();
        positive(); // 删除
        idleUntil(() -> server().schools.isEmpty() && schoolRows() == 0);
    }

    @Test
    public void fiveSchoolsAreTheLimit() throws Exception {
        SignedIn.as(server, "13950000511", "Nick");
        // Five schools are seeded straight on the server before the page opens, so the list loads
        // them already at the limit.
        for (long code = 1001; code <= 1005; code++) {
            server().schools.add(new State.UserSchool(code, 2015));
        }
        openInfo();
        click(R.id.user_setting_account_school_tv);
        idleUntil(() -> schoolRows() == 5);
        TextView add = find(R.id.sign_go_next_btn);
        // At five entries the add button is disabled and shows the limit message instead.
        assertFalse(add.isEnabled());
        assertEquals(activity.getString(R.string.user_setting_school_add_limit), add.getText().toString());
        // A sixth school sent directly through the API is refused by the server too.
        assertEquals(StandInServer.ERROR, serverError(ApiClient.instance.getRxApi().addSchool("1006", "2015")));
    }

    // ----------------------------------------------------------------

    @Test
    public void phoneIsChangedBySms() throws Exception {
        String me = SignedIn.as(server, "13950000601", "Nick");
        open(false);
        click(R.id.user_setting_account_manage_tv);
        click(R.id.user_setting_phone_change_tv);
        click(R.id.get_smscode_tv);
        // The server issues a code for the number only after the request arrives, so the test
        // waits before reading it.
        idleUntil(() -> State.smsCode("13950000601", 3) != null);
        // Three digits are refused on the page, and the error is set on the layout that wraps the
        // field.
        enter(R.id.smscode_ti_et, "123");
        click(R.id.editing_submit_tv);
        assertEquals("验证码错误", String.valueOf(this.<TextInputLayout>find(R.id.smscode_til).getError()));
        Thread.sleep(1100);
        enter(R.id.smscode_ti_et, State.smsCode("13950000601", 3));
        click(R.id.editing_submit_tv);
        idleUntil(() -> top() instanceof PhoneBindingFragment);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the code button waits out the countdown
        enter(R.id.mobileno_actv, "13950000602");
        click(R.id.get_smscode_tv);
        idleUntil(() -> State.smsCode("13950000602", 4) != null);
        enter(R.id.smscode_ti_et, State.smsCode("13950000602", 4));
        click(R.id.editing_submit_tv);
        idleUntil(() -> "13950000602".equals(server().phone));
        // The local row keeps the number masked: the first three and last four digits stay, the
        // middle four become stars.
        idleUntil(() -> "139****0602".equals(stored(me).getHiddenMobNum()));
        idleUntil(() -> top() instanceof AccountManageFragment);
    }

    @Test
    public void passwordIsChangedThenLogsIn() throws Exception {
        SignedIn.as(server, "13950000611", "Nick");
        open(false);
        click(R.id.user_setting_account_manage_tv);
        click(R.id.user_setting_password_tv);
        enter(R.id.password_old_actv, "secret1");
        enter(R.id.password_new_actv, "secret2");
        // The new and confirmation passwords differ, so the page refuses before any request.
        enter(R.id.password_confirm_actv, "secret3");
        click(R.id.editing_submit_tv);
        assertEquals("密码不一致", String.valueOf(this.<TextInputLayout>find(R.id.include_password_confirm_ril).getError()));
        Thread.sleep(1100);
        enter(R.id.password_old_actv, "secret0"); // well formed, but not the password
        // Now the new and confirmation passwords match, so the request reaches the server, which
        // refuses the wrong old password.
        enter(R.id.password_confirm_actv, "secret2");
        click(R.id.editing_submit_tv);
        // The server's message is shown as a toast and the page stays open.
        idleUntil(() -> "wrong password".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertTrue(top() instanceof PasswordChangeFragment);
        Thread.sleep(1100);
        enter(R.id.password_old_actv, "secret1");
        click(R.id.editing_submit_tv);
        idleUntil(() -> top() instanceof AccountManageFragment);
        // The new password works at the server and the old one no longer does.
        assertEquals(StandInServer.SUCCESS, login("13950000611", "secret2"));
        assertEquals(StandInServer.ERROR, login("13950000611", "secret1"));
    }

    // ----------------------------------------------------------------

    @Test
    public void blacklistIsListedAndEmptied() throws Exception {
        SignedIn.as(server, "13950000701", "Nick");
        // addUser returns an array whose first element is the new user's code, the value the
        // blacklist holds.
        String blocked = server.addUser("13950000702", DigestHash.sha1("secret1"), "Blocked")[0];
        server().blacklist.add(blocked);
        open(false);
        click(R.id.user_setting_black_list_tv);
        RecyclerView list = find(R.id.black_list_rv);
        idleUntil(() -> list.getChildCount() == 1);
        assertTrue(hasText(list, "Blocked"));
        list.getChildAt(0).findViewById(R.id.black_list_item_remove).performClick();
        // The confirmation dialog appears only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("是否将 Blocked 移除黑名单", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        positive();
        // The row leaves the list only after the server has emptied the blacklist.
        idleUntil(() -> server().blacklist.isEmpty() && list.getChildCount() == 0);
    }

    // ----------------------------------------------------------------

    @Test
    public void feedbackWithAndWithoutAPicture() throws Exception {
        SignedIn.as(server, "13950000801", "Nick");
        waitForOssClient();
        open(false);
        click(R.id.user_setting_account_feedback_tv);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        // The feedback screen is built from the started intent and becomes the activity that the
        // helpers act on.
        activity = Robolectric.buildActivity(SuggestionSubmitActivity.class, feedback).setup().get();
        click(R.id.editing_submit_tv);
        // An empty submit sets an error on the field and sends nothing.
        assertEquals("输入点什么吧~", String.valueOf(this.<EditText>find(R.id.info_editing_et).getError()));

        click(R.id.suggestion_selected_img_sdv); // no permission yet: asks, then opens the picker once granted
        assertEquals(13, shadowOf(activity).getNextStartedActivityForResult().requestCode); // the permission request
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // A result of 0 for each of the three requested permissions means all were granted;
        // granting them opens the picker.
        activity.onRequestPermissionsResult(13, asked, new int[] {0, 0, 0});
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked(picture("shot.jpg")));
        enter(R.id.info_editing_et, "The map is slow");
        // The empty submit on this screen was less than a second ago.
        Thread.sleep(1100);
        click(R.id.editing_submit_tv);
        idleUntil(() -> SettingTestData.suggestions(server).size() == 1);
        State.Suggestion sent = SettingTestData.suggestions(server).get(0);
        assertEquals("The map is slow", sent.content);
        // mediaUrl holds a JSON object, and the uploaded file's name keeps the picked file's
        // extension.
        JsonObject image = new JsonParser().parse(sent.mediaUrl).getAsJsonObject();
        assertTrue(image.get("name").getAsString().endsWith(".jpg"));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        positive(); // 感谢您宝贵的意见~
        // Confirming the thank-you dialog finishes the screen.
        assertTrue(activity.isFinishing());

        // A fresh instance from the same intent starts with no picture attached.
        activity = Robolectric.buildActivity(SuggestionSubmitActivity.class, feedback).setup().get();
        enter(R.id.info_editing_et, "No picture");
        click(R.id.editing_submit_tv);
        idleUntil(() -> SettingTestData.suggestions(server).size() == 2);
        // Without a picture the server records mediaUrl as the four-letter text null, not as an
        // absent value.
        assertEquals("null", SettingTestData.suggestions(server).get(1).mediaUrl);
    }

    // ---------------------------------------------------------------- helpers

    /** SettingActivity as the self page opens it: from its menu (the settings list) or its avatar (the profile). */
    private void open(boolean fromAvatar) {
        // Without the extra the activity shows the settings list; with it, the profile page, as
        // openInfo expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        if (fromAvatar) {
            intent.putExtra("is_jump_from_avatar_clicked", true);
        }
        activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // Draining the looper lets the activity add its first page before the test looks for
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waiting for the nickname to show means the profile has loaded the user, not just inflated.
     */
    private void openInfo() throws Exception {
        open(true);
        idleUntil(() -> top() instanceof UserInfoFragment && hasText(top().getView(), "Nick"));
    }

    /** The user this test signed in, as the server holds them. */
    private State.User server() {
        // The signed-in account's id selects this test's user from the server's state.
        return SettingTestData.user(server, DbConfig.accountId);
    }

    /**
     * blockingFirst takes the first emission of the query, and get(0) is its first row; if no row
     * exists the failure surfaces as IllegalStateException.
     */
    private static DbUser stored(String code) {
        try {
            return off(() -> DbConfig.INSTANCE.getXxDatabase().userDao().findByCode(code).blockingFirst().get(0));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Any RuntimeException from the blocking read, such as when no account row exists, is taken to
     * mean nobody is logged in.
     */
    private static DbAccount loggedInAccount() {
        try {
            return DbConfig.INSTANCE.getAcDatabase().accountDao().observeUser().blockingGet();
        } catch (RuntimeException none) {
            return null;
        }
    }

    /**
     * The overlay is looked up by its tag, so this returns null once the overlay is removed.
     */
    private Fragment loading() {
        return activity.getSupportFragmentManager().findFragmentByTag("loadingFragment");
    }

    /**
     * The value -1 stands for a list that is not there yet, which keeps a wait for 0 from passing
     * on a page still loading.
     */
    private int schoolRows() {
        RecyclerView list = top().getView().findViewById(R.id.user_info_school_list);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Opens the school search, types the query, takes the first match and waits until the search
     * view has closed.
     */
    private void pickSchool(String query) throws Exception {
        click(R.id.user_setting_account_school_name_tv);
        idleUntil(() -> exists(R.id.school_name_acet));
        enter(R.id.school_name_acet, query);
        RecyclerView matches = find(R.id.school_match_result_rv);
        idleUntil(() -> matches.getChildCount() > 0);
        matches.getChildAt(0).performClick();
        idleUntil(() -> !exists(R.id.school_name_acet));
    }

    /** A small image file in the app's cache, as the picker hands it over. */
    private File picture(String name) throws Exception {
        // Builds a 48 by 32 RGB image and writes it in the format named by the extension, so
        // avatar.png is written as png.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x3F51B5);
        javax.imageio.ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1), file);
        return file;
    }

    /**
     * Wraps one file in the selectedMedia extra, the form the picker's result takes here.
     */
    private static Intent picked(File file) {
        ArrayList<MediaItem> items = new ArrayList<>();
        items.add(new MediaItem(file));
        return new Intent().putParcelableArrayListExtra("selectedMedia", items);
    }

    private static void waitForOssClient() throws Exception {
        idleUntil(() -> { // the application creates it on a background thread
            try {
                OSSClient client = OssClientHolder.INSTANCE.getClient();
                // A presigned URL with the expected prefix means the client exists and is
                // configured; a RuntimeException means it is not ready yet.
                return client.presignPublicObjectURL("example-bucket", "k").startsWith("http://example-bucket.oss-cn-hangzhou");
            } catch (RuntimeException notYet) {
                return false;
            }
        });
    }

    /** The code of the server's answer to a call made through the app's API client. */
    private static int serverError(io.reactivex.Single<? extends fun.privavo.android.api.ApiResBody<?>> call) throws Exception {
        // Blocks for the reply and returns its result code, which callers compare with
        // StandInServer.ERROR.
        return off(() -> call.blockingGet().toResult().getCode());
    }

    /**
     * Posts straight to the server, bypassing the app, with the password hashed by sha1, and
     * returns the code field of the reply.
     */
    private static int login(String phone, String password) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + "login/loginbypassword")
                .post(new FormBody.Builder().add("telephone", phone).add("passwd", DigestHash.sha1(password)).build()).build();
        return off(() -> new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject().get("code").getAsInt());
    }

    /**
     * The latest dialog must be an AlertDialog; the looper is drained so the button's effect has
     * run before the test continues.
     */
    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the string; partial matches do not
     * count.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view with id in the top-most fragment that has one (or in the activity's own layout). */
    @SuppressWarnings("unchecked")
    private <T extends View> T find(int id) {
        // Fragments are scanned from last added to first, so when an id repeats the newest page
        // wins; fragments without a view are skipped.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            View root = fragments.get(i).getView();
            View view = root == null ? null : root.findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        View own = activity.findViewById(id);
        if (own != null) {
            return (T) own;
        }
        // The error names the id's resource entry so a failing lookup is readable.
        throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
    }

    /**
     * Turns the AssertionError from find into false, so waits can poll for a view to appear or go.
     */
    private boolean exists(int id) {
        try {
            return find(id) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** The top page (the loading overlay aside). */
    private Fragment top() {
        // A copy is taken because removeIf changes the list; the overlay and fragments without
        // views are dropped, and null means no page.
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        fragments.removeIf(each -> each instanceof LoadingFragment || each.getView() == null);
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    private void enter(int id, String text) {
        View view = find(id);
        // Accepts either an EditText id or a TextInputLayout id, typing into its inner field.
        EditText edit = view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (EditText) view;
        edit.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        // Draining the looper lets what the click posts run before the next step.
        find(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
