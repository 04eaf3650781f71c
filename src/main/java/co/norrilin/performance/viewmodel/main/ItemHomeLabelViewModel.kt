package co.norrilin.performance.viewmodel.main

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/**
 * Section label of the home lists (item_home_label), optionally with an action text on the right.
 */
class ItemHomeLabelViewModel(
    label: String? = null,
    actionLabel: String? = null,
    var onClickAction: View.OnClickListener? = null
) : ViewModel() {

    val label = ObservableField<String>(label)
    val actionLabel = ObservableField<String>(actionLabel)

    /**
     * Sections start expanded; the first click collapses them.
     */
    val isExpand = ObservableBoolean(true)
    var onExpandClick: View.OnClickListener? = null
}
