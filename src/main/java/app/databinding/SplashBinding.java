/*
 * Binds the splash layout over three mapped slots: ids fill slots 1 and 2, and slot 0 is cast to a
 * RelativeLayout whose plain tag is cleared. Construction registers the binding on the root and
 * requests a rebind, after which executeBindings clears the dirty flags.
 */
package app.databinding;

import android.view.View;

public class SplashBinding extends BaseSplashBinding {
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.splashLayout, 1);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.imgLogo, 2);
  }
  public long mDirtyFlags = -1L;
  public SplashBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sViewsWithIds));
  }

  private SplashBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base constructor takes the ImageView first, so slot 2 (imgLogo) comes before slot 1
    // (splashLayout) in the argument list.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2],
        (android.widget.RelativeLayout) bindings[1]);
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    root.setTag(com.jalletia.habitapsmartoffice.R.id.dataBinding, this);
    synchronized(this) {
            // hasPendingBindings() reports true for any non-zero value, so this single bit stays pending until
            // executeBindings() clears it. It replaces the -1 initializer before requestRebind() runs.
            mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
            // Nothing is bound here, so this only resets the flags.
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
