/*
 * Holds one activity entry as Gson fills it from JSON, each field mapped from a snake_case key and
 * exposed read-only through getters, with value-based equality, hashing and text form over all
 * five fields.
 */
package fun.privavo.android.message;

public final class ActivityOpRecord {
    @com.google.gson.annotations.SerializedName("activity_code")
    private String activityCode;
    @com.google.gson.annotations.SerializedName("activity_img")
    private String activityImage;
    @com.google.gson.annotations.SerializedName("object_code")
    private String objectCode;
    @com.google.gson.annotations.SerializedName("object_type")
    private Integer objectType;
    @com.google.gson.annotations.SerializedName("object_name")
    private String objectName;

    public final String getActivityCode() {
        return activityCode;
    }

    public final String getActivityImage() {
        return activityImage;
    }

    public final String getObjectCode() {
        return objectCode;
    }

    public final Integer getObjectType() {
        return objectType;
    }

    public final String getObjectName() {
        return objectName;
    }

    /**
     * Two records are equal when all five fields match, each compared null-safely so two nulls
     * count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ActivityOpRecord) {
                ActivityOpRecord other = (ActivityOpRecord) o;
                if (kotlin.jvm.internal.Intrinsics.areEqual((Object) activityCode, (Object) other.activityCode)
                        && kotlin.jvm.internal.Intrinsics.areEqual((Object) activityImage, (Object) other.activityImage)
                        && kotlin.jvm.internal.Intrinsics.areEqual((Object) objectCode, (Object) other.objectCode)
                        && kotlin.jvm.internal.Intrinsics.areEqual(objectType, other.objectType)
                        && kotlin.jvm.internal.Intrinsics.areEqual((Object) objectName, (Object) other.objectName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (activityCode != null ? activityCode.hashCode() : 0) * 31;
        result = (result + (activityImage != null ? activityImage.hashCode() : 0)) * 31;
        result = (result + (objectCode != null ? objectCode.hashCode() : 0)) * 31;
        result = (result + (objectType != null ? objectType.hashCode() : 0)) * 31;
        return result + (objectName != null ? objectName.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Labels activityCode as aCode, objectCode as id and objectType as type.
        return "ActivityOpRecord(aCode=" + activityCode + ", activityImage=" + activityImage + ", id=" + objectCode
                + ", type=" + objectType + ", name=" + objectName + ")";
    }
}
