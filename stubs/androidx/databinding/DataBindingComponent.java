package androidx.databinding;

/**
 * Stand-in for the data binding runtime's DataBindingComponent. The app declares no binding
 * adapters, so it has no members.
 */
public interface DataBindingComponent {
}
