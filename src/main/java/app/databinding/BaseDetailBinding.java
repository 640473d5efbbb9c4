/*
 * Abstract base for the detail layout's binding; its constructor hands the binding component, root
 * view and count to ViewDataBinding and stores no view fields.
 */
package app.databinding;

public abstract class BaseDetailBinding extends androidx.databinding.ViewDataBinding {
  public BaseDetailBinding(Object bindingComponent, android.view.View view, int i,
      android.widget.TextView tvDescription, android.widget.TextView tvTime,
      android.widget.TextView tvTitle) {
    super(bindingComponent, view, i);
  }
}
