/*
 * Abstract binding for the outer container layout that exposes the frame hosting content and the
 * menu bar view as final fields.
 */
package app.databinding;

import android.view.View;

public abstract class BaseMainContainerBinding extends androidx.databinding.ViewDataBinding {
  public final android.widget.FrameLayout frameContainer;

  /**
   * Typed as plain View, so callers who need a specific layout type must cast it themselves.
   */
  public final View menuBarLayout;

  public BaseMainContainerBinding(Object bindingComponent, android.view.View view, int i,
      androidx.coordinatorlayout.widget.CoordinatorLayout container,
      android.widget.FrameLayout frameContainer,
      View menuBarLayout,
      androidx.constraintlayout.widget.ConstraintLayout parentView,
      android.widget.RelativeLayout progressBarLayout) {
    super(bindingComponent, view, i);
    this.frameContainer = frameContainer;
    this.menuBarLayout = menuBarLayout;
  }
}
