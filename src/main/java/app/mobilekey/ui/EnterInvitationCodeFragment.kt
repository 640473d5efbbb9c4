/*
 * Shows an invitation-code entry screen with back and submit buttons and checks the typed code
 * before passing it on. onCreateView inflates the data binding and must run first, since
 * onViewCreated and onClick both read viewBinding. onViewCreated registers this fragment as the
 * click listener for both buttons and attaches a text watcher to the code field. onClick either
 * goes back or validates the code and hands it to showDelayedMessage.
 */
package app.mobilekey.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.access.ui.BaseFragment
import com.jalletia.habitapsmartoffice.R
import app.databinding.BaseInvitationCodeBinding

class EnterInvitationCodeFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: BaseInvitationCodeBinding

    companion object {
        const val DEFAULT_ARG = 0
    }


    override fun onClick(v: View?) {
        when {

            v == viewBinding.btnBack -> {
                goBack()
            }


            v == viewBinding.btnSubmit -> {
                // An empty field is reported before a wrong length, so only one error is shown at
                // a time.
                var valid = true
                if (viewBinding.etInvitationCode.text.toString().isEmpty()) {
                    viewBinding.etInvitationCode.error =
                        getString(R.string.error_msg_required_field, "Invitation Code ")
                    viewBinding.etInvitationCode.requestFocus()
                    valid = false
                } else if ((viewBinding.etInvitationCode.text.toString().length) != 19) {
                    viewBinding.etInvitationCode.error = "Invalid activation code."
                    viewBinding.etInvitationCode.requestFocus()
                    valid = false
                }
                if (valid) {
                    // Logs only that a submission happened, without the code itself.
                    LOG.info {
                        "Invitation code submitted"
                    }
                    // Passes the raw field text on; no trimming is done, so surrounding spaces
                    // count toward the 19 characters.
                    showDelayedMessage(
                        viewBinding.etInvitationCode.text.toString()
                    )
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When the fragment is recreated from saved state, the top child back-stack entry is
        // popped before the view is built again.
        if (savedInstanceState != null)
            childFragmentManager.popBackStack()
        viewBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_enter_invitation_code,
            container,
            false
        )
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        updateToolbar(0, "", 1, 0)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // the screen key argument is required whenever arguments are present
            it.getString("SCREEN_KEY") as String
        }
        viewBinding.btnBack.setOnClickListener(this)
        viewBinding.btnSubmit.setOnClickListener(this)
        viewBinding.etInvitationCode.addTextChangedListener(CodeTextWatcher())
        childFragmentManager.addOnBackStackChangedListener(FragmentCommitAction(this))

    }
}
