/*
 * Given to the dialog's success call; triggers the activity's refresh when run.
 */
package co.norrilin.performance.ui.task

class FollowSuccessRefreshRunnable(private val consumer: FollowSuccessConsumer) : Runnable {
    override fun run() {
        consumer.activity.onRefresh()
    }
}
