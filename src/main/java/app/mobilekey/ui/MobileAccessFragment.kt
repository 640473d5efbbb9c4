/*
 * Shows the mobile access card screen: it reads lorvoTor, writes a status text and color from the
 * first key, and swaps in a MobileKeysFragment when the list is empty. While resumed, the
 * fragment's own receiver takes the key-update-completed broadcast from the activity's receiver,
 * and it hands that broadcast back on pause. Each broadcast cancels any earlier scheduled refresh
 * and schedules one status refresh a second later. The unlock button asks MainActivity to start or
 * stop scanning depending on readerScanner, which reports changes back through onScanningChanged.
 */
package app.mobilekey.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import accessinfo.MobileAccessInfoSubFragment
import app.access.ui.BaseFragment
import app.databinding.BaseHomeFragmentBinding
import app.mobileaccess.activation.ReaderScanner
import ble.opening.MediatedOpeningDelegate
import com.jalletia.habitapsmartoffice.R
import com.jalletia.habitapsmartoffice.utils.Constants
import com.jalletia.habitapsmartoffice.view.MainActivity
import com.jalletia.mobileaccess.MobileAccessConstants
import com.jalletia.mobileaccess.MobileAccessManager
import com.hid.origo.api.OrigoMobileKey
import executors.AppExecutors
import fragments.MobileKeysFragment
import java.util.Date

class MobileAccessFragment : BaseFragment(), ReaderScanner.ScanListener {
    @JvmField val readerScanner = ReaderScanner(this)
    /**
     * Holds the refresh scheduled by the last broadcast so the next broadcast can cancel it,
     * keeping at most one refresh queued.
     */
    private var pendingUpdateCallback: Runnable? = null

