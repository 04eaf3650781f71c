/*
 * Fetches the current user's "inactive" direct reports for the current placement and emits the
 * response into a liveData builder scope.
 */
package co.norrilin.performance.ui.main.home.directreports

import androidx.lifecycle.LiveDataScope
import co.norrilin.performance.network.ApiNetwork
import co.norrilin.performance.util.PrefShareUtil

suspend fun LiveDataScope<Any?>.usersPreviousDirectReport() {
    try {
        emit(
            ApiNetwork.startService()
                .getUsersDirectReports(
                    PrefShareUtil.getCurrentUserId(), "inactive", PrefShareUtil.getCurrentPlacementId()
                )
        )
    } catch (e: Exception) {
        // Nothing is emitted on failure.
        e.printStackTrace()
    }
}
