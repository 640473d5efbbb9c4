/*
 * Binds the main layout: six slots are mapped from the root, ids fill slots 1 to 5, and slot 0 is
 * the ConstraintLayout kept as rootLayout. After passing the casts up, the constructor tags the
 * root with the binding and queues a rebind, and the flag methods track whether that rebind has
 * run.
 */
package app.databinding;

import android.view.View;

public class MainBinding extends BaseMainBinding {
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.swipeRefreshLayout, 1);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.mainLayout, 2);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.qrScanningFragment, 3);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.invitationCodeFragment, 4);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.container_fragment, 5);
  }
  public long mDirtyFlags = -1L;
  public MainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sViewsWithIds));
  }

  private MainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: R.id.invitationCodeFragment maps to 4 and R.id.qrScanningFragment maps to 3, so
    // bindings[4] and bindings[3] land in the matching LinearLayout fields; the three LinearLayout
    // casts must stay in this order.
    super(bindingComponent, root, 0,
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
        (android.widget.FrameLayout) bindings[5],
        (android.widget.LinearLayout) bindings[4],
        (android.widget.LinearLayout) bindings[2],
        (android.widget.LinearLayout) bindings[3],
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]);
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
