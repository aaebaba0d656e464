package android.databinding;

/**
 * Supplies instance binding adapters to the bindings. The app and its libraries declare no
 * instance adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
