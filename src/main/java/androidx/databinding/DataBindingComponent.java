package androidx.databinding;

/** Per-app component interface (the runtime AAR leaves it to the app); no instance adapters here. */
public interface DataBindingComponent {
}
