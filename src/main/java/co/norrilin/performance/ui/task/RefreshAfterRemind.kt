/*
 * Kotlin function callback that refreshes the activity after the reminder dialog.
 */
package co.norrilin.performance.ui.task

class RefreshAfterRemind(private val parent: OnRemindResponse) : () -> Unit {
    override fun invoke() {
        parent.activity.onRefresh()
    }
}
