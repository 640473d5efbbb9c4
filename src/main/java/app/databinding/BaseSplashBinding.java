/*
 * Abstract base for the splash layout; it forwards the root to ViewDataBinding and keeps no view
 * fields.
 */
package app.databinding;

public abstract class BaseSplashBinding extends androidx.databinding.ViewDataBinding {
  public BaseSplashBinding(Object bindingComponent, android.view.View view, int i,
      android.widget.ImageView imgLogo, android.widget.RelativeLayout splashLayout) {
    super(bindingComponent, view, i);
  }
}
