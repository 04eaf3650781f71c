/*
 * Success listener of the goal-deletion dialog. It finishes the detail activity, then broadcasts a
 * DataUpdateEvent flagged as a deleted objective.
 */
package co.norrilin.performance.ui.task

import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.util.RxBus

class DeleteGoalDoneRunnable(private val action: DeleteGoalAction) : Runnable {
    override fun run() {
        action.activity.finish()
        RxBus.default.send(DataUpdateEvent(isDeletedObjective = true))
    }
}
