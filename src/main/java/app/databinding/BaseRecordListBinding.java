/*
 * Abstract binding for a record list screen that stores only the ConstraintLayout root; the list,
 * refresh layout, tvNoRecord and title arrive as constructor arguments, so a subclass must cast
 * them in the declared order.
 */
package app.databinding;

public abstract class BaseRecordListBinding extends androidx.databinding.ViewDataBinding {
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public BaseRecordListBinding(Object bindingComponent, android.view.View view, int i,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      android.widget.FrameLayout containerFragment, android.widget.LinearLayout mainLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout,
      android.widget.TextView tvNoRecord, android.widget.TextView tvTitle) {
    super(bindingComponent, view, i);
    this.rootLayout = rootLayout;
  }
}
