/*
 * Binds a record list layout: seven slots are mapped from the root, ids fill slots 1 to 6, and
 * slot 0 is the ConstraintLayout kept as rootLayout. The private constructor casts the slots in
 * the base class's order, then tags the root with the binding and queues a rebind whose only
 * effect is clearing the dirty flags.
 */
package app.databinding;

import android.view.View;

public class RecordListBinding extends BaseRecordListBinding {
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.mainLayout, 1);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvTitle, 2);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.swipeRefreshLayout, 3);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.recyclerView, 4);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvNoRecord, 5);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.container_fragment, 6);
  }
  public long mDirtyFlags = -1L;
  public RecordListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sViewsWithIds));
  }

  private RecordListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: R.id.recyclerView maps to 4, so bindings[4] is the RecyclerView argument;
    // tvNoRecord (slot 5) and tvTitle (slot 2) are both TextView and depend on position alone.
    super(bindingComponent, root, 0,
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
        (android.widget.FrameLayout) bindings[6],
        (android.widget.LinearLayout) bindings[1],
        (androidx.recyclerview.widget.RecyclerView) bindings[4],
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3],
        (android.widget.TextView) bindings[5],
        (android.widget.TextView) bindings[2]);
    rootLayout.setTag(null);
    root.setTag(com.jalletia.habitapsmartoffice.R.id.dataBinding, this);
    synchronized(this) {
            mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
            // With no bound expressions, executing the bindings only resets the flags to zero.
            mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
          if (mDirtyFlags != 0) {
              return true;
          }
    }
    return false;
  }

}
