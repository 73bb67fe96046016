package androidx.databinding;

/**
 * The component that the data binding plugin would generate; empty, as every binding adapter of
 * the app is static.
 */
public interface DataBindingComponent {
}
