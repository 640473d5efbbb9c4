/*
 * Concrete home-screen binding: mapBindings walks the root view and fills ten slots, putting each
 * view listed in sViewsWithIds at its number, and the private constructor casts those slots into
 * the base class's argument order. It then tags the root with itself, sets one dirty bit and asks
 * for a rebind. executeBindings clears the bits, and hasPendingBindings reports whether any
 * remain.
 */
package app.databinding;

import android.view.View;

public class HomeFragmentBinding extends BaseHomeFragmentBinding {
  /**
   * Keys are layout ids and values are slots in the mapped array; slot 0 is unlisted and is cast
   * to the ConstraintLayout stored as rootLayout.
   */
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.mainLayout, 1);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.swipeRefreshLayout, 2);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvPullDownToUpdateCard, 3);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.imgInfoMobileAccessCard, 4);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.imgLogo, 5);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.btn_unlock_nearest, 6);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvTextStatus, 7);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvCardStatus, 8);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.container_fragment, 9);
  }
  public long mDirtyFlags = -1L;
  public HomeFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sViewsWithIds));
  }

  private HomeFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Trace: R.id.btn_unlock_nearest maps to 6, so bindings[6] becomes the first view argument and
    // ends up in btnUnlockNearest.
    super(bindingComponent, root, 0,
        (androidx.appcompat.widget.AppCompatImageButton) bindings[6],
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
        (android.widget.FrameLayout) bindings[9],
        (android.widget.ImageView) bindings[4],
        (android.widget.ImageView) bindings[5],
        (android.widget.LinearLayout) bindings[1],
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2],
        (android.widget.TextView) bindings[8],
        (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[7]);
    // rootLayout has already been assigned by super at this point, so this clears the root's plain
    // tag.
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
