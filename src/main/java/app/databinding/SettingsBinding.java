/*
 * Binds the settings layout: mapBindings fills fourteen slots from the root, sViewsWithIds places
 * thirteen id'd views at slots 1 to 13, and slot 0 is cast to a FrameLayout whose plain tag is
 * cleared. The private constructor hands the casts to the base class in its parameter order,
 * registers the binding on the root and requests a rebind. executeBindings and hasPendingBindings
 * share mDirtyFlags under the instance lock.
 */
package app.databinding;

import android.view.View;

public class SettingsBinding extends BaseSettingsBinding {
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.infoView, 1);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvMeetingInfoTitle, 2);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvMeetingInfoDivider, 3);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvSeosID, 4);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvAppInstallationDate, 5);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvCardNumber, 6);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvOrigoVersion, 7);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.btn_advance_settings, 8);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.btnClose, 9);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.settingView, 10);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.cbTwistAndGo, 11);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.tvTitle, 12);
    sViewsWithIds.put(com.jalletia.habitapsmartoffice.R.id.ivClose, 13);
  }
  public long mDirtyFlags = -1L;
  public SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The count of 14 has to cover the largest slot in sViewsWithIds, which is 13; with a smaller
    // count, bindings[13] in the constructor would fall outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sViewsWithIds));
  }

  private SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Trace: R.id.btn_advance_settings maps to 8 and R.id.btnClose maps to 9, so bindings[8] and
    // bindings[9] become the first two TextView arguments; the divider at slot 3 is cast only to
    // View, so a view of any type with that id passes.
    super(bindingComponent, root, 0,
        (android.widget.TextView) bindings[8],
        (android.widget.TextView) bindings[9],
        (androidx.appcompat.widget.AppCompatCheckBox) bindings[11],
        (android.widget.LinearLayout) bindings[1],
        (android.widget.ImageView) bindings[13],
        (android.widget.LinearLayout) bindings[10],
        (android.widget.TextView) bindings[5],
        (android.widget.TextView) bindings[6],
        (android.view.View) bindings[3],
        (android.widget.TextView) bindings[2],
        (android.widget.TextView) bindings[7],
        (android.widget.TextView) bindings[4],
        (android.widget.TextView) bindings[12]);
    ((android.widget.FrameLayout) bindings[0]).setTag(null);
    root.setTag(com.jalletia.habitapsmartoffice.R.id.dataBinding, this);
    synchronized(this) {
            // Leaves one bit set, so hasPendingBindings() returns true until executeBindings() runs.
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
