/*
 * Loads the signed-in user's direct reports from the network and exposes the result as LiveData
 * that reloads whenever the refresh trigger is set. A swipe gesture writes into the trigger, and
 * switchMap starts a new IO-dispatcher request for it. isRefreshing is raised before each request
 * and lowered after it finishes or fails, and errors go to the navigator.
 */
package co.norrilin.performance.ui.main.home.directreports.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.norrilin.performance.R
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.UserDirectReportsResponseModel
import co.norrilin.performance.network.ApiNetwork
import co.norrilin.performance.util.PrefShareUtil

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DirectReportViewModel(val navigator: DirectReportNavigator) : ViewModel() {

    /**
     * Read at the start of each load, so set it before triggering a refresh; "Current" selects
     * active reports, while any other value, including null, selects inactive ones.
     */
    var state: String? = null

    val isRefreshing = MutableLiveData(false)

    /**
     * Starts true, so observing users starts a first load without any swipe.
     */
    private val _refreshUsers = MutableLiveData(true)

    var onRefreshListener = SwipeRefreshLayout.OnRefreshListener { _refreshUsers.value = true }

    val colorSchemeRefresh = intArrayOf(
            R.color.swipe_color_1,
            R.color.swipe_color_2,
            R.color.swipe_color_3,
            R.color.swipe_color_4
    )

    /**
     * Every value written to the trigger, true or false, starts a fresh liveData request using the
     * current state, user id and placement id.
     */
    val users: LiveData<DataResponseModel<ArrayList<UserDirectReportsResponseModel>>> = _refreshUsers.switchMap {
        liveData (Dispatchers.IO) {
            try {
                isRefreshing.postValue(true)

                val apiService = ApiNetwork.startService()
                val userId = PrefShareUtil.getCurrentUserId()
                // For example, state "Current" sends "active", and state "Former" or null sends
                // "inactive".
                val statues = if (state == "Current") "active" else "inactive"
                val placementId = PrefShareUtil.getCurrentPlacementId()
                emit(apiService.getUsersDirectReports(userId, statues, placementId))

                try {
                    isRefreshing.postValue(false)
                } catch (ex: Exception) {
                    navigator.onError(ex)
                    ex.printStackTrace()
                }
            } catch (ex: Exception) {
                // Cancellation is rethrown so that stopping the coroutine is not reported to the
                // navigator as an error.
                if (ex is CancellationException) throw ex
                isRefreshing.postValue(false)
                // Switches to the main thread before calling the navigator, because the block
                // itself runs on Dispatchers.IO.
                withContext(Dispatchers.Main) { navigator.onError(ex) }
                ex.printStackTrace()
            }
        }
    }

}
