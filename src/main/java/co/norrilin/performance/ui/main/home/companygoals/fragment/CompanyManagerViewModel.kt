/*
 * Loads the manager for the current placement on the IO dispatcher and exposes the response as
 * LiveData. The request runs again each time _refreshManagers is set. isRefreshing tracks the
 * request for the swipe indicator, and failures are passed to the navigator on the main thread.
 */
package co.norrilin.performance.ui.main.home.companygoals.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.norrilin.performance.R
import co.norrilin.performance.network.ApiNetwork
import co.norrilin.performance.util.PrefShareUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompanyManagerViewModel(val navigator: CompanyManagerNavigator) : ViewModel() {
    val colorSchemeRefresh = intArrayOf(
        R.color.swipe_color_1,
        R.color.swipe_color_2,
        R.color.swipe_color_3,
        R.color.swipe_color_4
    )
    /**
     * True while a request is in flight. It is updated with postValue because the writes come from
     * the background coroutine.
     */
    val isRefreshing = MutableLiveData(false)

    var onRefreshListener =
        SwipeRefreshLayout.OnRefreshListener { // RefreshTrigger
            _refreshManagers.value = true
        }

    /**
     * Starts as true, so the first observer of managers triggers a load at once.
     */
    private val _refreshManagers = MutableLiveData(true) // Refresh Trigger
    val managers = _refreshManagers.switchMap { // Will run when '_refreshManagers.value = true'
        liveData(Dispatchers.IO) {
            try {
                // Set at the start of every run and cleared both after emit and in the error path,
                // so the spinner does not stay on after a failure.
                isRefreshing.postValue(true)
                val positionId = PrefShareUtil.getCurrentPlacementId()
                val placementResponse =
                    ApiNetwork.startService().getUserParents2(positionId)
                emit(placementResponse)
                isRefreshing.postValue(false)

            } catch (e: Exception) {
                // Cancellation is rethrown so that a cancelled block stops instead of being
                // reported to the user as an error.
                if (e is CancellationException) throw e
                isRefreshing.postValue(false)
                // onError is switched to the main thread because the navigator shows UI.
                withContext(Dispatchers.Main) { navigator.onError(e) }
                e.printStackTrace()

            }
        }
    }
}
