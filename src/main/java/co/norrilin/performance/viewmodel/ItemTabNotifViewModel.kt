package co.norrilin.performance.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

/**
 * Custom tab view with a count badge next to its title (item_tab_notif, item_tab_approval_detail).
 */
class ItemTabNotifViewModel(title: String, isActive: Boolean) : ViewModel() {
    val title = ObservableField<String>(title)
    val isActive = ObservableBoolean(isActive)
    val count = ObservableInt(0)
}
