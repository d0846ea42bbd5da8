/*
 * Holds the school search state shared across the activity: the last query text, which starts
 * empty, the school the user picked and the current list of search matches. Both LiveData fields
 * are final, so observers keep the same instances for the view model's lifetime.
 */
package fun.privavo.android.school;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SchoolViewModel extends ViewModel {
    private String query = "";
    private final MutableLiveData<School> selectedSchool = new MutableLiveData<>();
    private final MutableLiveData<List<School>> matchedSchools = new MutableLiveData<>();

    public final void setQuery(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.query = str;
    }

    public final String getQuery() {
        return this.query;
    }

    public final MutableLiveData<School> getSelectedSchool() {
        return this.selectedSchool;
    }

    public final MutableLiveData<List<School>> getMatchedSchools() {
        return this.matchedSchools;
    }
}
