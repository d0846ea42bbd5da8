/*
 * Gson maps a recommended-place JSON object onto this class, and toPlaceItem turns it into a
 * PlaceItem for display. Each field accepts either of two JSON names, and any of them may be
 * missing, so the conversion replaces nulls with zero or empty defaults. Up to six leading moments
 * from the response fill the item's moment slots and cover URLs by index. equals, hashCode and
 * toString cover all seven fields with null-safe value semantics.
 */
package fun.privavo.android.search;

import fun.privavo.android.ApiMoment;
import fun.privavo.android.Background;
import fun.privavo.android.UiMoment;

import java.util.Collection;
import java.util.List;

public final class ApiRecPlace {
    /**
     * Gson writes each field under its primary name. When reading, it also accepts the alternate
     * name, so both key styles of the response fill the same field.
     */
    @com.google.gson.annotations.SerializedName(value = "recType", alternate = "type")
    private Integer recType;
    @com.google.gson.annotations.SerializedName(value = "placeName", alternate = "location_name")
    private String placeName;
    @com.google.gson.annotations.SerializedName(value = "placeCode", alternate = "object_code")
    private Long placeCode;
    @com.google.gson.annotations.SerializedName(value = "placeLon", alternate = "lon")
    private String placeLon;
    @com.google.gson.annotations.SerializedName(value = "placeLat", alternate = "lat")
    private String placeLat;
    @com.google.gson.annotations.SerializedName(value = "hotNum", alternate = "hot_count_sum")
    private Long hotNum;
    @com.google.gson.annotations.SerializedName(value = "apiMoments", alternate = "common_blog_list")
    private List<ApiMoment> apiMoments;

    /**
     * Null numbers become 0 and null strings become "". hotNum is stored as text, so a missing
     * count shows as "0".
     */
    public final PlaceItem toPlaceItem() {
        PlaceItem placeItem = new PlaceItem();
        Long l = this.placeCode;
        placeItem.setPlaceCode(l != null ? l.longValue() : 0L);
        String str = this.placeLon;
        if (str == null) {
            str = "";
        }
        placeItem.setPlaceLon(str);
        str = this.placeLat;
        if (str == null) {
            str = "";
        }
        placeItem.setPlaceLat(str);
        str = this.placeName;
        if (str == null) {
            str = "";
        }
        placeItem.setPlaceName(str);
        Integer num = this.recType;
        placeItem.setRecType(num != null ? num.intValue() : 0);
        Long hot = this.hotNum;
        placeItem.setHotNum(String.valueOf(hot != null ? hot.longValue() : 0L));
        List<ApiMoment> list = this.apiMoments;
        // The loop runs only for a non-null, non-empty list. The second clause's fallback to an
        // empty list never applies here, because null has already been ruled out.
        if (!(list == null || ((Collection) (list != null ? list : kotlin.collections.CollectionsKt.emptyList())).isEmpty())) {
            // Indexes 0 to 5 are tried, which is six slots. With three moments, slots 0 to 2 are
            // replaced and slots 3 to 5 keep whatever PlaceItem already holds.
            for (int i = 0; i <= 5; i++) {
                if (list.size() > i) {
                    List<UiMoment> moments = placeItem.getMoments();
                    // remove(i) followed by add(i, ...) swaps the entry in place and keeps the
                    // list length. It requires slot i to exist already, because remove on a
                    // missing index throws.
                    moments.remove(i);
                    moments.add(i, list.get(i).toMomentItem());
                    List<String> coverUrls = placeItem.getCoverUrls();
                    coverUrls.remove(i);
                    // The cover is the URL of the first media entry of a freshly converted copy of
                    // the same moment.
                    coverUrls.add(i, list.get(i).toMomentItem().getUiMedias().get(0).getUrl());
                }
            }
        }
        return placeItem;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ApiRecPlace)) {
                return false;
            }
            ApiRecPlace apiRecPlace = (ApiRecPlace) obj;
            // areEqual treats two nulls as equal. The moment lists are compared element by element
            // through List.equals.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.recType, apiRecPlace.recType) || !kotlin.jvm.internal.Intrinsics.areEqual((Object) this.placeName, (Object) apiRecPlace.placeName) || !kotlin.jvm.internal.Intrinsics.areEqual(this.placeCode, apiRecPlace.placeCode) || !kotlin.jvm.internal.Intrinsics.areEqual((Object) this.placeLon, (Object) apiRecPlace.placeLon) || !kotlin.jvm.internal.Intrinsics.areEqual((Object) this.placeLat, (Object) apiRecPlace.placeLat) || !kotlin.jvm.internal.Intrinsics.areEqual(this.hotNum, apiRecPlace.hotNum) || !kotlin.jvm.internal.Intrinsics.areEqual(this.apiMoments, apiRecPlace.apiMoments)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer num = this.recType;
        int i = 0;
        // Each field's hash, with 0 for null, is folded in with a factor of 31 in declaration
        // order. The moment list is added last without a further multiply.
        int hashCode = (num != null ? num.hashCode() : 0) * 31;
        String str = this.placeName;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        Long l = this.placeCode;
        hashCode = (hashCode + (l != null ? l.hashCode() : 0)) * 31;
        str = this.placeLon;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.placeLat;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        l = this.hotNum;
        hashCode = (hashCode + (l != null ? l.hashCode() : 0)) * 31;
        List list = this.apiMoments;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "ApiRecPlace(recType=" + this.recType + ", placeName=" + this.placeName + ", placeCode=" + this.placeCode + ", placeLon=" + this.placeLon + ", placeLat=" + this.placeLat + ", hotNum=" + this.hotNum + ", apiMoments=" + this.apiMoments + ")";
    }
}
