package fun.privavo.android.search;

/**
 * Observable base for explore list items. Mode selects the view type and defaults to POP_PLACE.
 */
public class ExploreItemBase implements androidx.databinding.j {
    private final androidx.databinding.r callbacks = new androidx.databinding.r();
    private ExploreActivity.ViewType mode;

    @Override
    public void b(androidx.databinding.j.a_2 onPropertyChangedCallback) {
        this.callbacks.b(onPropertyChangedCallback);
    }

    @Override
    public void a(androidx.databinding.j.a_2 onPropertyChangedCallback) {
        this.callbacks.a(onPropertyChangedCallback);
    }

    /**
     * Notifies every registered callback that property i changed.
     */
    public final void notifyPropertyChanged(int i) {
        this.callbacks.a(this, i, null);
    }

    public ExploreItemBase() {
        this.mode = ExploreActivity.ViewType.POP_PLACE;
    }

    public final ExploreActivity.ViewType getMode() {
        return this.mode;
    }

    protected final void setMode(ExploreActivity.ViewType viewType) {
        c.e.b.k.b(viewType, "<set-?>");
        this.mode = viewType;
    }
}
