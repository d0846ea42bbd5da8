/*
 * Holds the edit screen's form state: an observable year and name that data binding and the
 * fragment read and write, plus a plain school id.
 */
package fun.privavo.android.user.setting.school;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.ViewModel;

public final class SchoolEditViewModel extends ViewModel {
    private final ObservableInt year = new ObservableInt(0);
    private final ObservableField<String> schoolName = new ObservableField<>("");
    /**
     * Not observable; 0, the default, means no school chosen, which the fragment's checks treat as
     * missing.
     */
    private long schoolId;

    public final ObservableInt getYear() {
        return this.year;
    }

    public final ObservableField<String> getSchoolName() {
        return this.schoolName;
    }

    public final void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public final long getSchoolId() {
        return this.schoolId;
    }
}
