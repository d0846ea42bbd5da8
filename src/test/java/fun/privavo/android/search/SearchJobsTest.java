/*
 * Exercises the explore screen, the search screen and its result tabs through Robolectric, against
 * the server that SignedIn starts once for the class. Each test signs in its own user with its own
 * phone number and seeds users and moments through SearchTestData. It then starts an activity and
 * polls with SignedIn.idleUntil until the screen shows what the server answered. The helpers at
 * the end read the screen: texts gathers the visible texts of a view tree in child order, withText
 * finds the view to tap for a text, and history and prefs read the search history the app keeps in
 * shared preferences.
 */
package fun.privavo.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import fun.privavo.android.R;
import fun.privavo.android.SignedIn;
import fun.privavo.android.UiMoment;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.user.UserBrowseActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.SearchTestData;
import standin.server.StandInServer;

/** Explore, the search screen (suggestions, history, popular words) and its result tabs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * Given as the picture of seeded moments; the tests only count whether a moment has a picture
     * URL.
     */
    private static final String IMAGE = "http://127.0.0.1:1/standin/none.png";
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SignedIn.server(false);
    }

    @AfterClass
    public static void stopServer() {
        SignedIn.stop(server);
    }

    @Test
    public void exploreShowsRecommendedUsersAndPopularPlaces() throws Exception {
        String me = SignedIn.as(server, "13990000001", "Explorer");
        SearchTestData.at(server, me, 30.27, 120.15);
        String nina = server.addUser("13990000002", "x", "Nearby Nina")[0];
        SearchTestData.at(server, nina, 30.271, 120.151);
        SearchTestData.moment(server, nina, "lake view", 30.271, 120.151, IMAGE, 2);
        SearchTestData.moment(server, nina, "lake walk", 30.272, 120.152, IMAGE, 1);
        String far = server.addUser("13990000003", "x", "Far Fred")[0];
        SearchTestData.at(server, far, 39.9, 116.4);
        SearchTestData.moment(server, far, "old town", 39.9, 116.4, IMAGE, 0);
        // This moment has no picture, and its hot count of 9 does not show in Fred's place, whose
        // footer stays 0 (see the expected list below).
        SearchTestData.moment(server, far, "no picture", 39.9, 116.4, null, 9);

        // Five searches for "lake" put it ahead of any other word, so the hot-word label must end
        // in "lake".
        for (int i = 0; i < 5; i++) { // the word searched most heads the hot words
            SignedIn.off(() -> ApiClient.instance.getRxApi().searchBlogs("lake", 1, 1).blockingGet());
        }

        ExploreActivity activity = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.explore_nested_rv);
        TextView hotWord = activity.findViewById(R.id.explore_go_to_search_tv);
        // Waits for both results to come in: the places section header in the list and the
        // hot-word label in the search bar.
        SignedIn.idleUntil(() -> texts(list).contains("热门地点") && hotWord.getText().toString().equals("热搜词：lake"));
        List<String> shown = texts(list);
        // users: the nearest first, marked nearby; places: the busiest first, with their moments' pictures and hot count
        assertEquals(Arrays.asList("用户推荐", "Nearby Nina", "Nearby"), shown.subList(0, 3));
        assertTrue(shown.contains("Far Fred"));
        // The text right after the places header is the busiest place's title, the coordinates
        // written to two decimals.
        assertEquals("北纬30.27° 东经120.15°", shown.get(shown.indexOf("热门地点") + 1));
        List<String> places = new ArrayList<>();
        for (ExploreItemBase item : ViewModelProviders.of(activity).get(SearchViewModel.class).getSearchResults().getValue()) {
            if (item instanceof PlaceItem) {
                PlaceItem place = (PlaceItem) item;
                // Each place is reduced to "title footer pictures". Nina's place gives footer 3
                // from the hot counts 2 + 1 and 2 non-null picture URLs.
                places.add(place.getTitle() + " " + place.getFooter() + " " + place.getImageUrls().stream().filter(url -> url != null).count());
            }
        }
        // Fred's place comes second with footer 0 and one picture URL, because only his "old town"
        // moment counts.
        assertEquals(Arrays.asList("北纬30.27° 东经120.15° 3 2", "北纬39.90° 东经116.40° 0 1"), places);

        // The first recommended avatar belongs to Nina, so her code goes out as the userId extra.
        activity.findViewById(R.id.rec_user_avatar).performClick();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(nina, browse.getStringExtra("userId"));
        activity.findViewById(R.id.explore_go_to_search_tv).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchSuggestsAndKeepsHistoryAndPopularWords() throws Exception {
        SignedIn.as(server, "13990000011", "Seeker");
        String grower = server.addUser("13990000012", "x", "Kiwi Grower")[0];
        SearchTestData.moment(server, grower, "kiwi pie", null, null, IMAGE, 0);

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // No history is saved yet, so its container is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.history_search_container).getVisibility());
        activity.findViewById(R.id.search_action_ibn).performClick(); // a blank field searches nothing
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("resultTabAndPagerFragment"));

        // The matches are expected regardless of case: "kiw" must bring up both the user "Kiwi
        // Grower" and the moment text "kiwi pie".
        this.<EditText>view(activity, R.id.search_input_tiet).setText("kiw");
        SignedIn.idleUntil(() -> activity.findViewById(R.id.matched_search_word_rv) != null
                && texts(activity.findViewById(R.id.matched_search_word_rv)).containsAll(Arrays.asList("Kiwi Grower", "kiwi pie")));
        // Tapping a match puts it in the field and searches it, and the history is saved as a JSON
        // array holding that word.
        withText(activity.findViewById(R.id.matched_search_word_rv), "kiwi pie").performClick();
        SignedIn.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("resultTabAndPagerFragment") != null);
        assertEquals("kiwi pie", this.<EditText>view(activity, R.id.search_input_tiet).getText().toString());
        assertEquals("[\"kiwi pie\"]", history());

        // next time: the word is in the history and, searched once, among the popular words; a history
        // word searched again moves first, with at most four earlier words after it
        prefs().edit().putString("searchHistory", "[\"a\",\"b\",\"kiwi pie\",\"d\",\"e\"]").commit();
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SignedIn.idleUntil(() -> texts(again.findViewById(R.id.popular_search_container)).contains("kiwi pie"));
        assertEquals(Arrays.asList("a", "b", "kiwi pie", "d", "e"), texts(again.findViewById(R.id.history_search_container)));
        withText(again.findViewById(R.id.history_search_container), "kiwi pie").performClick();
        SignedIn.idleUntil(() -> again.getSupportFragmentManager().findFragmentByTag("resultTabAndPagerFragment") != null);
        // Traced: from [a, b, kiwi pie, d, e] the tapped word moves to the front, then a, b and d
        // follow, and e is dropped.
        assertEquals("[\"kiwi pie\",\"a\",\"b\",\"d\"]", history());

        // Swaps the results fragment for the history fragment in the same container; commitNow
        // makes the clear button findable on the next line.
        again.getSupportFragmentManager().findFragmentByTag("resultTabAndPagerFragment").getParentFragmentManager()
                .beginTransaction().replace(R.id.fragment_container, new SearchHistoryFragment()).commitNow();
        // Clearing removes the preference key entirely, not just its value, and hides the history
        // container.
        withText(again.findViewById(R.id.clear_history_search_tv), "清空").performClick();
        SignedIn.idleUntil(() -> !prefs().contains("searchHistory"));
        assertEquals(View.GONE, again.findViewById(R.id.history_search_container).getVisibility());
    }

    @Test
    public void resultsListHotLatestAndUsersOrShowNothing() throws Exception {
        SignedIn.as(server, "13990000021", "Finder");
        String grower = server.addUser("13990000022", "x", "Plum Grower")[0];
        // Hot counts are 3 for the tart, 1 for the jam and 5 for the apple cake, which must not
        // match "plum".
        String tart = SearchTestData.moment(server, grower, "plum tart", null, null, IMAGE, 3);
        String jam = SearchTestData.moment(server, grower, "plum jam", null, null, IMAGE, 1);
        String other = server.addUser("13990000023", "x", "Apple Fan")[0];
        SearchTestData.moment(server, other, "apple cake", null, null, IMAGE, 5);

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The upper-case "PLUM" must still find the lower-case "plum" moments.
        submit(activity, "PLUM");
        SearchViewModel2 model = ViewModelProviders.of((FragmentActivity) activity).get(SearchViewModel2.class);
        SignedIn.idleUntil(() -> model.getHotItems().getValue() != null && model.getLatestItems().getValue() != null);
        // The hot list orders by hot count (tart 3 before jam 1); the latest list puts the
        // later-added jam first.
        assertEquals(Arrays.asList(tart, jam), ids(model.getHotItems().getValue()));
        assertEquals(Arrays.asList(jam, tart), ids(model.getLatestItems().getValue()));
        View pager = activity.findViewById(R.id.search_result_container);
        SignedIn.idleUntil(() -> texts(pager).containsAll(Arrays.asList("plum tart", "plum jam")));
        assertTrue(!texts(pager).contains("apple cake"));

        // Tab 2 is the users tab; the matching user's row appears there and "Apple Fan" does not.
        this.<TabLayout>view(activity, R.id.search_result_tabs).getTabAt(2).select();
        SignedIn.idleUntil(() -> texts(pager).contains("Plum Grower"));
        assertTrue(!texts(pager).contains("Apple Fan"));
        withText(pager, "Plum Grower").performClick();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(grower, browse.getStringExtra("userId"));

        // a word that matches nothing: every tab shows its empty state
        submit(activity, "zzqq");
        // The users and latest tabs are checked together; the hot tab's empty image is checked
        // only after that tab is selected, because visible needs the view to be shown.
        SignedIn.idleUntil(() -> visible(activity, R.id.search_result_user_list_nothing_iv) && visible(activity, R.id.search_result_latest_list_nothing_iv));
        this.<TabLayout>view(activity, R.id.search_result_tabs).getTabAt(0).select();
        SignedIn.idleUntil(() -> visible(activity, R.id.search_result_hot_list_nothing_iv));
    }

    // ---------------------------------------------------------------- helpers

    private static void submit(Activity activity, String word) throws InterruptedException {
        EditText input = activity.findViewById(R.id.search_input_tiet);
        input.setText(word);
        // The keyboard's search action starts the search, not the search button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the typed word reaches the hint after a 0.6 s pause (real time); a hint that came after the next word's search
        // would differ from it and open the matched words over the results
        SignedIn.idleUntil(() -> word.equals(ViewModelProviders.of((FragmentActivity) activity).get(SearchViewModel2.class).getHint().getValue()));
    }

    /**
     * isShown is false for a detached view or one under a hidden ancestor, so a view in a page
     * that is not showing counts as not visible.
     */
    private static boolean visible(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    private static String history() {
        // The raw JSON text of the history, or null once the key has been removed.
        return prefs().getString("searchHistory", null);
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("dangerous", Context.MODE_PRIVATE);
    }

    /**
     * Keeps the list order so assertions compare the order as well as the members.
     */
    private static List<String> ids(List<UiMoment> moments) {
        List<String> ids = new ArrayList<>();
        for (UiMoment moment : moments) {
            ids.add(moment.getId());
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    /** The non-empty texts of the shown TextViews under root, in drawing order. */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // A null or hidden root yields an empty list, so a GONE container gives [] even if its
        // children hold text.
        if (root != null && root.isShown()) {
            if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
                texts.add(((TextView) root).getText().toString());
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** The row under root (its direct child that shows text), or root itself, holding text. */
    private static View withText(View root, String text) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (texts(child).contains(text)) {
                    // The child itself is returned when it is a TextView, a leaf or clickable;
                    // otherwise the search goes on inside it, so a tap lands on the row that
                    // handles it.
                    return child instanceof TextView || !(child instanceof ViewGroup) || child.hasOnClickListeners() ? child : withText(child, text);
                }
            }
        }
        // The root is used only when no direct child shows the text.
        if (texts(root).contains(text)) {
            return root;
        }
        throw new AssertionError("no view shows " + text);
    }
}
