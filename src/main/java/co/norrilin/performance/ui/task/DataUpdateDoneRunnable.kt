/*
 * When run, posts a default DataUpdateEvent on the shared RxBus for its subscribers to handle.
 */
package co.norrilin.performance.ui.task

import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.util.RxBus

object DataUpdateDoneRunnable : Runnable {
    override fun run() {
        RxBus.default.send(DataUpdateEvent())
    }
}
