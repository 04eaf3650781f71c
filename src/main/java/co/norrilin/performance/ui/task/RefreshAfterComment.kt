/*
 * Refreshes the commenting activity once the loading dialog runs its success callback.
 */
package co.norrilin.performance.ui.task

class RefreshAfterComment(private val parent: OnSubmitCommentResponse) : Runnable {
    override fun run() {
        parent.activity.onRefresh()
    }
}