    /**
     * Set only when the fragment has arguments; onClick reads it, so without arguments a tap on
     * the info icon throws UninitializedPropertyAccessException.
     */
    private lateinit var key: String
    lateinit var viewBinding: BaseHomeFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // When restored from saved state, the top entry of the child back stack is popped, so a
        // sub-screen pushed by onClick is not shown over the card again.
        if (savedInstanceState != null) {
            childFragmentManager.popBackStack()
        }
        viewBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_mobile_access, container, false)

        return viewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the add at the end of onViewCreated, so each view lifetime registers the
        // listener once.
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (null != arguments) {
            val args = arguments
            // The cast throws if the arguments bundle has no SCREEN_KEY string.
            key = args?.getString("SCREEN_KEY") as String
        }
        lorvoTor
        updateCardStatus()
        viewBinding.imgInfoMobileAccessCard.setOnClickListener(this)
        // A tap on the card screen opens the closest reader.
        viewBinding.rootLayout.setOnClickListener(ClickAction(this))
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            // The endpoint update runs first; its completion broadcast refreshes the status again.
            RefreshListener(this).onRefresh()
            lorvoTor
            updateCardStatus()
            // The spinner is cleared at once here, and again when any broadcast arrives.
            viewBinding.swipeRefreshLayout.isRefreshing = false
        }
        viewBinding.btnUnlockNearest.setOnClickListener {
            if (readerScanner.isScanning){
                (activity as MainActivity).stopMobileAccess()
            }else{
                (activity as MainActivity).startScanningAndPairing()
            }
        }
        childFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    override fun onStart() {
        super.onStart()
        // requireInstance throws IllegalArgumentException if no shared configuration was set before
        // the fragment starts.
        val openingTriggerMediator = MediatedOpeningDelegate(MobileAccessManager.requireInstance().lorvoTorFactory.getSdk().component.sdk.rootOpeningTrigger)
        // The trigger built by readerScanner is attached to a mediator that wraps the SDK's root
        // opening trigger.
        openingTriggerMediator.add(readerScanner.createTrigger())
    }



    override fun onStop() {
        super.onStop()
        val openingTriggerMediator = MediatedOpeningDelegate(MobileAccessManager.requireInstance().lorvoTorFactory.getSdk().component.sdk.rootOpeningTrigger)
        openingTriggerMediator.remove(readerScanner.createTrigger())

    }

    /**
     * Status rules: no keys gives NOT_ACTIVATED (red) and swaps to the info screen, a first key
     * with an empty card number gives PENDING, and anything else gives ACTIVATED.
     */
    private fun updateCardStatus() {
        // Returns before touching views when detached, since the colors need a Context.
        val context = context ?: return
        // The cast requires lorvoTor to be an ArrayList; any other List type throws
        // ClassCastException.
        val mobileKeys = lorvoTor as ArrayList<OrigoMobileKey>
        val status: String
        if (mobileKeys.isEmpty()) {
            status = MobileAccessConstants.MOBILE_CARD_STATUS.NOT_ACTIVATED.status
            viewBinding.tvCardStatus.text = status
            viewBinding.tvCardStatus.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_red)
            )
            val screenKey = getString(R.string.mobile_access)
            val mobileAccess:Fragment = MobileKeysFragment()

            val args = Bundle()
            args.putString("SCREEN_KEY", screenKey)
            mobileAccess.arguments = args

            // Under any other host activity an empty list only sets the red NOT_ACTIVATED text.
            if (activity is MainActivity) {
                val activity = this.activity as MainActivity
                activity.replaceFragment(mobileAccess, false, true)
            }

        } else {
            // Only the first key decides the status; with two keys where the first has an empty
            // card number, the result is PENDING even if the second has one.
            val mobileKey = mobileKeys[0]
            if (mobileKey.cardNumber.isNullOrEmpty()) {

                // PENDING and ACTIVATED use the same green, so only the text tells them apart.
                status = MobileAccessConstants.MOBILE_CARD_STATUS.PENDING.status
                viewBinding.tvCardStatus.text = status
                viewBinding.tvCardStatus.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_category_green))
            } else {
                status = MobileAccessConstants.MOBILE_CARD_STATUS.ACTIVATED.status
                viewBinding.tvCardStatus.text = status
                viewBinding.tvCardStatus.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_category_green
                    )
                )
            }
        }
    }


    override fun onClick(v: View?) {
        // Only the info icon is handled here; rootLayout has its own ClickAction listener.
        if (v == viewBinding.imgInfoMobileAccessCard) {
            navigateHome()
            val navigateDestination = MobileAccessInfoSubFragment()

            val args = Bundle()
            args.putString("SCREEN_KEY", key)
            navigateDestination.arguments = args

            val type = Constants.ANIMATE.ANIMATE_BOTTOM_TO_TOP.getType()
            // The info screen replaces the content of container_fragment under the tag key and
            // goes on the child back stack, so Back pops it.
            val tx = childFragmentManager.beginTransaction()
            tx.apply {
                applyTransitionAnimation(tx, type)
                replace(R.id.container_fragment, navigateDestination, key)
                addToBackStack(null)
                commit()
            }
            val mainLayout = requireView().findViewById<LinearLayout>(R.id.mainLayout)
            val containerFrame = requireView().findViewById<FrameLayout>(R.id.container_fragment)
            mainLayout.visibility = View.GONE
            containerFrame.visibility = View.VISIBLE
        }

    }

    override fun onPause() {
        super.onPause()
        // Order matters: the fragment's receiver is removed before the activity's receiver is
        // registered for the same action, so only one of them handles each broadcast.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(updateReceiver)

        if(activity !=null){
            // The cast throws ClassCastException if the host is not MainActivity.
            val activity = this.activity as MainActivity
            LocalBroadcastManager.getInstance(activity).registerReceiver(
                activity.keyUpdateReceiver,
                IntentFilter("MobileAccessManager.ACTION_MOBILE_KEY_UPDATE_COMPLETED")
            )
        }
    }

    override fun onResume() {
        super.onResume()
        setContentVisible(true)
        updateToolbar(0, getString(R.string.access_card), 0, 2)

        // Mirrors onPause: the activity's receiver is removed first, then the fragment's receiver
        // takes the action.
        if(activity !=null) {
            val activity = this.activity as MainActivity
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(
                activity.keyUpdateReceiver
            )
        }
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            updateReceiver,
            IntentFilter("MobileAccessManager.ACTION_MOBILE_KEY_UPDATE_COMPLETED")
        )
    }

    inner class MobileAccessReceiver : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            ReceiverLogHolder.log.debug { "onReceive call for ACTION_MOBILE_KEY "+intent.action }
            if ("MobileAccessManager.ACTION_MOBILE_KEY_UPDATE_COMPLETED" == intent.action) {
                ReceiverLogHolder.log.debug { "onReceive call for ACTION_MOBILE_KEY_UPDATE_COMPLETED ${Date().time}" }
                // Debounce: broadcasts at 0 ms and 400 ms cancel the first runnable, so
                // updateCardStatus runs once, at about 1400 ms.
                if (null != pendingUpdateCallback) {
                    AppExecutors.getInstance().throttle.cancel(pendingUpdateCallback!!)
                    pendingUpdateCallback = null
                }
                pendingUpdateCallback = Runnable {
                    updateCardStatus() }
                AppExecutors.getInstance().throttle.executeDelayed(pendingUpdateCallback!!, 1000)
            }else{
                ReceiverLogHolder.log.debug { "onReceive call for ACTION_MOBILE_KEY - not completed ${Date().time}" }
            }
            // Runs for every broadcast, matching or not.
            viewBinding.swipeRefreshLayout.isRefreshing = false
        }
    }
    /**
     * A single instance, so the unregister in onPause matches the register in onResume.
     */
    private val updateReceiver = MobileAccessReceiver()

    override fun onScanningChanged(scanning: Boolean) {
        // A callback after detaching returns without touching views.
        if (context == null) {
            return
        }
        // post queues the change on the button's UI thread, so the callback can arrive on any
        // thread; only the content description changes, not the visible text.
        viewBinding.btnUnlockNearest.post {
            viewBinding.btnUnlockNearest.contentDescription = if (scanning) {
                "Stop Scanning "
            } else {
                "Scan Nearest"
            }
        }
    }
}
