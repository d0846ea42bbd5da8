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

    public ApiSearchData(Integer num, String str, Integer num2, Integer num3) {
        this.searchType = num;
        this.searchValue = str;
        this.count = num2;
        this.isHot = num3;
    }

    // Bits of the mask mark the arguments that take their default value.
    public ApiSearchData(Integer num, String str, Integer num2, Integer num3, int i, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // For example, mask 5 (1 | 4) defaults the type and count to 0 and keeps the value and hot
        // flag as given.
        this((i & 1) != 0 ? Integer.valueOf(0) : num,
                (i & 2) != 0 ? "" : str,
                (i & 4) != 0 ? Integer.valueOf(0) : num2,
                (i & 8) != 0 ? Integer.valueOf(0) : num3);
    }

    /**
     * Anything that is not PLACE or USER, including null, becomes MOMENT. Only an isHot of exactly
     * 1 is hot, and a null count becomes 0.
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
        boolean z = true;
        num2 = this.isHot;
        if (num2 == null || num2.intValue() != 1) {
            z = false;
        }
        return new UiSearchData(searchType, str, intValue, z);
    }

    public ApiSearchData() {
        // Mask 15 sets all four bits, giving 0, "", 0 and 0.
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
        return "ApiSearchData(typeId=" + this.searchType + ", content=" + this.searchValue + ", count=" + this.count + ", popId=" + this.isHot + ")";
    }
}
