/*
 * Robolectric tests of moment rows and the screens they lead to, against a server whose State the
 * tests read and change directly. Before each test, signIn makes a new signed-in user, another
 * user and an activity code "landN". post() adds moments tagged with that code, so landList()
 * opens SchoolMomentActivity on this test's moments only. Actions are clicks on bound
 * MomentItemBinding rows or popup menu items, checked both in the views and in State (likedBy,
 * spreadBy, comments, hiddenFrom, events). The tall screen qualifier lets every row be a laid-out
 * child, which rows() needs as it reads children, not adapter items.
 */
package fun.privavo.android.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import fun.privavo.android.GeoLocation;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.SignedIn;
import fun.privavo.android.UiMoment;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.databinding.MomentItemBinding;
import fun.privavo.android.media.image.browse.ImageBrowseActivity;
import fun.privavo.android.search.ExploreActivity;
import fun.privavo.android.search.SearchViewModel;
import fun.privavo.android.user.ComplainReportActivity;
import fun.privavo.android.user.SelfBrowseActivity;
import fun.privavo.android.user.UserBrowseActivity;
import fun.privavo.android.wxapi.WXEntryActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import standin.server.MomentTestData;
import standin.server.StandInServer;
import standin.server.State;

/** Moment rows and their actions, detail and comments, a place's, an origin's and an activity's moments, share, image browse. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // room for every row of a list
public class MomentJobsTest {
    /**
     * One server for the class; each test's own user and activity code keep the tests apart.
     */
    private static StandInServer server;
    private static int phones;
    private String me, other;
    /** this test's activity (its moments are listed by SchoolMomentActivity). */
    private String land;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SignedIn.server(false);
    }

    @AfterClass
    public static void stopServer() {
        SignedIn.stop(server);
    }

    @Before
    public void signIn() throws Exception {
        int n = ++phones;
        // n makes the numbers: for n = 1 the user is 13960000011 and the other user 13960000111.
        me = SignedIn.as(server, "139600000" + (10 + n), "Me" + n);
        // addUser returns an array whose first entry is the account code.
        other = server.addUser("139600001" + (10 + n), "", "Other" + n)[0];
        // A new activity code per test, so a list shows only this test's moments.
        land = "land" + n;
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void rowLikesSpreadsAndOpensDetailImagesAuthorActivityAndOrigin() throws Exception {
        // Moment a has two images, used by the image browse check below.
        State.Moment a = post(other, "A", "http://img/a1.png", "http://img/a2.png");
        post(me, "B");
        // An empty moment by a third user, made a spread of a below; the list then has three rows.
        State.Moment s = post(server.addUser("13960000299", "", "Third")[0], "");
        s.spreadOf = a;
        BaseActivity list = landList();
        SignedIn.idleUntil(() -> rows(list).size() == 3);
        // The title comes from the outName that post() gives each moment.
        assertEquals("Test Land", this.<TextView>find(list, R.id.title_text_tv).getText().toString());

        MomentItemBinding rowA = row(list, "A");
        // The cover toggles the like; the server's likedBy and the row's count text "1" are both
        // awaited.
        rowA.coverView.performClick(); // like
        SignedIn.idleUntil(() -> a.likedBy.contains(me) && "1".contentEquals(rowA.timeView.getText()));
        assertTrue(item(rowA).getIsLiked().get());
        assertTrue(recorded(State.Event.Kind.LIKE, a));
        rowA.coverView.performClick(); // and take it back
        SignedIn.idleUntil(() -> !a.likedBy.contains(me) && !item(rowA).getIsLiked().get());

        // Gives MapUtils' location live data a value before the spread.
        MapUtils.getLocationLiveData().setValue(new GeoLocation(30.27, 120.15, 10, "330100"));
        rowA.spreadButton.performClick();
        SignedIn.idleUntil(() -> a.spreadBy.contains(me));
        assertTrue(recorded(State.Event.Kind.SPREAD, a));
        // The spread is recorded, and the toast shown, asserted after it.
        SignedIn.idleUntil(() -> "已转发".equals(ShadowToast.getTextOfLatestToast()));

        rowA.commentButton.performClick();
        // The comment button opens the detail with the moment's id.
        Intent detail = next(list, MomentDetailActivity.class);
        assertEquals(a.id, detail.getStringExtra("momentId"));
        // The server also records the moment as read by this user.
        SignedIn.idleUntil(() -> a.readBy.contains(me));

        RecyclerView images = rowA.mediaListView;
        // Waits for both image cells to be bound before clicking the second.
        SignedIn.idleUntil(() -> images.getChildCount() == 2);
        images.getChildAt(1).performClick();
        Intent browse = next(list, ImageBrowseActivity.class);
        assertEquals(a.images, browse.getStringArrayListExtra("img_zoomable_paths"));
        Activity pager = Robolectric.buildActivity(ImageBrowseActivity.class, browse).setup().get();
        // The pager opened at the second of two images shows this index text.
        assertEquals("2/2P", this.<TextView>find(pager, R.id.image_browse_zoomable_index).getText().toString());

        // Another user's avatar opens their page with their id; the user's own avatar opens
        // SelfBrowseActivity.
        rowA.avatarView.performClick();
        assertEquals(other, next(list, UserBrowseActivity.class).getStringExtra("userId"));
        row(list, "B").avatarView.performClick();
        next(list, SelfBrowseActivity.class);
        rowA.dateView.performClick(); // the activity it was posted to
        Intent activity = next(list, SchoolMomentActivity.class);
        assertEquals(land, activity.getStringExtra("activityId"));
        // The activity screen gets the code and type that post() put on the moment.
        assertEquals(2, activity.getIntExtra("activityType", 0));

        bindingOf(list, s.id).contentView.performClick(); // "spread from ..."
        Intent origin = next(list, OriginMomentActivity.class);
        assertEquals(a.id, origin.getStringExtra("origin_moment_id"));
        // The origin screen lists the one moment the spread came from.
        BaseActivity originScreen = Robolectric.buildActivity(OriginMomentActivity.class, origin).setup().get();
        SignedIn.idleUntil(() -> rows(originScreen).size() == 1);
        assertEquals("A", item(rows(originScreen).get(0)).getTextContent());
    }

    @Test
    public void moreActionsDeleteOwnHideOthersAndReport() throws Exception {
        State.Moment a = post(other, "A");
        State.Moment b = post(me, "B");
        BaseActivity list = landList();

        // The menu of a moment of one's own has delete and no report.
        row(list, "B").moreButton.performClick();
        assertFalse(hasMenuItem(R.id.moment_action_report));
        clickMenuItem(R.id.moment_action_delete);
        // Delete removes it from the server and from the list.
        SignedIn.idleUntil(() -> MomentTestData.moment(server, b.id) == null && rows(list).size() == 1);

        row(list, "A").moreButton.performClick();
        assertFalse(hasMenuItem(R.id.moment_action_delete));
        clickMenuItem(R.id.moment_action_report);
        Intent report = next(list, ComplainReportActivity.class);
        // Report type 1 with the moment's id; a comment's report, in the detail test, is type 3.
        assertEquals(1, report.getIntExtra("report_type", 0));
        assertEquals(a.id, report.getStringExtra("report_code"));

        row(list, "A").moreButton.performClick();
        // Shielding hides the moment from this user on the server and empties the list.
        clickMenuItem(R.id.moment_action_shield);
        SignedIn.idleUntil(() -> a.hiddenFrom.contains(me) && rows(list).isEmpty());
    }

    @Test
    public void shareSheetChecksTheAppThenSharesTheRowImage() throws Exception {
        State.Moment a = post(other, "A");
        BaseActivity list = landList();

        row(list, "A").moreButton.performClick();
        // Without a usable WeChat the sheet is not opened; the toast asserted next shows instead.
        clickMenuItem(R.id.moment_share_wechat_session);
        assertEquals("请更新您的微信版本,以便于分享", ShadowToast.getTextOfLatestToast());
        assertNull(list.getSupportFragmentManager().findFragmentByTag("moment_share"));

        // Installing a package with QQ's name makes its check pass.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        // Permissions and mounted storage let the row's picture be written to the external cache.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState("mounted");
        File image = new File(list.getExternalCacheDir(), "moment_share.jpg");
        // Removed first, so a non-empty file afterward was written by this share.
        image.delete();
        row(list, "A").moreButton.performClick();
        clickMenuItem(R.id.moment_share_qq);
        SignedIn.idleUntil(() -> list.getSupportFragmentManager().findFragmentByTag("moment_share") != null);
        assertTrue(image.length() > 0);
        // the picture goes to QQ, started for a result; QQ's answer counts the share and closes the sheet
        Intent toQq = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(image.getPath(), toQq.getStringExtra("imageLocalUrl"));
        // errCode 0 is a success: the share is counted on the server and the sheet closes.
        shadowOf(list).receiveResult(toQq, Activity.RESULT_OK, new Intent().putExtra("errCode", 0));
        SignedIn.idleUntil(() -> a.shares == 1 && list.getSupportFragmentManager().findFragmentByTag("moment_share") == null);
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
        // to Weibo the picture goes as its file; Weibo's failure shows
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        row(list, "A").moreButton.performClick();
        clickMenuItem(R.id.moment_share_weibo);
        SignedIn.idleUntil(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        Intent toWeibo = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(android.net.Uri.fromFile(image), toWeibo.getParcelableArrayListExtra("imageList").get(0));
        // errCode 2 shows the failure toast asserted next.
        shadowOf(list).receiveResult(toWeibo, Activity.RESULT_OK, new Intent().putExtra("errCode", 2));
        SignedIn.idleUntil(() -> "真可惜，分享失败啦".equals(ShadowToast.getTextOfLatestToast()));

        // WXEntryActivity's answer with errCode 0 shows the success string.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp done = new SendMessageToWX.Resp();
        done.errCode = 0;
        wx.onResp(done);
        assertEquals(wx.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailPostsRepliesDeletesAndReportsComments() throws Exception {
        State.Moment a = post(other, "A");
        String friend = server.addUser("13960000298", "", "Friend")[0];
        State.Comment first = MomentTestData.addComment(server, a, friend, "first");
        // A like through the API as this user gives the detail's avatar list its one liker.
        ApiClient.instance.getRxApi().favourBlog(a.id, ApiService.FavourType.LIKE.getValue()).subscribe();
        SignedIn.idleUntil(() -> a.likedBy.contains(me));

        MomentDetailActivity detail = Robolectric.buildActivity(MomentDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MomentDetailActivity.class).putExtra("momentId", a.id)).setup().get();
        RecyclerView comments = find(detail, R.id.comment_list_rv);
        // The one comment and the one liker's avatar.
        SignedIn.idleUntil(() -> comments.getChildCount() == 1 && this.<RecyclerView>find(detail, R.id.sl_user_avatar_rv).getChildCount() == 1);

        EditText input = find(detail, R.id.comment_user_input_ac_et);
        View send = find(detail, R.id.send_user_comment_tv);
        // An empty comment only shows a toast.
        tap(send);
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        // A new char array of 141 holds NULs that replace turns into 141 'x's, one past the 140
        // limit; the server's comments stay at 1.
        input.setText(new String(new char[141]).replace('\0', 'x'));
        tap(send);
        assertEquals("评论内容不要超过140个汉字或者280个英文数字哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, a.comments.size());

        input.setText("hello");
        tap(send);
        SignedIn.idleUntil(() -> a.comments.size() == 2 && comments.getChildCount() == 2);
        assertEquals("hello", a.comments.get(1).text);
        assertTrue(recorded(State.Event.Kind.COMMENT, a));
        // The field is cleared after a posted comment.
        assertEquals("", input.getText().toString());

        // A tap on "first" makes the next comment a reply to its author.
        tap(comments.getChildAt(1)); // reply to "first"
        input.setText("re");
        tap(send);
        SignedIn.idleUntil(() -> a.comments.size() == 3);
        // The reply's target is the friend who wrote "first".
        assertEquals(friend, a.comments.get(2).replyTo.code);

        SignedIn.idleUntil(() -> comments.getChildCount() == 3);
        View own = comments.getChildAt(1); // "hello"
        own.performLongClick();
        clickMenuItem(R.id.comment_action_delete);
        // Deleting one's own comment removes it on the server and in the list.
        SignedIn.idleUntil(() -> a.comments.size() == 2 && comments.getChildCount() == 2);
        assertFalse(a.comments.stream().anyMatch(c -> c.text.equals("hello")));

        comments.getChildAt(1).performLongClick(); // "first", someone else's
        assertFalse(hasMenuItem(R.id.comment_action_delete));
        clickMenuItem(R.id.comment_action_report);
        Intent report = next(detail, ComplainReportActivity.class);
        // Report type 3 with the comment's id.
        assertEquals(3, report.getIntExtra("report_type", 0));
        assertEquals(first.id, report.getStringExtra("report_code"));

        // The more button opens the fragment shown under "recordFragmentTag".
        tap(find(detail, R.id.browse_more_detail_ibn));
        SignedIn.idleUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("recordFragmentTag") != null);
    }

    @Test
    public void placeListsItsTopMomentFirstThenItsOwnAndThoseNearby() throws Exception {
        // A place code unique to this test, e.g. "7005" when phones is 5; it is also fed to
        // setTimestamp below.
        String code = "700" + phones;
        State.Moment near = post(other, "near"); // not posted there, but at the place
        // outType null leaves the moment out of any activity; only its place ties it to the list.
        near.outType = null;
        near.lat = 35.5; // away from the other tests' moments
        near.lon = 110.5;
        State.Moment far = post(other, "far");
        far.outType = null;
        far.lat = 36.0;
        far.lon = 111.0;
        State.Moment top = post(other, "top"); // posted to the place, elsewhere
        State.Moment own = post(other, "own");
        // top and own are tied to the place by its code, not by where they were posted.
        top.outCode = own.outCode = code;

        // as ExploreActivity opens a popular place's moment
        ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        SearchViewModel place = ViewModelProviders.of(explore).get(SearchViewModel.class);
        // The keyword and last query match near's longitude and latitude, and the timestamp is the
        // place code.
        place.setKeyword("110.5");
        place.setLastQuery("35.5");
        place.setTimestamp(Long.parseLong(code));
        place.setPage(2);
        explore.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, MomentFragment.companion.newInstance(topOf(top))).addToBackStack(null).commit();
        SignedIn.idleUntil(() -> rows(explore).size() == 3);
        List<String> texts = new ArrayList<>();
        for (MomentItemBinding row : rows(explore)) {
            texts.add(item(row).getTextContent());
        }
        // top first, then the place's own moment, then the one nearby; far, at 36.0 and 111.0, is
        // left out.
        assertEquals(List.of("top", "own", "near"), texts);
        assertEquals("Test Land", this.<TextView>find(explore, R.id.title_text_tv).getText().toString());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void detailPagesOlderCommentsUntilAllAreListed() throws Exception {
        State.Moment a = post(other, "A");
        for (int i = 1; i <= 12; i++) {
            MomentTestData.addComment(server, a, other, "c" + i);
        }
        MomentDetailActivity detail = Robolectric.buildActivity(MomentDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MomentDetailActivity.class).putExtra("momentId", a.id)).setup().get();
        // a page of ten, newest first; the end of the list asks for the older rest
        SignedIn.idleUntil(() -> MomentDetailActivity.getViewModel(detail).getCommentList().getValue() != null
                && MomentDetailActivity.getViewModel(detail).getCommentList().getValue().size() == 12);
        // Newest first: c12 opens the list and c1 ends it, so the ten and the older two were both
        // listed.
        assertEquals("c12", MomentDetailActivity.getViewModel(detail).getCommentList().getValue().get(0).getTextContent());
        assertEquals("c1", MomentDetailActivity.getViewModel(detail).getCommentList().getValue().get(11).getTextContent());
    }

    @Test
    public void aMomentGoneMeanwhileShowsTheServersWordAndKeepsItsRow() throws Exception {
        State.Moment a = post(other, "A");
        BaseActivity list = landList();
        // Hidden only after the list loaded, so the row is there but the server refuses the like.
        a.hiddenFrom.add(me);
        row(list, "A").coverView.performClick();
        SignedIn.idleUntil(() -> "this moment is gone".equals(ShadowToast.getTextOfLatestToast()));
        // The row keeps its state: not liked, and nobody in likedBy.
        assertFalse(item(row(list, "A")).getIsLiked().get());
        assertTrue(a.likedBy.isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    private State.Moment post(String author, String text, String... images) {
        State.Moment moment = MomentTestData.addMoment(server, author, text, images);
        // outType 2 and outCode land tie the moment to this test's activity, matching landIntent's
        // type 2.
        moment.outType = 2;
        moment.outCode = land;
        moment.outName = "Test Land";
        return moment;
    }

    /** The moment as the app reads it (viewBlog). */
    private UiMoment topOf(State.Moment moment) throws InterruptedException {
        // A TestObserver on viewBlog; its one value is turned into the UiMoment passed to
        // MomentFragment.
        io.reactivex.observers.TestObserver<fun.privavo.android.api.ApiResBody<ApiService.MomentWrap>> view = ApiClient.instance.getRxApi().viewBlog(moment.id).test();
        SignedIn.idleUntil(() -> view.valueCount() == 1);
        return view.values().get(0).getData().getBlog().toMomentItem();
    }

    /** A click on a view whose clicks are throttled (one a second). */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(1100);
        view.performClick();
    }

    private static UiMoment item(MomentItemBinding row) {
        try {
            // Reads the bound UiMoment from the binding's private "mItem" field; a missing field
            // becomes an AssertionError.
            java.lang.reflect.Field field = fun.privavo.android.databinding.MomentItemBaseBinding.class.getDeclaredField("mItem");
            field.setAccessible(true);
            return (UiMoment) field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Intent landIntent() {
        // Opens the activity's moments as SchoolMomentActivity, with the test's code and type 2.
        return new Intent(RuntimeEnvironment.getApplication(), SchoolMomentActivity.class).putExtra("activityId", land).putExtra("activityType", 2);
    }

    private BaseActivity landList() throws InterruptedException {
        BaseActivity list = Robolectric.buildActivity(SchoolMomentActivity.class, landIntent()).setup().get();
        // Waits for at least one row before the test clicks.
        SignedIn.idleUntil(() -> !rows(list).isEmpty());
        return list;
    }

    private List<MomentItemBinding> rows(Activity screen) {
        RecyclerView list = find(screen, R.id.inside_moment_list_rv);
        List<MomentItemBinding> rows = new ArrayList<>();
        // Only laid-out children; with no list on the screen the result is empty.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            rows.add(DataBindingUtil.getBinding(list.getChildAt(i)));
        }
        return rows;
    }

    private MomentItemBinding row(Activity screen, String text) {
        for (MomentItemBinding row : rows(screen)) {
            // Spread rows are skipped, so a text finds the moment's own row and not a spread of
            // it.
            if (text.equals(item(row).getTextContent()) && !item(row).isSpreadFrom()) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private MomentItemBinding bindingOf(Activity screen, String id) {
        for (MomentItemBinding row : rows(screen)) {
            if (id.equals(item(row).getId())) {
                return row;
            }
        }
        throw new AssertionError("no row " + id);
    }

    private static boolean recorded(State.Event.Kind kind, State.Moment moment) {
        // Matches the event's moment by identity, so the State object itself must be passed.
        return MomentTestData.events(server).stream().anyMatch(e -> e.kind == kind && e.moment == moment);
    }

    private static Intent next(Activity screen, Class<?> target) {
        // Takes the next started intent from the queue, so calls check started activities in
        // order.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(Activity screen, int id) {
        return (T) screen.findViewById(id);
    }

    /** The items of the popup menu shown last. */
    private static ListView popupList() {
        // The popup shown last holds the menu; its ListView is found by searching its content.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return findList(popup.getContentView());
    }

    /**
     * Depth first; null when no ListView is under view.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasMenuItem(int id) {
        ListView items = popupList();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == id) {
                return true;
            }
        }
        return false;
    }

    private static void clickMenuItem(int id) {
        ListView items = popupList();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == id) {
                // Clicks the item at its position with its id, as a tap would; no view is needed.
                items.performItemClick(null, i, id);
                return;
            }
        }
        // The menu shown lacks the item.
        throw new AssertionError("no menu item " + id);
    }
}
