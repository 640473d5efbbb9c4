/*
 * Abstract binding for one notification list item; only the card that forms the item's root is
 * kept as a field, set once from the constructor's first view argument.
 */
package app.databinding;

public abstract class BaseNotificationItemBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.cardview.widget.CardView rootLayout;

  public BaseNotificationItemBinding(Object bindingComponent, android.view.View view,
      int i, androidx.cardview.widget.CardView rootLayout, android.widget.ImageView imgNotiUnRead,
      android.widget.ImageView imgPhoto, android.widget.RelativeLayout photoLayout,
      android.widget.TextView tvDescription, android.widget.TextView tvTitle) {
    super(bindingComponent, view, i);
    this.rootLayout = rootLayout;
  }
}
