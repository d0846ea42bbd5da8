package fun.privavo.android.home;

public final class Aircraft {
    @com.google.gson.a.c_2(a = "aircraft_code")
    private String code;
    @com.google.gson.a.c_2(a = "aircraft_name")
    private String name;
    @com.google.gson.a.c_2(a = "lock_image_url")
    private String lockImageUrl;
    @com.google.gson.a.c_2(a = "unlock_image_url")
    private String unlockImageUrl;
    @com.google.gson.a.c_2(a = "is_unlock")
    private Integer isUnlock;
    @com.google.gson.a.c_2(a = "is_using")
    private Integer isUsing;
    @com.google.gson.a.c_2(a = "unlock_desc")
    private String unlockDesc;

    /**
     * A flag counts as set only when it equals 1, so null or any other value means false. Unlocked
     * items show unlockImageUrl and locked items show lockImageUrl, and null strings become "".
     * USING outranks the lock state. For example, isUnlock=null with isUsing=1 gives USING with
     * the lock image, while isUnlock=1 with isUsing=0 gives UNLOCK with the unlock image.
     */
    public final SkinItem toUiAircraft() {
        int unLocked = this.isUnlock != null && this.isUnlock == 1 ? 1 : 0;
        int using = this.isUsing != null && this.isUsing == 1 ? 1 : 0;
        String codeValue;
        String nameValue;
        String text;
        androidx.databinding.l state;
        String imageUrl;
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
                state = new androidx.databinding.l<>(SkinItem.State.USING);
            }else if(unLocked!=0) {
                state = new androidx.databinding.l<>(SkinItem.State.UNLOCK);
            }else{
                state = new androidx.databinding.l<>(SkinItem.State.LOCKED);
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
                state = new androidx.databinding.l<>(SkinItem.State.USING);
            }else if(unLocked!=0) {
                state = new androidx.databinding.l<>(SkinItem.State.UNLOCK);
            }else{
                state = new androidx.databinding.l<>(SkinItem.State.LOCKED);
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
    public Aircraft(String code, String name, String lockImageUrl, String unlockImageUrl, Integer isUnlock, Integer isUsing, String unlockDesc, int mask, c.e.b.g_2 marker) {
        // For example, mask 5 replaces code and lockImageUrl with "". Mask 127 sets all seven
        // bits, giving "" for every string and 0 for both flags.
        this((mask & 1) != 0 ? "" : code, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : lockImageUrl,
                (mask & 8) != 0 ? "" : unlockImageUrl, (mask & 16) != 0 ? Integer.valueOf(0) : isUnlock,
                (mask & 32) != 0 ? Integer.valueOf(0) : isUsing, (mask & 64) != 0 ? "" : unlockDesc);
    }

    /**
     * Every field takes its default through mask 127: the strings are "" and both flags are 0,
     * never null.
     */
    public Aircraft() {
        this(null, null, null, null, null, null, null, 127, null);
    }
}
