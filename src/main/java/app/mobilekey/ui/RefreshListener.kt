package app.mobilekey.ui

import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalletia.mobileaccess.MobileAccessManager

/**
 * Pull-to-refresh handler that reloads the access configuration and re-shows the hint when
 * offline.
 */
class RefreshListener(private val fragment: MobileAccessFragment)
    : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // The hint is hidden up front so it only comes back on the offline path.
        fragment.viewBinding.tvPullDownToUpdateCard.visibility = View.INVISIBLE
        // Throws before any manager state changes when no shared config exists. The first refresh
        // creates the manager; later refreshes replace its config.
        MobileAccessManager.requireInstance().updateEndpoint(null)
        val connectivityManager = fragment.context!!.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // Only when offline is the spinner stopped here.
        if (netInfo == null || !netInfo.isConnectedOrConnecting) {
            fragment.viewBinding.swipeRefreshLayout.isRefreshing = false
            fragment.viewBinding.tvPullDownToUpdateCard.visibility = View.VISIBLE
        }
    }
}
