// Replacement of the per-app generated DataBindingComponent: the app's only @BindingAdapter is static, so it has no members.
package android.databinding;

public interface DataBindingComponent {
}
