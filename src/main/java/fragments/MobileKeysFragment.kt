/*
 * Offers two entries, typing an invitation code or scanning one. Each click opens the matching
 * screen as a child fragment through BaseFragment.showChildFragment, with its title string and a
 * slide animation. viewBinding is set in onCreateView and read by onViewCreated and onClick, so
 * those calls come after it. onResume sets the toolbar each time the screen returns.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.access.ui.BaseFragment
import app.databinding.BaseMainBinding
import app.mobilekey.ui.EnterInvitationCodeFragment
import app.mobilekey.ui.QrScanFragment
import com.jalletia.habitapsmartoffice.R
import com.jalletia.habitapsmartoffice.utils.Constants

/**
 * The screen shown while no mobile key exists: entries for typing an invitation code and for
 * scanning one, and the container their screens open in.
 */
class MobileKeysFragment : BaseFragment() {
    lateinit var viewBinding: BaseMainBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mobile_keys, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.invitationCodeFragment.setOnClickListener(this)
        viewBinding.qrScanningFragment.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The enum's int type (500) is passed, not the enum itself.
        val animation = Constants.ANIMATE.ANIMATE_LEFT_TO_RIGHT.type
        when (v) {
            // Every click creates a new fragment instance.
            viewBinding.invitationCodeFragment -> showChildFragment(EnterInvitationCodeFragment(), getString(R.string.enter_invitation_code), animation)
            viewBinding.qrScanningFragment -> showChildFragment(QrScanFragment(), getString(R.string.scan_qr_code), animation)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the title is set again whenever this screen comes back to the
        // front.
        updateToolbar(0, getString(R.string.mobile_access), 1, 0)
    }
}
