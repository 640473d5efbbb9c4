package app.mobilekey.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.c0_2;

import checks.Checks;
import info.InfoFragment;

public final class FragmentCommitAction implements c0_2.m_2 {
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
    public final void a() {
        Fragment Fragment;
        switch (this.switching_field) {
            case 0:
                Fragment = (EnterInvitationCodeFragment) this.target;
                int defaultArg = EnterInvitationCodeFragment.DEFAULT_ARG;
                Checks.checkNotNull(Fragment, "");
                Fragment.p().K();
                return;
            case 1:
                Fragment = (MobileAccessFragment) this.target;
                int initialValue = MobileAccessFragment.INITIAL_VALUE;
                Checks.checkNotNull(Fragment, "");
                Fragment.p().K();
                return;
            case 2:
                Fragment = (QrScanFragment) this.target;
                int zeroValue = QrScanFragment.ZERO_VALUE;
                Checks.checkNotNull(Fragment, "");
                Fragment.p().K();
                return;
            case 3:
                Fragment = (ManualEntryFragment) this.target;
                int fallbackValue = ManualEntryFragment.FALLBACK_VALUE;
                Checks.checkNotNull(Fragment, "");
                Fragment.p().K();
                return;
            default:
                Fragment = (InfoFragment) this.target;
                int infoDefaultArg = InfoFragment.DEFAULT_ARG;
                Checks.checkNotNull(Fragment, "");
                Fragment.p().K();
                return;
        }
    }
}
