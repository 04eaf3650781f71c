/*
 * Success listener for the sub-goal deletion dialog. It finishes the activity and then broadcasts
 * a DataUpdateEvent marked as a deleted objective.
 */
package co.norrilin.performance.ui.task

import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.util.RxBus

class DeleteSubGoalDoneRunnable(private val action: DeleteSubGoalAction) : Runnable {
    override fun run() {
        action.activity.finish()
        RxBus.default.send(DataUpdateEvent(isDeletedObjective = true))
    }
}
