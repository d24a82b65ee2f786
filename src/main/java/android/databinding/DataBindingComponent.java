package android.databinding;

/**
 * Written by hand in place of the class that the data-binding compiler generates: this app's
 * bindings use no binding adapters, so the component has no members.
 */
public interface DataBindingComponent {
}
