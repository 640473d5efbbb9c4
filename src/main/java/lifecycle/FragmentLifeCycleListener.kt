package lifecycle

import androidx.fragment.app.FragmentManager

/**
 * Passes the changes of a fragment manager's back stack on.
 */
class FragmentLifeCycleListener(private val manager: FragmentManager, private val callback: FragmentLifeCycleMR) :
    FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() = callback.onBackStackChanged(manager.backStackEntryCount)
}
