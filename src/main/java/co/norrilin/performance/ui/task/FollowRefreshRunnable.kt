/*
 * Passed to the dialog's success call; reloads the detail activity when run.
 */
package co.norrilin.performance.ui.task

class FollowRefreshRunnable(private val consumer: FollowRefreshConsumer) : Runnable {
    override fun run() {
        consumer.activity.onRefresh()
    }
}
