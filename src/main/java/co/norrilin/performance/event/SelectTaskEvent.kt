package co.norrilin.performance.event

import co.norrilin.performance.viewmodel.task.ItemTaskViewModel

/**
 * Event model object class.
 * Use it to send data.
 */
class SelectTaskEvent(
    val itemTaskViewModel: ItemTaskViewModel? = null)
