/*
 * Drives LoginRegisterActivity under Robolectric through welcome, SMS and password login,
 * three-step register, password reset and rotation, and also checks SignInViewModel's input rules
 * on their own. Results are checked on screen, in the local databases and on the StandInServer
 * that is started once for the class. Each UI test opens a fresh activity and works it through
 * find, enter and click, which idle the main looper after each step. Work that finishes later is
 * awaited with idleUntil. Accounts a test needs beforehand are made over HTTP by registeredUser
 * and call, and SMS codes are read back from the server's State.
 */
package fun.privavo.android.user.sign;

import static fun.privavo.android.SignedIn.idleUntil;
import static fun.privavo.android.SignedIn.off;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import fun.privavo.android.DbAccount;
import fun.privavo.android.R;
import fun.privavo.android.SignedIn;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.api.VerifyScene;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.common.LoadingFragment;
import fun.privavo.android.home.MainWorldActivity;
import fun.privavo.android.user.DbUser;
import fun.privavo.android.util.DigestHash;
import io.reactivex.observers.TestObserver;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;
import standin.server.State;

/** Welcome, SMS code and password login, register in three steps, reset password, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignJobsTest {
    /**
     * Shared by every test in the class; call reads its base URL for each request.
     */
    private static StandInServer server;
    /**
     * Reassigned by open() and by the rotation test. find, top, enter, click and assertLoggedIn
     * all read it, so a test must set it before using them.
     */
    private LoginRegisterActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once per class, so accounts registered by one test stay on the server; each test
        // uses its own phone number to keep them apart.
        server = SignedIn.server(false);
    }

    @AfterClass
    public static void stopServer() {
        SignedIn.stop(server);
    }

    @Before
    public void logOut() throws Exception { // the account store outlives each test's application
        // Runs through off, as the other database reads in this class do, rather than directly on
        // the test thread.
        off(() -> {
            DbConfig.INSTANCE.getAcDatabase().accountDao().clear();
            return null;
        });
        SignedIn.reachesServer();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void welcomeChecksThePhone() throws Exception {
        // This number completes all three register steps first, so entering it later should lead
        // to LoginFragment and not RegisterFragment.
        String known = registeredUser("13900000001", "secret1");
        open();
        // Seven digits fail the phone rule, so the error is set on the layout without any request
        // being sent.
        enter(R.id.mobile_number_til, "1390000");
        click(R.id.next_step_for_sign_btn);
        assertEquals(activity.getString(R.string.error_invalid_mobileno), this.<TextInputLayout>find(R.id.mobile_number_til).getError());

        Thread.sleep(1100); // the button takes one click a second
        enterPhone("13900000002"); // new: register step 1, whose code is sent at once
        // The wait ends only when the register screen is on top, the server holds a scene-1 code
        // for the number, and the loading fragment is gone.
        idleUntil(() -> top() instanceof RegisterFragment && State.smsCode("13900000002", 1) != null
                && activity.getSupportFragmentManager().findFragmentByTag(LoadingFragment.class.getSimpleName()) == null);

        // A fresh activity, so the welcome screen is on top again.
        open();
        enterPhone(known);
        idleUntil(() -> top() instanceof LoginFragment);
    }

    @Test
    public void smsCodeLoginStoresAccountAndProfile() throws Exception {
        String phone = registeredUser("13900000011", "secret1");
        open();
        enterPhone(phone);
        // Scene 1 is the same type, "1", that registeredUser posts to login/sendsms; the reset
        // test reads scene 2 instead.
        idleUntil(() -> State.smsCode(phone, 1) != null);
        TextView resend = find(R.id.get_smscode_tv);
        // Both 60 and 59 are accepted because the countdown may already have ticked once when the
        // text is read.
        idleUntil(() -> resend.getText().toString().equals(activity.getString(R.string.user_sign_sms_countdown_format, 59))
            || resend.getText().toString().equals(activity.getString(R.string.user_sign_sms_countdown_format, 60)));
        assertFalse(resend.isEnabled());

        // Picks a six-digit code sure to differ from the issued one: 111111 if the server happened
        // to issue 000000, otherwise 000000.
        enter(R.id.edit_text_view, "000000".equals(State.smsCode(phone, 1)) ? "111111" : "000000");
        click(R.id.sign_go_next_btn);
        idleUntil(() -> "wrong sms code".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());

        // Waits out the one-click-a-second throttle on the button before the next attempt.
        Thread.sleep(1100);
        enter(R.id.edit_text_view, State.smsCode(phone, 1));
        click(R.id.sign_go_next_btn);
        assertLoggedIn(phone);
        assertEquals("Nick", selfBrowse().getUser().getNickName()); // ApiClient now sends the stored session

        // Advances the looper's clock a full minute, so the countdown ends and the link returns to
        // its enabled starting text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(activity.getString(R.string.user_sign_get_sms_code), resend.getText().toString());
        assertTrue(resend.isEnabled());
    }

    @Test
    public void passwordLoginSendsTheHashAndShowsTheServersMessage() throws Exception {
        String phone = registeredUser("13900000021", "secret1");
        open();
        enterPhone(phone);
        idleUntil(() -> top() instanceof LoginFragment);
        click(R.id.change_to_password_login_tv);
        // Five characters fail the password rule locally, so an error is shown and nothing is
        // posted.
        enter(R.id.password_ti_et, "12345");
        click(R.id.sign_go_next_btn);
        assertEquals(activity.getString(R.string.error_invalid_password), this.<TextInputLayout>find(R.id.password_til).getError());

        Thread.sleep(1100);
        // A valid but wrong password does reach the server, and the server's own message is
        // expected in the toast word for word.
        enter(R.id.password_ti_et, "secret2");
        click(R.id.sign_go_next_btn);
        idleUntil(() -> "wrong phone number or password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());

        Thread.sleep(1100);
        enter(R.id.password_ti_et, "secret1");
        click(R.id.sign_go_next_btn);
        assertLoggedIn(phone);
    }

    @Test
    public void registerInThreeSteps() throws Exception {
        // This number is not registered beforehand, so the welcome step routes to
        // RegisterFragment.
        String phone = "13900000031";
        open();
        enterPhone(phone);
        idleUntil(() -> top() instanceof RegisterFragment);
        enter(R.id.edit_text_view, State.smsCode(phone, 1));
        enter(R.id.register_password_til, "secret1");
        click(R.id.sign_go_next_btn);
        idleUntil(() -> top() instanceof RegisterTwoFragment);

        enter(R.id.nickname_til, "Nick_1");
        // The Latin-letter name fails the real-name rule, so the step stays and shows the error;
        // the name in Chinese characters below passes.
        enter(R.id.username_til, "Li Lei");
        click(R.id.register_sex_radio_btn_boy);
        click(R.id.sign_go_next_btn);
        assertEquals(activity.getString(R.string.error_invalid_username), this.<TextInputLayout>find(R.id.username_til).getError());
        Thread.sleep(1100);
        enter(R.id.username_til, "李雷");
        click(R.id.sign_go_next_btn);
        idleUntil(() -> top() instanceof RegisterThreeFragment);

        click(R.id.school_edit_btn); // pick a school in SchoolMatchFragment
        idleUntil(() -> exists(R.id.school_name_acet));
        // The typed text must match at least one school before the list fills; the first result is
        // the one the final assertion expects.
        enter(R.id.school_name_acet, "Zhejiang");
        RecyclerView schools = find(R.id.school_match_result_rv);
        idleUntil(() -> schools.getChildCount() > 0);
        schools.getChildAt(0).performClick();
        idleUntil(() -> top() instanceof RegisterThreeFragment);
        // Opens the year dialog and confirms it without scrolling, so its default is taken; the
        // assertion at the end expects the current year.
        click(R.id.edu_start_year_select_btn);
        Dialog years = ShadowDialog.getLatestDialog();
        years.findViewById(R.id.confirm_pick_btn).performClick();
        click(R.id.sign_go_next_btn);

        DbUser user = assertLoggedIn(phone);
        assertEquals("Nick_1", user.getNickName());
        assertEquals("李雷", user.getRealName());
        assertEquals("男", user.getSexStr());
        assertEquals("Zhejiang University", user.getGraduatedFrom());
        assertEquals(SignUtils.getCurrentYear(), user.getEnrolledYear());
    }

    @Test
    public void resetPasswordLogsInWithTheNewOne() throws Exception {
        String phone = registeredUser("13900000041", "secret1");
        open();
        enterPhone(phone);
        idleUntil(() -> top() instanceof LoginFragment);
        click(R.id.change_to_password_login_tv);
        // Opening the reset screen sends a scene-2 code, which is awaited before it is typed.
        click(R.id.to_reset_password_tv);
        idleUntil(() -> top() instanceof ResetPasswordFragment && State.smsCode(phone, 2) != null);
        enter(R.id.edit_text_view, State.smsCode(phone, 2));
        enter(R.id.new_password_til, "secret9");
        click(R.id.sign_go_next_btn);
        assertLoggedIn(phone);
        // Passwords are posted as their SHA-1 digest, as registeredUser does. The new one
        // succeeding and the old one failing shows that the server's record changed, not just the
        // local session.
        assertEquals(StandInServer.SUCCESS, call("login/loginbypassword", null, "telephone", phone, "passwd", DigestHash.sha1("secret9")).get("code").getAsInt());
        assertEquals(StandInServer.ERROR, call("login/loginbypassword", null, "telephone", phone, "passwd", DigestHash.sha1("secret1")).get("code").getAsInt());
    }

    @Test
    public void rotationOnTheLoginScreenStacksNoSecondScreen() throws Exception {
        String phone = registeredUser("13900000061", "secret1");
        // The controller is kept so the same activity can be recreated as on a configuration
        // change.
        ActivityController<LoginRegisterActivity> controller = Robolectric.buildActivity(LoginRegisterActivity.class).setup();
        activity = controller.get();
        enterPhone(phone);
        idleUntil(() -> top() instanceof LoginFragment);
        // recreate hands back a new activity instance whose fragments are restored from saved
        // state.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Class<?>> screens = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) screens.add(f.getClass());
        // Exactly the welcome screen under the login screen; a duplicate of either would make the
        // list longer.
        assertEquals(Arrays.asList(WelcomeLoginRegisterFragment.class, LoginFragment.class), screens);
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void inputRules() {
        // A bare view model with no activity, so these rules are checked without UI or network.
        SignInViewModel model = new SignInViewModel();
        // Separators are dropped, and getPhone returns only the eleven digits.
        model.setPhone("138-0000 0000");
        assertTrue(model.isPhoneValid());
        assertEquals("13800000000", model.getPhone());
        model.setPhone("1380000000");
        assertFalse(model.isPhoneValid());
        model.setSmsCode("12345a");
        assertFalse(model.isSmsCodeValid());
        model.setSmsCode("123456");
        assertTrue(model.isSmsCodeValid());
        model.setPassword("12345");
        assertFalse(model.isPasswordValid());
        // Eighteen characters is accepted and nineteen is not, so eighteen is the longest valid
        // password.
        model.setPassword("123456789012345678");
        assertTrue(model.isPasswordValid());
        model.setPassword("1234567890123456789");
        assertFalse(model.isPasswordValid());
        // Surrounding spaces still give a valid nickname, while a single letter does not.
        model.setNickname(" 小明_7 ");
        assertTrue(model.isNicknameValid());
        model.setNickname("a");
        assertFalse(model.isNicknameValid());
        model.setRealName("王小明");
        assertTrue(model.isRealNameValid());
        model.setRealName("Wang");
        assertFalse(model.isRealNameValid());
    }

    @Test
    public void codeIsNotResentDuringTheCountdown() throws Exception {
        SignInViewModel model = new SignInViewModel();
        // requestSmsCode returns null when it declines to send, which the next lines rely on.
        model.setPhone("13900000051");
        assertNotNull(model.requestSmsCode(VerifyScene.LOGIN_REGISTER));
        // The countdown is positive only once the send has gone through.
        idleUntil(() -> model.getCountdownSeconds() > 0);
        assertNull(model.requestSmsCode(VerifyScene.LOGIN_REGISTER));
        assertNotNull(model.requestSmsCode(VerifyScene.PASSWORD_RESET)); // another scene sends at once
    }

    // ---------------------------------------------------------------- helpers

    private void open() {
        // setup takes the activity through create, start and resume, so the welcome fragment is
        // shown when this returns.
        activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
    }

    private void enterPhone(String phone) throws Exception {
        enter(R.id.mobile_number_til, phone);
        click(R.id.next_step_for_sign_btn);
    }

    /** The view with id in the top-most fragment that has one. */
    @SuppressWarnings("unchecked")
    private <T extends View> T find(int id) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Searches from the last fragment backward, so when an earlier screen still has a view
        // with the same id, the one on top wins.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            View root = fragments.get(i).getView();
            View view = root == null ? null : root.findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        // Throws instead of returning null, and exists relies on that to answer false.
        throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
    }

    private boolean exists(int id) {
        try {
            return find(id) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    private Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the visible screen; null when none
        // has been added.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    private void enter(int id, String text) {
        View view = find(id);
        // Takes either a TextInputLayout id or an EditText id, so tests can use whichever id a
        // screen declares.
        EditText edit = view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (EditText) view;
        edit.setText(text);
        // Idling lets text watchers and posted work run before the next step reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        find(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen was opened, the account is stored as logged in, and its profile row follows. */
    private DbUser assertLoggedIn(String phone) throws Exception {
        // Finishing marks a successful login, and the started intent is read only after it.
        idleUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainWorldActivity.class.getName(), next.getComponent().getClassName());
        // A one-element array so the lambda can hand back the account it read.
        DbAccount[] account = new DbAccount[1];
        List<DbUser> users = new ArrayList<>();
        idleUntil(() -> { // both are stored on a background thread, the profile 2 s after the account
            try {
                // An ExecutionException from either read counts as data not stored yet, and the
                // lambda returns false to poll again. Any other failure ends the wait with an
                // exception.
                account[0] = off(() -> DbConfig.INSTANCE.getAcDatabase().accountDao().observeUser().blockingGet());
                // Cleared each round so rows from an earlier poll are not mixed in.
                users.clear();
                users.addAll(off(() -> DbConfig.INSTANCE.getXxDatabase().userDao().findByCode(account[0].getId()).blockingFirst()));
            } catch (ExecutionException notStoredYet) {
                return false;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // The profile's hidden mobile number must equal the phone, which ties the row to this
            // login.
            return !users.isEmpty() && phone.equals(users.get(0).getHiddenMobNum());
        });
        assertTrue(account[0].isLogin() && account[0].isValid() && account[0].isUsing());
        // The stored session needs a non-empty token and sign key.
        assertFalse(account[0].getToken().isEmpty() || account[0].getSignKey().isEmpty());
        return users.get(0);
    }

    private static ApiService.UserWrap selfBrowse() throws Exception {
        // Goes through the app's ApiClient instead of call, so the request carries whatever
        // session the login stored.
        TestObserver<ApiService.UserWrap> self = ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().selfBrowse("")).test();
        // Waits for either a value or an error; assertNoErrors then reports any failure.
        idleUntil(() -> self.valueCount() + self.errorCount() > 0);
        self.assertNoErrors();
        return self.values().get(0);
    }

    /** A user who finished all three register steps, made through the server's own API. */
    private static String registeredUser(String phone, String password) throws Exception {
        // The three register steps are posted directly: the code request, then register with the
        // code from State. Register's response token authenticates the two profile steps through
        // the ssid header.
        call("login/sendsms", null, "telephone", phone, "type", "1");
        String token = call("login/register", null, "telephone", phone, "sms_code", State.smsCode(phone, 1),
                "passwd", DigestHash.sha1(password)).getAsJsonObject("data").getAsJsonObject("apiAccount").get("token").getAsString();
        call("login/registers", token, "nick_name", "Nick", "user_name", "李雷", "sex", "1");
        call("login/registert", token, "last_school_code", "1003", "admission_year", "2015");
        return phone;
    }

    private static JsonObject call(String path, String ssid, String... keysAndValues) throws Exception {
        // Every form starts with country_code 86, followed by the given pairs.
        FormBody.Builder form = new FormBody.Builder().add("country_code", "86");
        // keysAndValues alternates key and value; an odd count fails on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path).post(form.build());
        if (ssid != null) {
            // Only calls made after register have a session token to send.
            request.header("ssid", ssid);
        }
        // A new OkHttpClient for each call. The body is parsed as one JSON object, from which
        // callers read code or data.
        return new JsonParser().parse(new OkHttpClient().newCall(request.build()).execute().body().string()).getAsJsonObject();
    }
}
