package fun.privavo.android.school;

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
import fun.privavo.android.user.setting.SettingActivity;
import fun.privavo.android.user.setting.school.AddSchoolFragment;
import fun.privavo.android.user.setting.school.SchoolSettingViewModel;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/** S4: the school search over a form that opened it (the school settings' add form). */
@RunWith(RobolectricTestRunner.class)
public class SchoolMatchTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer().start(0);
        System.setProperty("privavo.api.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Idles the main looper (where answers arrive) until done, or for ms when done is null. */
    private static void idle(long ms, BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (long t = 0; t < ms && (done == null || !done.getAsBoolean()); t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int rows(FragmentActivity activity) {
        RecyclerView list = activity.findViewById(R.id.school_match_result_rv);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void typedNameFindsSchoolsAndPickFillsTheForm() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new AddSchoolFragment()).addToBackStack(null).commit();
        idle(0, null);
        TextView schoolField = activity.findViewById(R.id.user_setting_account_school_name_tv);
        schoolField.performClick();
        idle(0, null);

        EditText input = activity.findViewById(R.id.school_name_acet);
        input.setText("pe");
        idle(3000, () -> rows(activity) == 1);
        assertEquals(1, rows(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.school_search_match_guide_iv).getVisibility());
        input.setText("p"); // one character: no search, the list stays
        idle(1200, null);
        assertEquals(1, rows(activity));
        input.setText("zz"); // nothing matches: empty list, guide shown
        idle(3000, () -> rows(activity) == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.school_search_match_guide_iv).getVisibility());

        input.setText("University");
        idle(3000, () -> rows(activity) == 4);
        RecyclerView list = activity.findViewById(R.id.school_match_result_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(0, null);

        assertNull(activity.findViewById(R.id.school_name_acet)); // the search closed
        ViewGroup form = (ViewGroup) schoolField.getParent();
        assertEquals("Tsinghua University", ((TextView) form.getChildAt(form.indexOfChild(schoolField) + 1)).getText().toString());
        assertEquals(1002L, ViewModelProviders.of(activity).get(SchoolSettingViewModel.class).getSchoolId()); // what Save sends
    }
}
