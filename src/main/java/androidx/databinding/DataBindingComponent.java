package androidx.databinding;

/**
 * Holder of binding adapter instances. This app declares no instance binding adapters, so it has
 * no members.
 */
public interface DataBindingComponent {
}
