/*
 * Maps a layout resource id to the binding that wraps a view inflated from it, by comparing the id
 * against each known layout in turn. The pairing goes by id only, so fragment_mobile_keys yields
 * MainBinding and fragment_mobile_access_info yields SettingsBinding.
 */
package androidx.databinding;

import android.view.View;

import com.jalletia.habitapsmartoffice.R;

import app.databinding.HomeFragmentBinding;
import app.databinding.InvitationCodeBinding;
import app.databinding.MainBinding;
import app.databinding.MainContainerBinding;
import app.databinding.QrScannerBinding;
import app.databinding.SettingsBinding;

/**
 * The app's map from a layout to its binding class, which the data binding build generates.
 */
public final class DataBinderMapperImpl {
    private DataBinderMapperImpl() {
    }

    /**
     * Never returns null: a match builds a new binding over the given view, and anything else
     * falls through to the exception.
     */
    public static ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_main) {
            return new MainContainerBinding(component, view);
        } else if (layoutId == R.layout.fragment_mobile_keys) {
            return new MainBinding(component, view);
        } else if (layoutId == R.layout.fragment_mobile_access) {
            return new HomeFragmentBinding(component, view);
        } else if (layoutId == R.layout.fragment_enter_invitation_code) {
            return new InvitationCodeBinding(component, view);
        } else if (layoutId == R.layout.fragment_scan_qr) {
            return new QrScannerBinding(component, view);
        } else if (layoutId == R.layout.fragment_mobile_access_info) {
            return new SettingsBinding(component, view);
        }
        // The message carries the raw id, which can be looked up in R to find the unmapped layout.
        throw new IllegalArgumentException("No binding for layout " + layoutId);
    }
}
