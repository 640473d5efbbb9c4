/*
 * Pops the child back stack of one of five fragment types each time the back stack this listener
 * is registered on changes. The constructor used stores the fragment and a kind from 0 to 4.
 * onBackStackChanged casts the stored object back to that type and calls popBackStack on its child
 * fragment manager.
 */
package app.mobilekey.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;
import info.InfoFragment;

public final class FragmentCommitAction implements FragmentManager.OnBackStackChangedListener {
    /**
     * Kinds 0 to 3 match the first four constructors; the default branch treats 4, and any other
     * value, as an InfoFragment.
     */
    public final int targetKind;
    public final Object target;

    public FragmentCommitAction(EnterInvitationCodeFragment invitationCodeFragment) {
        this.targetKind = 0;
        this.target = invitationCodeFragment;
    }

    public FragmentCommitAction(MobileAccessFragment accessFragment) {
        this.targetKind = 1;
        this.target = accessFragment;
    }

    public FragmentCommitAction(QrScanFragment qrScanFragment) {
        this.targetKind = 2;
        this.target = qrScanFragment;
    }

    public FragmentCommitAction(ManualEntryFragment manualEntryFragment) {
        this.targetKind = 3;
        this.target = manualEntryFragment;
    }

    public FragmentCommitAction(InfoFragment infoFragment) {
        this.targetKind = 4;
        this.target = infoFragment;
    }

    @Override
    public final void onBackStackChanged() {
        Fragment targetFragment;
        // Every case does the same pop; the casts succeed because each kind is set only by the
        // constructor that stores the matching type.
        switch (this.targetKind) {
            case 0:
                targetFragment = (EnterInvitationCodeFragment) this.target;
                Intrinsics.checkNotNull(targetFragment, "");
                targetFragment.getChildFragmentManager().popBackStack();
                return;
            case 1:
                targetFragment = (MobileAccessFragment) this.target;
                Intrinsics.checkNotNull(targetFragment, "");
                targetFragment.getChildFragmentManager().popBackStack();
                return;
            case 2:
                targetFragment = (QrScanFragment) this.target;
                Intrinsics.checkNotNull(targetFragment, "");
                targetFragment.getChildFragmentManager().popBackStack();
                return;
            case 3:
                targetFragment = (ManualEntryFragment) this.target;
                Intrinsics.checkNotNull(targetFragment, "");
                targetFragment.getChildFragmentManager().popBackStack();
                return;
            default:
                targetFragment = (InfoFragment) this.target;
                Intrinsics.checkNotNull(targetFragment, "");
                targetFragment.getChildFragmentManager().popBackStack();
                return;
        }
    }
}
