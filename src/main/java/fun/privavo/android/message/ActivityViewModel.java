/*
 * Keeps the activity list in LiveData that starts as an empty list, so readers and observers get a
 * non-null list before any page loads.
 */
package fun.privavo.android.message;

import java.util.List;

public final class ActivityViewModel extends androidx.lifecycle.ViewModel {
    private androidx.lifecycle.MutableLiveData<List<ActivityOpRecord>> activityList = new androidx.lifecycle.MutableLiveData<>();

    public ActivityViewModel() {
        activityList.setValue(kotlin.collections.CollectionsKt.emptyList());
    }

    public final androidx.lifecycle.MutableLiveData<List<ActivityOpRecord>> getActivityList() {
        return activityList;
    }
}
