package fun.privavo.android.home.land;

import com.google.gson.annotations.SerializedName;

/**
 * A land (a "field": a topic area moments can be posted into), as Gson reads it from the
 * "common_field" of an activity's moment list and the "simple_field_list" of an area response.
 * The activity's screen posts its moments under the code; while the code is "0" it offers no posting.
 */
public final class ApiLand {
    @SerializedName("field_code")
    private String code;
    @SerializedName("field_name")
    private String title;
    @SerializedName("field_banner")
    private String banner;
    @SerializedName("field_desc")
    private String description;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }

    public String getDescription() {
        return description;
    }
}
