package co.norrilin.performance.event

import co.norrilin.performance.viewmodel.goal.ItemGoalViewModel

/**
 * Event model object class.
 * Use it to send data.
 */
class SelectGoalEvent(
    val itemGoalViewModel: ItemGoalViewModel? = null)
