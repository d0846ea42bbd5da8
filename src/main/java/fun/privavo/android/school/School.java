/*
 * Data model for one school, read by Gson and shown in search results. Each field accepts either
 * of two JSON keys, and the default-filling constructors give -1 to the id and enrolled year and
 * empty strings to the text fields that are left out.
 */
package fun.privavo.android.school;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class School {

    /**
     * Gson reads the id from either "id" or "school_code", and each other annotated field works
     * the same way.
     */
    @SerializedName(value = "id", alternate = {"school_code"})
    private long id;
    @SerializedName(value = "name", alternate = {"school_name"})
    private String name;
    @SerializedName(value = "city", alternate = {"city_name"})
    private String city;
    @SerializedName(value = "type", alternate = {"school_type"})
    private String type;
    @SerializedName(value = "enrolledYear", alternate = {"admission_year"})
    private int enrolledYear;

    public School(long id, String name, String city, String type, int enrolledYear) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(city, "city");
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.id = id;
        this.name = name;
        this.city = city;
        this.type = type;
        this.enrolledYear = enrolledYear;
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    /**
     * Only id and name have setters in code, so city, type and enrolledYear are set only at
     * construction.
     */
    public final void setName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getType() {
        return this.type;
    }

    public final int getEnrolledYear() {
        return this.enrolledYear;
    }

    public School() {
        // Mask 31 is binary 11111, setting all five bits, so every field takes its default.
        this(0L, null, null, null, 0, 31, null);
    }

    public School(long id, String name, String city, String type, int enrolledYear, int defaultMask, DefaultConstructorMarker marker) {
        // Bit 1 defaults id, 2 name, 4 city, 8 type and 16 enrolledYear; for example mask 6
        // replaces only name and city with empty strings.
        this((defaultMask & 1) != 0 ? -1L : id, (defaultMask & 2) != 0 ? "" : name, (defaultMask & 4) != 0 ? "" : city, (defaultMask & 8) != 0 ? "" : type, (defaultMask & 16) != 0 ? -1 : enrolledYear);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Equal only when all five fields match, enrolledYear included.
            if ((obj instanceof School) && this.id == ((School) obj).id && Intrinsics.areEqual((Object) this.name, (Object) ((School) obj).name) && Intrinsics.areEqual((Object) this.city, (Object) ((School) obj).city) && Intrinsics.areEqual((Object) this.type, (Object) ((School) obj).type) && this.enrolledYear == ((School) obj).enrolledYear) {
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds id, name, city, type and enrolledYear with multiplier 31, the same fields that
        // equals compares.
        int iHashCode = Long.valueOf(this.id).hashCode() * 31;
        String str = this.name;
        int iHashCode2 = (iHashCode + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.city;
        int iHashCode3 = (iHashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.type;
        return ((iHashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31) + Integer.valueOf(this.enrolledYear).hashCode();
    }

    public String toString() {
        return "School(id=" + this.id + ", name=" + this.name + ", city=" + this.city + ", type=" + this.type + ", enrolledYear=" + this.enrolledYear + ")";
    }
}
