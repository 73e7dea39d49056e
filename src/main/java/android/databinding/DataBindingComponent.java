package android.databinding;

/**
 * Holds the instance binding adapters of the app's binding classes. The app's only adapter,
 * imageUrl in OrderBeanKt, is a static function that the bindings call directly, so there is
 * nothing to get here.
 */
public interface DataBindingComponent {
}
