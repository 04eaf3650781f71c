package co.norrilin.performance.event

import android.view.View
import co.norrilin.performance.viewmodel.main.ItemHomeTaskViewModel

/**
 * A long-pressed task row: the view the menu is anchored to and the row's view model.
 */
class ContextMenuEvent(
    val targetView: View,
    val viewModel: ItemHomeTaskViewModel?
)
