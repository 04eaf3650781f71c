/*
 * Refreshes the activity once the loading dialog finishes, after an image comment.
 */
package co.norrilin.performance.ui.task

class RefreshAfterCommentWithImage(private val parent: OnSubmitCommentWithImageResponse) : Runnable {
    override fun run() {
        parent.activity.onRefresh()
    }
}
