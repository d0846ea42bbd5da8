/*
 * Holds a user's profile fields for data-binding screens, on top of what UserModel already keeps.
 * Every setter that notifies first compares the new value with the old one, so notifyChange is
 * called with the field's id only on a real change. The posted and liked counts are stored as
 * strings and mirrored into the two-element values list, which is the bindable form of the counts.
 * updateFrom runs the superclass copy first and then sets both counts through their setters, so
 * values is rebuilt as well.
 */
package `fun`.privavo.android.user

import androidx.databinding.Bindable
import androidx.lifecycle.MutableLiveData
import `fun`.privavo.android.UiMoment

class UserProfile2 : UserModel() {

    var postedCount: String = "0"
        set(value) {
            // Assigning the same count again leaves values as it is, so nothing is rebuilt and
            // nothing is notified.
            if (value != field) {
                field = value
                // Either end changing rebuilds the pair, e.g. postedCount "3" with likedCount "0"
                // gives values ["3", "0"].
                values = listOf(field, likedCount)
            }
        }
    var likedCount: String = "0"
        set(value) {
            if (value != field) {
                field = value
                // likedCount always fills the second slot, so the order stays posted first, then
                // liked.
                values = listOf(postedCount, field)
            }
        }
    // the numbers passed to notifyPropertyChanged are the generated data binding property ids
    @Bindable
    var values: List<String> = listOf(postedCount, likedCount)
        set(value) {
            // List equality compares contents, so a rebuilt list with the same two strings does
            // not notify.
            if (value != field) {
                field = value
                notifyChange(7)
            }
        }

    private var remark = ""
    private var selectedIndex = MutableLiveData<Int>()
    private val items = MutableLiveData<List<UiMoment>>()
    var placeholder = ""
    val suggestions = MutableLiveData<List<UiMoment>>()

    var selfLonlat = ""
    var selfMapsize = ""

    var schoolId = -1L
    /**
     * Only positive ids count, so the default of -1 and 0 both read as no school.
     */
    fun hasSchoolId() = schoolId > 0L

    @Bindable
    var introduction = ""
        set(value) {
            if (value == field) return
            field = value
            notifyChange(95)
        }

    fun normalizeIntroduction(): Boolean {
        // Trims the ends and collapses inner whitespace runs, e.g. "  hi   there " becomes "hi
        // there"; an all-whitespace intro becomes "" and the method returns false.
        introduction = introduction.trim().replace("\\s+".toRegex(), " ")
        return introduction.isNotBlank()
    }

    @Bindable
    var schoolName = ""
        set(value) {
            if (value == field) return
            field = value
            notifyChange(80)
        }

    @Bindable
    var year = 0
        set(value) {
            if (value == field) return
            field = value
            notifyChange(41)
        }
    var sexCode = 0
    /**
     * The default of 0, and any year up to 1900, counts as not set.
     */
    fun hasValidYear() = year > 1900

    @Bindable
    var sexLabel = "不限"
        set(value) {
            if (value == field) return
            field = value
            notifyChange(43)
        }

    override fun updateFrom(dbUser: DbUser) {
        super.updateFrom(dbUser)
        // Each count goes through its setter, so values can be rebuilt twice here, once per count.
        postedCount = dbUser.postedCount.toString()
        likedCount = dbUser.likedCount.toString()
    }

}
