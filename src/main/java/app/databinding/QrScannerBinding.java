/*
 * Binds the QR scanner layout: six slots are mapped from the root, ids fill slots 1 to 5, and slot
 * 0 is cast to a RelativeLayout whose plain tag is cleared. After construction requests a single
 * rebind, the dirty-flag methods track it.
 */
package app.databinding;

import android.view.View;

public class QrScannerBinding extends BaseQrScannerBinding {
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.imgScanLogo, 1);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvTitle, 2);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.btnBack, 3);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvBack, 4);
    // The layout id is mScannerView, but slot 5 is what the base class stores in its scannerView
    // field.
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.mScannerView, 5);
  }
  public long mDirtyFlags = -1L;
  public QrScannerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sViewsWithIds));
  }

  private QrScannerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (androidx.cardview.widget.CardView) bindings[3],
        (android.widget.ImageView) bindings[1],
        (me.dm7.barcodescanner.zxing.ZXingScannerView) bindings[5],
        (android.widget.TextView) bindings[4],
        (android.widget.TextView) bindings[2]);
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    root.setTag(com.jalletia.habitapsmartoffice.R.id.dataBinding, this);
    synchronized(this) {
            mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    // Java does not guarantee that writes to a long are atomic, so both this clear and the read in
    // hasPendingBindings hold the instance lock.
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
