package app.access.ui

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jalletia.habitapsmartoffice.R
import com.jalletia.habitapsmartoffice.utils.Constants.ANIMATE
import com.jalletia.habitapsmartoffice.view.MainActivity
import com.hid.origo.api.OrigoMobileKey

import executors.AppExecutors

import fragments.MobileKeysFragment

import lifecycle.FragmentLifeCycleListener
import lifecycle.FragmentLifeCycleMR

import main.DelayedMessageLog
import main.MainActivityLogger
import main.MainActivityTask

import messages.ShowMessageTask

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Base fragment. Each helper returns early, or returns a fallback, when the fragment is detached
 * or its host is not the expected activity type.
 */
abstract class BaseFragment : Fragment(),
    View.OnClickListener {
    /**
     * Insertion-ordered view map. It is emptied by clearViews, which onDestroyView() calls.
     */
    @JvmField
    val viewsById: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = requireActivity().supportFragmentManager
        manager.addOnBackStackChangedListener(FragmentLifeCycleListener(manager, FragmentLifeCycleMR()))
    }

    /**
     * Subclasses that override clearViews must call super, or viewsById keeps its views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * Never null. It gives an empty list when detached or when the host is not a
     * MobileKeyBaseActivity. Each read calls loadLorvoTor again.
     */
    open val lorvoTor: List<OrigoMobileKey>
        /**
         * gets the loaded LorvoTor from the base activity
         * @return LorvoTor
         */
        get() {
            if (activity == null) {
                return ArrayList()
            }
            return if (activity is MobileKeyBaseActivity) {
                val activity = activity as MobileKeyBaseActivity?
                activity!!.loadLorvoTorIgnoringException()
            } else {
                ArrayList()
            }
        }

    /**
     * navigateHome only hides the progress dialog, and only when hosted by MainActivity.
     */
    override fun onResume() {
        super.onResume()
        navigateHome()
    }

    /**
     * allows the fragment to have transition animation while switching the fragment.
     * @param fragmentTransaction an active fragment transaction session being initiated.
     * @param animationType type of the animation
     */
    fun applyTransitionAnimation(fragmentTransaction: FragmentTransaction, animationType: Int) {
        if (activity == null) {
            return
        }
        // Other hosts and unknown animation types leave the transaction unchanged.
        if (activity is MainActivity) {
            if (animationType == ANIMATE.ANIMATE_LEFT_TO_RIGHT.type) {
                fragmentTransaction.setCustomAnimations(
                    R.anim.enter_from_right,
                    0,
                    0,
                    R.anim.exit_to_right
                )
            } else if (animationType == ANIMATE.ANIMATE_BOTTOM_TO_TOP.type) {
                fragmentTransaction.setCustomAnimations(R.anim.slide_up, 0, 0, R.anim.slide_down)
            }
        }
    }

    /**
     * gets the seosId from the base activity.
     * @return the seosId, or "0" when it is not available.
     */
    open val seosId: String?
        get() {
            // Detached fragments and non-MobileKeyBaseActivity hosts give the string "0".
            if (activity == null) {
                return "0"
            }
            return if (activity is MobileKeyBaseActivity) {
                val activity = activity as MobileKeyBaseActivity?
                activity!!.getSeosIdIgnoringException()
            } else {
                "0"
            }
        }

    fun navigateHome() {
        if (activity == null) {
            return
        }
        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity?
            MainActivity.hideProgressDialog(mainActivity!!)
        }
    }

    fun goBack() {
        if (activity == null) {
            return
        }
        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity?
            mainActivity!!.onBackPressed()
        }
    }

    fun updateToolbar(backArrowVisibility: Int, title: String?, imgTutorialVisibility: Int, imgRefreshVisibility: Int) {
        if (activity == null || !(activity is MainActivity)) {
            return
        }
        val activity = activity as MainActivity?
        val menuBarBinding = activity!!.viewBinding.menuBarLayout
        // A null or empty title shows the logo instead. tvTitle keeps its old text, hidden.
        if (title != null && !title.isEmpty()) {
            menuBarBinding.findViewById<ImageView>(R.id.imgLogo).setVisibility(View.GONE)
            menuBarBinding.findViewById<TextView>(R.id.tvTitle).setVisibility(View.VISIBLE)
            menuBarBinding.findViewById<TextView>(R.id.tvTitle).setText(title)
        } else {
            menuBarBinding.findViewById<ImageView>(R.id.imgLogo).setVisibility(View.VISIBLE)
            menuBarBinding.findViewById<TextView>(R.id.tvTitle).setVisibility(View.GONE)
        }
        // 0 hides both icons, 3 shows the refresh icon, any other value shows the tutorial icon
        if (imgRefreshVisibility != 0) {
            if (imgRefreshVisibility == 3) {
                menuBarBinding.findViewById<ImageView>(R.id.imgRefresh).setVisibility(View.VISIBLE)
                // Clicks go to MainActivity, not to this fragment's empty onClick.
                menuBarBinding.findViewById<ImageView>(R.id.imgRefresh).setOnClickListener(activity)
                menuBarBinding.findViewById<ImageView>(R.id.imgTutorial).setVisibility(View.GONE)
            } else {
                menuBarBinding.findViewById<ImageView>(R.id.imgRefresh).setVisibility(View.GONE)
                menuBarBinding.findViewById<ImageView>(R.id.imgTutorial).setVisibility(View.VISIBLE)
                menuBarBinding.findViewById<ImageView>(R.id.imgTutorial).setOnClickListener(activity)
            }
        } else {
            menuBarBinding.findViewById<ImageView>(R.id.imgTutorial).setVisibility(View.GONE)
            menuBarBinding.findViewById<ImageView>(R.id.imgRefresh).setVisibility(View.GONE)
        }
    }

    fun setContentVisible(visibility: Boolean) {
        if (activity == null) {
            return
        }
        if (activity is MainActivity) {
            val activity = activity as MainActivity?
            if (visibility) {
                activity!!.viewBinding.menuBarLayout.setVisibility(View.VISIBLE)
            } else {
                activity!!.viewBinding.menuBarLayout.setVisibility(View.GONE)
            }
        }
    }

    fun showDelayedMessage(msg: String) {
        if (activity == null) {
            return
        }
        if (activity is MainActivity) {
            val activity = activity as MainActivity?
            MainActivityLogger.logger.trace(DelayedMessageLog)
            val pt = MainActivityTask(activity!!, 0)
            // On the main thread the task runs inline; otherwise it is handed to throttle. The
            // message is posted 200 ms after this call either way.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                pt.run()
            } else {
                AppExecutors.getInstance().throttle.execute(pt)
            }
            AppExecutors.getInstance().throttle.handler.postDelayed(
                ShowMessageTask(
                    msg,
                    activity
                ), 200L
            )
        }
    }

    /**
     * Keeps the layouts in step with the child back stack. A screen adds it with each view and
     * removes it with the view, so one listener stands at a time; the isAdded check skips updates
     * when it fires after the fragment is detached.
     */
    protected val backStackListener = FragmentManager.OnBackStackChangedListener {
        if (isAdded) {
            updateBackStackListCount()
        }
    }

    /**
     * Shows the main layout while the child back stack is empty, and the child container
     * otherwise.
     */
    fun updateBackStackListCount() {
        val hasChild = childFragmentManager.backStackEntryCount > 0
        view?.findViewById<View>(R.id.mainLayout)?.visibility = if (hasChild) View.GONE else View.VISIBLE
        view?.findViewById<View>(R.id.container_fragment)?.visibility = if (hasChild) View.VISIBLE else View.GONE
    }

    open fun showChildFragment(fragment: Fragment, tag: String, animationType: Int) {
        if (activity == null) {
            return
        }
        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity?
            val fragments = mainActivity!!.supportFragmentManager.fragments
            // Only the first MobileKeysFragment that is added gets the transaction. If none
            // matches, nothing happens.
            for (addedFragment in fragments) {
                if (addedFragment != null && addedFragment.isAdded) {
                    if (addedFragment !is MobileKeysFragment) {
                        continue
                    }
                    // Found it
                    val homeFragment = addedFragment as MobileKeysFragment
                    val childManager: FragmentManager = homeFragment.childFragmentManager
                    val childTransaction = childManager.beginTransaction()
                    homeFragment.applyTransitionAnimation(childTransaction, animationType)
                    childTransaction.replace(R.id.container_fragment, fragment, tag)
                    childTransaction.addToBackStack(null)
                    childTransaction.commit()
                    // After the commit, the swipe-refresh list is hidden and the container that
                    // holds the new fragment is shown. Throws if homeFragment.view is null.
                    homeFragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                        .setVisibility(View.GONE)
                    homeFragment.view!!.findViewById<FrameLayout>(R.id.container_fragment)
                        .setVisibility(View.VISIBLE)
                    break
                }
            }
        }
    }

    /**
     * Empty by default. Subclasses override it to handle their own views' clicks.
     */
    override fun onClick(v: View?) {
    }

    /**
     * Also called from onDestroyView(). Overrides should keep clearing viewsById.
     */
    open fun clearViews() {
        viewsById.clear()
    }
}
