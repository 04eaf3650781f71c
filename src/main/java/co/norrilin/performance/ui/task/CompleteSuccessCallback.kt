package co.norrilin.performance.ui.task

import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.util.RxBus

/**
 * OK on the "completed" success dialog: the detail screen (through DetailTaskRxBusListener) and
 * the lists reload.
 */
object CompleteSuccessCallback : () -> Unit {
    override fun invoke() {
        RxBus.default.send(DataUpdateEvent())
    }
}
