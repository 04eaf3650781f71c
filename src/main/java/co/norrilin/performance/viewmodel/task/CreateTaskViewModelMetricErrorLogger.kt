/*
 * A Kotlin function object that prints a received Throwable's stack trace.
 */
package co.norrilin.performance.viewmodel.task

object CreateTaskViewModelMetricErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
