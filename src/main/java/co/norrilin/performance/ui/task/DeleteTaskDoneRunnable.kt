/*
 * Success listener of the delete-task loading dialog. It finishes the activity, then sends a
 * DataUpdateEvent flagged as a deleted objective on the RxBus.
 */
package co.norrilin.performance.ui.task

import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.util.RxBus

class DeleteTaskDoneRunnable(private val listener: DeleteTaskClickListener) : Runnable {
    override fun run() {
        listener.activity.finish()
        RxBus.default.send(DataUpdateEvent(isDeletedObjective = true))
    }
}
