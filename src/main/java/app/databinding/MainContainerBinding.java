/*
 * Binds the outer container layout over seven mapped slots. Ids fill slots 2 through 6, while
 * slots 0 and 1, which no id names, are both cast to RelativeLayout and have their plain tags
 * cleared. The constructor then registers the binding on the root and queues a rebind that clears
 * the dirty flags.
 */
package app.databinding;

import android.view.View;

public class MainContainerBinding extends BaseMainContainerBinding {
  /**
   * Numbering starts at 2; slots 0 and 1 are filled without an id entry.
   */
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.menuBarLayout, 2);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.parent_view, 3);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.container, 4);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.frame_container, 5);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.progressBarLayout, 6);
  }
  public long mDirtyFlags = -1L;
  public MainContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sViewsWithIds));
  }

  private MainContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // menuBarLayout comes from slot 2 as a plain View, so a view of any type with that id
    // satisfies the cast.
    super(bindingComponent, root, 0,
        (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4],
        (android.widget.FrameLayout) bindings[5],
        (View) bindings[2],
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[3],
        (android.widget.RelativeLayout) bindings[6]);
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    ((android.widget.RelativeLayout) bindings[1]).setTag(null);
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
