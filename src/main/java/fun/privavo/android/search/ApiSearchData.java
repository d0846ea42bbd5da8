/*
 * Gson maps one search entry (a type, a value, a count and a hot flag) onto this immutable class.
 * toSearchRequest converts the raw integers into a UiSearchData with an enum type and a boolean.
 * Every field may be null, and the conversion substitutes defaults.
 */
package fun.privavo.android.search;

public final class ApiSearchData {
    @com.google.gson.annotations.SerializedName("search_type")
    private final Integer searchType;
    @com.google.gson.annotations.SerializedName("search_value")
    private final String searchValue;
    @com.google.gson.annotations.SerializedName("count")
    private final Integer count;
    @com.google.gson.annotations.SerializedName("is_hot")
    private final Integer isHot;

    public ApiSearchData(Integer searchType, String searchValue, Integer count, Integer isHot) {
        this.searchType = searchType;
        this.searchValue = searchValue;
        this.count = count;
        this.isHot = isHot;
    }

    // Bits of the mask mark the arguments that take their default value.
    public ApiSearchData(Integer searchType, String searchValue, Integer count, Integer isHot, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // The defaults are 0 for searchType, "" for searchValue, 0 for count and 0 for isHot. The
        // marker argument is not read.
        this((mask & 1) != 0 ? Integer.valueOf(0) : searchType,
                (mask & 2) != 0 ? "" : searchValue,
                (mask & 4) != 0 ? Integer.valueOf(0) : count,
                (mask & 8) != 0 ? Integer.valueOf(0) : isHot);
    }

    /**
     * The type is PLACE when searchType equals PLACE's value and USER when it equals USER's value.
     * Anything else, including null or an unknown code, becomes MOMENT. hot is true only for an
     * isHot of exactly 1, so 0, 2 and null all give false.
     */
    public final UiSearchData toSearchRequest() {
        SearchType searchType;
        Integer num = this.searchType;
        int value = SearchType.PLACE.getValue();
        if (num != null && num.intValue() == value) {
            searchType = SearchType.PLACE;
        } else {
            value = SearchType.USER.getValue();
            searchType = (num != null && num.intValue() == value) ? SearchType.USER : SearchType.MOMENT;
        }
        String str = this.searchValue;
        if (str == null) {
            str = "";
        }
        Integer num2 = this.count;
        int intValue = num2 != null ? num2.intValue() : 0;
        boolean hot = true;
        num2 = this.isHot;
        if (num2 == null || num2.intValue() != 1) {
            hot = false;
        }
        return new UiSearchData(searchType, str, intValue, hot);
    }

    public ApiSearchData() {
        // A mask of 15 sets all four bits, so an object built this way holds 0, "", 0 and 0, not
        // nulls.
        this(null, null, null, null, 15, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ApiSearchData)) {
                return false;
            }
            ApiSearchData apiSearchData = (ApiSearchData) obj;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.searchType, apiSearchData.searchType) || !kotlin.jvm.internal.Intrinsics.areEqual((Object) this.searchValue, (Object) apiSearchData.searchValue) || !kotlin.jvm.internal.Intrinsics.areEqual(this.count, apiSearchData.count) || !kotlin.jvm.internal.Intrinsics.areEqual(this.isHot, apiSearchData.isHot)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer num = this.searchType;
        int i = 0;
        int hashCode = (num != null ? num.hashCode() : 0) * 31;
        String str = this.searchValue;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        num = this.count;
        hashCode = (hashCode + (num != null ? num.hashCode() : 0)) * 31;
        num = this.isHot;
        if (num != null) {
            i = num.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // The labels in the output differ from the field names. typeId is searchType, content is
        // searchValue and popId is isHot.
        return "ApiSearchData(typeId=" + this.searchType + ", content=" + this.searchValue + ", count=" + this.count + ", popId=" + this.isHot + ")";
    }
}
