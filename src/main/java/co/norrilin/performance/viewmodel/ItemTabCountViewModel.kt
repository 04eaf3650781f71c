package co.norrilin.performance.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/**
 * Custom tab view with a count above its title (item_tab_count).
 */
class ItemTabCountViewModel(count: String, title: String, isActive: Boolean) : ViewModel() {
    val count = ObservableField<String>(count)
    val title = ObservableField<String>(title)
    val isActive = ObservableBoolean(isActive)
}
