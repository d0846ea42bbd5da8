/*
 * Describes one filter choice as a name and an icon resource id, plus an observable selected flag
 * that starts false. The flag is handed out mutable, so whoever holds the sample can set it and
 * bound views are notified.
 */
package fun.privavo.android.moment.creation;

import androidx.databinding.ObservableBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class FilterSample {
    private final int iconRes;
    private final ObservableBoolean selected;
    private final String name;

    public FilterSample(String name, int iconRes) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
        this.iconRes = iconRes;
        this.selected = new ObservableBoolean(false);
    }

    public final String getName() {
        return this.name;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final ObservableBoolean getSelected() {
        return this.selected;
    }
}
