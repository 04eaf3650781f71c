package co.norrilin.performance.ui.main.home.directreports

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.UserDirectReportsResponseModel

import kotlinx.coroutines.Dispatchers

class HomeDirectReportViewModel : ViewModel() {

    /**
     * True when the user has no previous (inactive) direct reports.
     */
    val isPreviousEmpty = ObservableBoolean(false)

    /**
     * Loads the previous direct reports once per call through usersPreviousDirectReport.
     */
    @Suppress("UNCHECKED_CAST")
    fun getUsersPreviousDirectReport(): LiveData<DataResponseModel<ArrayList<UserDirectReportsResponseModel>>?> =
        liveData<Any?>(Dispatchers.IO) { usersPreviousDirectReport() }
            .map { it as DataResponseModel<ArrayList<UserDirectReportsResponseModel>>? }
}
