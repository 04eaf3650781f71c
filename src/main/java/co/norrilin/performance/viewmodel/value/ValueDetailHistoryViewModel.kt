package co.norrilin.performance.viewmodel.value

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/**
 * Header of the value history screen (activity_detail_value).
 */
class ValueDetailHistoryViewModel : ViewModel() {
    val title = ObservableField<String>()
    val header = ObservableField<String>()
    val iconUrl = ObservableField<String>()
}
