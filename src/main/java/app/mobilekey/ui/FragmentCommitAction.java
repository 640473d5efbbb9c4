package app.mobilekey.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;
import info.InfoFragment;

public final class FragmentCommitAction implements FragmentManager.OnBackStackChangedListener {
    public final int switching_field;
    public final Object target;

    public FragmentCommitAction(EnterInvitationCodeFragment EnterInvitationCodeFragment) {
        this.switching_field = 0;
        this.target = EnterInvitationCodeFragment;
    }

    public FragmentCommitAction(MobileAccessFragment MobileAccessFragment) {
        this.switching_field = 1;
        this.target = MobileAccessFragment;
    }

    public FragmentCommitAction(QrScanFragment QrScanFragment) {
        this.switching_field = 2;
        this.target = QrScanFragment;
    }

    public FragmentCommitAction(ManualEntryFragment ManualEntryFragment) {
        this.switching_field = 3;
        this.target = ManualEntryFragment;
    }

    public FragmentCommitAction(InfoFragment InfoFragment) {
        this.switching_field = 4;
        this.target = InfoFragment;
    }

    @Override
    public final void onBackStackChanged() {
        Fragment Fragment;
        switch (this.switching_field) {
            case 0:
                Fragment = (EnterInvitationCodeFragment) this.target;
                int defaultArg = EnterInvitationCodeFragment.DEFAULT_ARG;
                Intrinsics.checkNotNull(Fragment, "");
                Fragment.getChildFragmentManager().popBackStack();
                return;
            case 1:
                Fragment = (MobileAccessFragment) this.target;
                int initialValue = MobileAccessFragment.INITIAL_VALUE;
                Intrinsics.checkNotNull(Fragment, "");
                Fragment.getChildFragmentManager().popBackStack();
                return;
            case 2:
                Fragment = (QrScanFragment) this.target;
                int zeroValue = QrScanFragment.ZERO_VALUE;
                Intrinsics.checkNotNull(Fragment, "");
                Fragment.getChildFragmentManager().popBackStack();
                return;
            case 3:
                Fragment = (ManualEntryFragment) this.target;
                int fallbackValue = ManualEntryFragment.FALLBACK_VALUE;
                Intrinsics.checkNotNull(Fragment, "");
                Fragment.getChildFragmentManager().popBackStack();
                return;
            default:
                Fragment = (InfoFragment) this.target;
                int infoDefaultArg = InfoFragment.DEFAULT_ARG;
                Intrinsics.checkNotNull(Fragment, "");
                Fragment.getChildFragmentManager().popBackStack();
                return;
        }
    }
}
