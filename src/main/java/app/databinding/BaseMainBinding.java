/*
 * Abstract binding for the main layout that keeps the root layout, the two LinearLayout sections
 * for QR scanning and invitation-code entry, and the refresh layout as final fields, set once by
 * the constructor.
 */
package app.databinding;

public abstract class BaseMainBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public final android.widget.LinearLayout invitationCodeFragment;

  public final android.widget.LinearLayout qrScanningFragment;

  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Three LinearLayout parameters sit side by side (invitationCodeFragment, mainLayout,
   * qrScanningFragment), so a subclass must pass them in exactly that order, because the types
   * alone cannot catch a swap.
   */
  public BaseMainBinding(Object bindingComponent, android.view.View view, int i,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      android.widget.FrameLayout containerFragment,
      android.widget.LinearLayout invitationCodeFragment, android.widget.LinearLayout mainLayout,
      android.widget.LinearLayout qrScanningFragment,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout) {
    super(bindingComponent, view, i);
    this.rootLayout = rootLayout;
    this.invitationCodeFragment = invitationCodeFragment;
    this.qrScanningFragment = qrScanningFragment;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }
}
