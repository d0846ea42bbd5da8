/*
 * Holds the add-school form state for one activity. Year and school name are observable for data
 * binding, while the school id is a plain field. A value of 0 for year or id means unset.
 */
package fun.privavo.android.user.setting.school;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.ViewModel;

public final class SchoolSettingViewModel extends ViewModel {
   /**
    * Starts at 0, meaning unset. The year dialog then opens at its newest value, and validation
    * rejects the form.
    */
   private final ObservableInt year = new ObservableInt(0);
   private final ObservableField<String> schoolName = new ObservableField<>("");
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
