/*
 * Base for explore-list items. It gives data binding a callback registry and carries a view type
 * that tells the list which layout the item uses. Subclasses set their type in their constructors
 * through setMode. Otherwise the type stays POP_PLACE.
 */
package fun.privavo.android.search;

public class ExploreItemBase implements androidx.databinding.Observable {
    /**
     * One registry per item holds the binding callbacks added and removed below.
     */
    private final androidx.databinding.PropertyChangeRegistry callbacks = new androidx.databinding.PropertyChangeRegistry();
    private ExploreActivity.ViewType mode;

    @Override
    public void removeOnPropertyChangedCallback(androidx.databinding.Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
        this.callbacks.remove(onPropertyChangedCallback);
    }

    @Override
    public void addOnPropertyChangedCallback(androidx.databinding.Observable.OnPropertyChangedCallback onPropertyChangedCallback) {
        this.callbacks.add(onPropertyChangedCallback);
    }

    public final void notifyPropertyChanged(int i) {
        // Every registered callback is told which property id changed. No extra argument is
        // passed.
        this.callbacks.notifyCallbacks(this, i, null);
    }

    public ExploreItemBase() {
        this.mode = ExploreActivity.ViewType.POP_PLACE;
    }

    public final ExploreActivity.ViewType getMode() {
        return this.mode;
    }

    protected final void setMode(ExploreActivity.ViewType viewType) {
        // A null view type is rejected with an exception before it is stored.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(viewType, "<set-?>");
        this.mode = viewType;
    }
}
