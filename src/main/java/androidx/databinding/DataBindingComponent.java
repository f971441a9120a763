package androidx.databinding;

/**
 * The component interface that the data-binding compiler would generate. The app's bindings use
 * only static binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
