/*
 * Declares the home screen's binding type, which keeps six of the ten views its constructor
 * receives as public final fields: the unlock button, the root layout, the info image, the refresh
 * layout and two status text views. A subclass supplies these views once, in the constructor, and
 * they are never reassigned.
 */
package app.databinding;

public abstract class BaseHomeFragmentBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatImageButton btnUnlockNearest;

  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public final android.widget.ImageView imgInfoMobileAccessCard;

  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  public final android.widget.TextView tvCardStatus;

  public final android.widget.TextView tvPullDownToUpdateCard;

  /**
   * The argument order must match the subclass's casts from its mapped array. Swapping two
   * same-typed TextView arguments would still compile but would bind the wrong view to a field.
   */
  public BaseHomeFragmentBinding(Object bindingComponent, android.view.View view, int i,
      androidx.appcompat.widget.AppCompatImageButton btnUnlockNearest,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      android.widget.FrameLayout containerFragment,
      android.widget.ImageView imgInfoMobileAccessCard, android.widget.ImageView imgLogo,
      android.widget.LinearLayout mainLayout,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout,
      android.widget.TextView tvCardStatus,
      android.widget.TextView tvPullDownToUpdateCard,
      android.widget.TextView tvTextStatus) {
    super(bindingComponent, view, i);
    this.btnUnlockNearest = btnUnlockNearest;
    this.rootLayout = rootLayout;
    this.imgInfoMobileAccessCard = imgInfoMobileAccessCard;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvCardStatus = tvCardStatus;
    this.tvPullDownToUpdateCard = tvPullDownToUpdateCard;
  }
}
