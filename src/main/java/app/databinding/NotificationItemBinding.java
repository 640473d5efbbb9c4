/*
 * Binds one notification item layout: six slots are mapped from the item's root, ids fill slots 1
 * to 5, and slot 0 is the CardView that the base class keeps as rootLayout. The constructor
 * registers the binding on the root, sets one dirty bit and requests a rebind.
 */
package app.databinding;

import android.view.View;

public class NotificationItemBinding extends BaseNotificationItemBinding {
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.photoLayout, 1);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.imgPhoto, 2);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.imgNotiUnRead, 3);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvTitle, 4);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvDescription, 5);
  }
  public long mDirtyFlags = -1L;
  public NotificationItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sViewsWithIds));
  }

  private NotificationItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The two ImageView casts come from slots 3 and 2, matching the base order of imgNotiUnRead
    // then imgPhoto; swapping them would still compile.
    super(bindingComponent, root, 0,
        (androidx.cardview.widget.CardView) bindings[0],
        (android.widget.ImageView) bindings[3],
        (android.widget.ImageView) bindings[2],
        (android.widget.RelativeLayout) bindings[1],
        (android.widget.TextView) bindings[5],
        (android.widget.TextView) bindings[4]);
    rootLayout.setTag(null);
    root.setTag(com.jalletia.habitapsmartoffice.R.id.dataBinding, this);
    synchronized(this) {
            // A fresh item starts with bit 1 set, so hasPendingBindings returns true until
            // executeBindings runs.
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
