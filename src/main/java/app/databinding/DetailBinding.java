/*
 * Concrete binding for the detail layout. The static id table places the three text views at slots
 * 1 to 3 of the array that mapBindings returns, the private constructor casts them for the base
 * class, and the dirty-flag methods track whether a rebind is still owed.
 */
package app.databinding;

import android.view.View;

public class DetailBinding extends BaseDetailBinding {
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvTitle, 1);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvTime, 2);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvDescription, 3);
  }
  public long mDirtyFlags = -1L;
  public DetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Four slots are mapped: index 0 is cast to ScrollView and has no id entry, and indexes 1 to 3
    // come from the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sViewsWithIds));
  }

  private DetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[2],
        (android.widget.TextView) bindings[1]);
    ((android.widget.ScrollView) bindings[0]).setTag(null);
    root.setTag(com.jalletia.habitapsmartoffice.R.id.dataBinding, this);
    synchronized(this) {
            mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
            // No expressions are bound, so executing the bindings only clears the pending flag.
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
