/*
 * Holds text properties plus a title and a count for data binding, extending BaseObservable so
 * views can observe it. Seven setters reject null, return early when the new value equals the
 * stored one, and otherwise store it and call notifyPropertyChanged with a distinct id. setTitle
 * and setCount store their value without notifying. The last seven getters have no fields of their
 * own: each returns one of those seven notifying properties, so setting that property also changes
 * what its alias returns.
 */
package fun.privavo.android.search;

import androidx.databinding.BaseObservable;

public final class SearchStateObservable extends BaseObservable {
    /**
     * Every text field starts as the empty string and every text setter rejects null, so no getter
     * here returns null.
     */
    private String title = "";

    public final void setTitle(String title) {
        // Rejects null, but stores without the equality check or notification the other text
        // setters use, so no observer is told the title changed.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    private String subtitle = "";

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        // Equal values return early, so setting the same text again sends no change notification.
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) value, (Object) this.subtitle)) {
            return;
        }
        this.subtitle = value;
        // Each notifying setter passes its own id, so observers can tell which property changed;
        // getName reads this same field, so this is also the only notification that covers it.
        notifyPropertyChanged(18);
    }

    private int count;

    public final void setCount(int count) {
        // Plain store with no notification; the count is 0 until set.
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    private String message = "";

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) value, (Object) this.message)) {
            return;
        }
        this.message = value;
        // Also the only notification for getAvatarUrl, which reads this field.
        notifyPropertyChanged(46);
    }

    private String placeholder = "";

    public final String getPlaceholder() {
        return this.placeholder;
    }

    public final void setPlaceholder(String value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) value, (Object) this.placeholder)) {
            return;
        }
        this.placeholder = value;
        notifyPropertyChanged(77);
    }

    private String buttonText = "";

    public final String getButtonText() {
        return this.buttonText;
    }

    public final void setButtonText(String value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) value, (Object) this.buttonText)) {
            return;
        }
        this.buttonText = value;
        // getDescription reads this field, so it changes with every successful call here.
        notifyPropertyChanged(96);
    }

    private String sortLabel = "";

    public final String getSortLabel() {
        return this.sortLabel;
    }

    public final void setSortLabel(String value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) value, (Object) this.sortLabel)) {
            return;
        }
        this.sortLabel = value;
        notifyPropertyChanged(57);
    }

    private String filterLabel = "";

    public final String getFilterLabel() {
        return this.filterLabel;
    }

    public final void setFilterLabel(String value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) value, (Object) this.filterLabel)) {
            return;
        }
        this.filterLabel = value;
        notifyPropertyChanged(53);
    }

    private String footerText = "";

    public final String getFooterText() {
        return this.footerText;
    }

    public final void setFooterText(String value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) value, (Object) this.footerText)) {
            return;
        }
        this.footerText = value;
        notifyPropertyChanged(52);
    }

    // Names the recommended-user bindings read (see ApiRecUsers.toRecUserItems for what each holds).
    public final String getName() {
        // Returns the subtitle field itself, so setSubtitle("x") makes this return "x".
        return subtitle;
    }

    public final String getAvatarUrl() {
        // Alias of message; it follows setMessage and its notification.
        return message;
    }

    public final String getAvatarFallback() {
        // Alias of placeholder.
        return placeholder;
    }

    public final String getDescription() {
        return buttonText;
    }

    public final String getImageOneUrl() {
        // The three image getters read sortLabel, filterLabel and footerText in that order.
        return sortLabel;
    }

    public final String getImageTwoUrl() {
        return filterLabel;
    }

    public final String getImageThreeUrl() {
        return footerText;
    }
}
