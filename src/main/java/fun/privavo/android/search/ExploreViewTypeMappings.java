/*
 * Maps each ViewType ordinal to a small case number so code can switch on a ViewType.
 */
package fun.privavo.android.search;

public final class ExploreViewTypeMappings {
    public static final int[] $SwitchMap$fun$privavo$android$search$ExploreActivity$ViewType = new int[ExploreActivity.ViewType.values().length];

    static {
        // POP_PLACE maps to 1 and TITLE maps to 2. Every other constant keeps the array's default
        // of 0.
        $SwitchMap$fun$privavo$android$search$ExploreActivity$ViewType[ExploreActivity.ViewType.POP_PLACE.ordinal()] = 1;
        $SwitchMap$fun$privavo$android$search$ExploreActivity$ViewType[ExploreActivity.ViewType.TITLE.ordinal()] = 2;
    }
}
