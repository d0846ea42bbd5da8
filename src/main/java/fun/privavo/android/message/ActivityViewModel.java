package fun.privavo.android.message;

import java.util.List;

public final class ActivityViewModel extends androidx.lifecycle.u {
    private androidx.lifecycle.p<List<ActivityOpRecord>> activityList = new androidx.lifecycle.p<>();

    public ActivityViewModel() {
        // Seeded at construction so the list holds a value before any page is loaded.
        activityList.b(c.a.h.a());
    }

    public final androidx.lifecycle.p<List<ActivityOpRecord>> getActivityList() {
        return activityList;
    }
}
