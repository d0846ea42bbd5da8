/*
 * Checks the school search opened from the add-school form in the settings screen. Typing in the
 * search field queries the server, the result list and its guide image follow the matches, and
 * tapping a match closes the search and fills the form. One server is started for the whole class
 * and stopped after it. The test makes SignedIn reach that server, then drives the activity
 * through Robolectric, idling the main looper after each step so pending fragment transactions and
 * clicks take effect before anything is read.
 */
package fun.privavo.android.school;

import static fun.privavo.android.SignedIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import fun.privavo.android.R;
import fun.privavo.android.SignedIn;
import fun.privavo.android.user.setting.SettingActivity;
import fun.privavo.android.user.setting.school.AddSchoolFragment;
import fun.privavo.android.user.setting.school.SchoolSettingViewModel;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/** The school search over a form that opened it (the school settings' add form). */
@RunWith(RobolectricTestRunner.class)
public class SchoolMatchTest {
    /**
     * Shared by every test in the class: set once in startServer and released in stopServer.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SignedIn.server(false);
    }

    @AfterClass
    public static void stopServer() {
        SignedIn.stop(server);
    }

    /**
     * Counts through the adapter, not the laid-out children, so the number holds before the list
     * has been measured; the search fragment must be showing, or findViewById returns null.
     */
    private static int rows(FragmentActivity activity) {
        RecyclerView list = activity.findViewById(R.id.school_match_result_rv);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void typedNameFindsSchoolsAndPickFillsTheForm() throws Exception {
        SignedIn.reachesServer();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // AddSchoolFragment replaces the content and goes on the back stack; the idle that follows
        // runs the pending commit so the form's views can be found.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new AddSchoolFragment()).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        TextView schoolField = activity.findViewById(R.id.user_setting_account_school_name_tv);
        // Tapping the school name opens the search over the form.
        schoolField.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        EditText input = activity.findViewById(R.id.school_name_acet);
        input.setText("pe");
        // Two characters are enough to search; idleUntil keeps polling until the server's answer
        // is bound as exactly one row.
        idleUntil(() -> rows(activity) == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.school_search_match_guide_iv).getVisibility());
        input.setText("p"); // one character: no search, the list stays past the typing pause (0.6 s, real time)
        // Sleeping twice the typing pause gives a search time to fire if one were started, so the
        // unchanged count of 1 shows that none was.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(activity));
        input.setText("zz"); // nothing matches: empty list, guide shown
        idleUntil(() -> rows(activity) == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.school_search_match_guide_iv).getVisibility());

        input.setText("University");
        idleUntil(() -> rows(activity) == 4);
        RecyclerView list = activity.findViewById(R.id.school_match_result_rv);
        // A measure and a layout create the view holders; without them
        // findViewHolderForAdapterPosition has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the second of the four matches for "University".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.findViewById(R.id.school_name_acet)); // the search closed
        // The chosen name is read from the view that follows the school field in its parent, the
        // sibling at its index plus one.
        ViewGroup form = (ViewGroup) schoolField.getParent();
        assertEquals("Tsinghua University", ((TextView) form.getChildAt(form.indexOfChild(schoolField) + 1)).getText().toString());
        assertEquals(1002L, ViewModelProviders.of(activity).get(SchoolSettingViewModel.class).getSchoolId()); // what Save sends
    }
}
