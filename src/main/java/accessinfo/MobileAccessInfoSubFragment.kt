/*
 * Fills an info panel with card and app details and binds one on/off setting to SessionStore.
 * onCreateView inflates the layout into viewBinding, and onViewCreated then fills the text fields
 * from the fragment's own state, SessionStore and the package info. onViewCreated also registers
 * the fragment as click listener for three buttons, which onClick uses to switch between the info
 * and settings panels or to close.
 */
package accessinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.access.ui.BaseFragment
import app.databinding.BaseSettingsBinding
import com.jalletia.habitapsmartoffice.R
import session.SessionStore
import java.text.DateFormat
import java.util.Date

/**
 * The card's information (seos id, card number, installation date) and its settings (twist and
 * go), opened over the card screen.
 */
class MobileAccessInfoSubFragment : BaseFragment() {
    lateinit var viewBinding: BaseSettingsBinding

    /**
     * viewBinding is lateinit and is assigned only here, so onViewCreated and onClick depend on
     * this running first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mobile_access_info, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.tvSeosID.text = seosId
        // Shows the card number of the first entry of lorvoTor, or empty text when there is none.
        viewBinding.tvCardNumber.text = lorvoTor.firstOrNull()?.cardNumber.orEmpty()
        // The stored value is read as epoch milliseconds and formatted in the default locale's
        // date style; a missing or non-numeric value gives empty text.
        viewBinding.tvAppInstallationDate.text = SessionStore.getProperty("SessionStore.APP_INSTALLED_DATE")
            ?.toLongOrNull()?.let { DateFormat.getDateInstance().format(Date(it)) }.orEmpty()
        viewBinding.tvOrigoVersion.text = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
        // toBoolean() is true only for "true" in any case, so an unset property shows as
        // unchecked.
        viewBinding.cbTwistAndGo.isChecked = SessionStore.getProperty("SessionStore.STORE_USE_TWIST_AND_GO").toBoolean()
        // The listener is attached after isChecked is set, so the initial assignment is not
        // written back to the store.
        viewBinding.cbTwistAndGo.setOnCheckedChangeListener { _, checked ->
            SessionStore.setProperty("SessionStore.STORE_USE_TWIST_AND_GO", checked.toString())
        }
        viewBinding.btnAdvanceSettings.setOnClickListener(this)
        viewBinding.btnClose.setOnClickListener(this)
        viewBinding.ivClose.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            viewBinding.btnAdvanceSettings -> {
                // Any visibility other than VISIBLE (GONE or INVISIBLE) counts as hidden, so the
                // next press shows settings and hides info, and the press after that reverses it.
                val showSettings = viewBinding.settingView.visibility != View.VISIBLE
                viewBinding.settingView.visibility = if (showSettings) View.VISIBLE else View.GONE
                viewBinding.infoView.visibility = if (showSettings) View.GONE else View.VISIBLE
            }
            // Pops the parent's child back stack; with no parent fragment nothing happens.
            viewBinding.btnClose, viewBinding.ivClose -> parentFragment?.childFragmentManager?.popBackStack()
        }
    }
}
