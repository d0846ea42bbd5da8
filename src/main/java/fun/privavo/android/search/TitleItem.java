/*
 * Explore-list item for a section heading. It holds fixed text and uses the TITLE view type.
 */
package fun.privavo.android.search;

public final class TitleItem extends ExploreItemBase {
    private final String text;

    public final String getText() {
        return this.text;
    }

    public TitleItem(String str) {
        // Null text is rejected with an exception before the item is built.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(str, "text");
        this.text = str;
        setMode(ExploreActivity.ViewType.TITLE);
    }
}
