/*
 * Holds one aircraft skin as parsed from JSON by Gson, with field names taken from the
 * SerializedName keys, and turns it into a SkinItem for the UI. toUiAircraft replaces each null
 * string with an empty string, picks the unlocked or the locked image by is_unlock, and derives
 * the display state from is_using and is_unlock. The mask constructor fills the chosen arguments
 * with defaults, and the no-argument constructor uses it to give every field its default.
 */
package fun.privavo.android.home;

public final class Aircraft {
    @com.google.gson.annotations.SerializedName("aircraft_code")
    private String code;
    @com.google.gson.annotations.SerializedName("aircraft_name")
    private String name;
    @com.google.gson.annotations.SerializedName("lock_image_url")
    private String lockImageUrl;
    @com.google.gson.annotations.SerializedName("unlock_image_url")
    private String unlockImageUrl;
    @com.google.gson.annotations.SerializedName("is_unlock")
    private Integer isUnlock;
    @com.google.gson.annotations.SerializedName("is_using")
    private Integer isUsing;
    @com.google.gson.annotations.SerializedName("unlock_desc")
    private String unlockDesc;

    /**
     * Only the value 1 counts as true for is_unlock and is_using; null, 0 or any other number
     * counts as false. USING takes precedence, so is_using=1 with is_unlock=0 gives the lock image
     * with state USING. is_unlock=1 with is_using=0 gives the unlock image with UNLOCK, and both 0
     * gives the lock image with LOCKED. The description is passed on in both branches.
     */
    public final SkinItem toUiAircraft() {
        int unLocked = this.isUnlock != null && this.isUnlock == 1 ? 1 : 0;
        int using = this.isUsing != null && this.isUsing == 1 ? 1 : 0;
        String codeValue;
        String nameValue;
        String text;
        androidx.databinding.ObservableField state;
        String imageUrl;
        // The two branches differ only in which image URL they read.
        if (unLocked != 0) {
            codeValue = this.code;
            if (codeValue == null) {
                codeValue = "";
            }

           nameValue = this.name;
            if (nameValue == null) {
                nameValue = "";
            }

            text = this.unlockImageUrl;
            if (text == null) {
                text = "";
            }

            imageUrl = text;
            if(using!=0) {
                state = new androidx.databinding.ObservableField<>(SkinItem.SkinState.USING);
            }else if(unLocked!=0) {
                state = new androidx.databinding.ObservableField<>(SkinItem.SkinState.UNLOCK);
            }else{
                state = new androidx.databinding.ObservableField<>(SkinItem.SkinState.LOCKED);
            }
            text = this.unlockDesc;
            if (text == null) {
                text = "";
            }

            return new SkinItem(codeValue, nameValue, imageUrl, state, text);

        }else{
            codeValue = this.code;
            if (codeValue == null) {
                codeValue = "";
            }

            nameValue = this.name;
            if (nameValue == null) {
                nameValue = "";
            }
            text = this.lockImageUrl;
            if (text == null) {
                text = "";
            }
            imageUrl = text;
            if(using!=0) {
                state = new androidx.databinding.ObservableField<>(SkinItem.SkinState.USING);
            }else if(unLocked!=0) {
                state = new androidx.databinding.ObservableField<>(SkinItem.SkinState.UNLOCK);
            }else{
                state = new androidx.databinding.ObservableField<>(SkinItem.SkinState.LOCKED);
            }

            text = this.unlockDesc;
            if (text == null) {
                text = "";
            }

            return new SkinItem(codeValue, nameValue, imageUrl, state, text);
        }
    }
    public Aircraft(String code,String name, String lockImageUrl,String unlockImageUrl, Integer isUnlock, Integer isUsing, String unlockDesc) {
        this.code=code;
        this.name=name;
        this.lockImageUrl=lockImageUrl;
        this.unlockImageUrl=unlockImageUrl;
        this.isUnlock=isUnlock;
        this.isUsing=isUsing;
        this.unlockDesc=unlockDesc;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public Aircraft(String code, String name, String lockImageUrl, String unlockImageUrl, Integer isUnlock, Integer isUsing, String unlockDesc, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bits 1, 2, 4, 8, 16, 32 and 64 select the seven arguments in order; strings default to
        // an empty string and the two flags to 0. Example: mask 6 (2+4) keeps code but empties
        // name and lockImageUrl.
        this((mask & 1) != 0 ? "" : code, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : lockImageUrl,
                (mask & 8) != 0 ? "" : unlockImageUrl, (mask & 16) != 0 ? Integer.valueOf(0) : isUnlock,
                (mask & 32) != 0 ? Integer.valueOf(0) : isUsing, (mask & 64) != 0 ? "" : unlockDesc);
    }

    public Aircraft() {
        // 127 sets all seven bits, so every string is empty and both flags are 0; toUiAircraft
        // then gives an empty lock image with state LOCKED.
        this(null, null, null, null, null, null, null, 127, null);
    }
}
