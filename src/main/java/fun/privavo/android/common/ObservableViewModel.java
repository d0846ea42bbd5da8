/*
 * ViewModel that data-binding layouts can observe. Callbacks registered through the Observable
 * methods are held in a PropertyChangeRegistry and notified by notifyChange.
 */
package fun.privavo.android.common;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.ViewModel;

/**
 * 继承与ArchViewModel，实现了Observable接口
 */
public class ObservableViewModel extends ViewModel implements Observable {
    public ObservableViewModel() {
        super();
    }

    private final PropertyChangeRegistry registry = new PropertyChangeRegistry();

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        registry.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        registry.remove(callback);
    }

    /**
     * fieldId is passed straight to every registered callback as the changed property id, usually
     * a generated BR constant. BR._all, which is 0, tells bindings to refresh everything.
     */
    public final void notifyChange(int fieldId) {
        registry.notifyCallbacks(this, fieldId, null);
    }
}
