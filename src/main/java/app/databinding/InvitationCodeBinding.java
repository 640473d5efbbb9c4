/*
 * Binds the invitation-code layout by mapping ten slots from the root view: sViewsWithIds assigns
 * ids to slots 1 through 9, and slot 0 is cast to a RelativeLayout. The constructor feeds the
 * casts to the base class, registers itself on the root under the dataBinding key, sets one dirty
 * bit and requests a rebind, which later runs executeBindings to clear the bits.
 */
package app.databinding;

import android.view.View;

public class InvitationCodeBinding extends BaseInvitationCodeBinding {
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.buttonLayout, 1);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.btnSubmit, 2);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvSubmit, 3);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.btnBack, 4);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvBack, 5);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.imgScanLogo, 6);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvTitle1, 7);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvTitleInvitationCode, 8);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.etInvitationCode, 9);
  }
  public long mDirtyFlags = -1L;
  public InvitationCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sViewsWithIds));
  }

  private InvitationCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the base constructor's order, not slot order. btnBack is slot 4 and btnSubmit
    // is slot 2, both CardView, so a swapped index would compile and bind the wrong card.
    super(bindingComponent, root, 0,
        (androidx.cardview.widget.CardView) bindings[4],
        (androidx.cardview.widget.CardView) bindings[2],
        (android.widget.LinearLayout) bindings[1],
        (com.jalletia.habitapsmartoffice.customview.InviteCodeEditText) bindings[9],
        (android.widget.ImageView) bindings[6],
        (android.widget.TextView) bindings[5],
        (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[7],
        (android.widget.TextView) bindings[8]);
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    // Stores this binding on the root under a keyed tag, so it can be found again from that view.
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
