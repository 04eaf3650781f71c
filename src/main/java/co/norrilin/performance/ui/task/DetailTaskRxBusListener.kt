/*
 * Handles RxBus events for a DetailTaskActivity. Data updates refresh the screen, or close it when
 * flagged as a deleted objective. Comment events either post a comment or complete the task,
 * depending on the activity's shared writeReasonFlag. Review events refresh the screen, and any
 * other event type is ignored.
 */
package co.norrilin.performance.ui.task

import co.norrilin.performance.event.CommentEvent
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.event.ReviewEvent
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class DetailTaskRxBusListener(val activity: DetailTaskActivity) : Consumer<Any> {
    override fun accept(any: Any) {
        if (any is DataUpdateEvent) {
            // A deleted-objective event finishes this activity, whichever delete path sent it.
            if (!any.isDeletedObjective)
                activity.onRefresh()
            else
                activity.finish()
        } else if (any is CommentEvent) {

            // writeReasonFlag is read from the companion when the event arrives, so it must be set
            // before the event is sent. A value other than "comment" or "complete" drops the
            // event.
            if (DetailTaskActivity.writeReasonFlag == "comment") {
                // A comment with an image goes through the image submission, sent with its
                // timestamp, name and a fixed "jpg" extension.
                if (any.image != null)
                    activity.submitCommentWithImage(activity.taskId, any.comment, any.fileTimestamp, any.image, null, any.imageName, "jpg")
                else
                    activity.submitComment(activity.taskId, any.comment)
            } else
                if (DetailTaskActivity.writeReasonFlag == "complete") {

                    // No success listener is set here. CompleteTaskSuccessConsumer dismisses this
                    // dialog and opens the success dialog itself.
                    val completingDialog = LoadToastDialog.newInstance(activity, "${LocaleProvider.getString("Completing")}...")
                    completingDialog.show()

                    activity.subscription = TaskProvider.changeStateTask(activity.taskId, "completed", any.comment, any.mention)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CompleteTaskSuccessConsumer(this, completingDialog), CompleteTaskErrorConsumer(this, completingDialog))
                }
        } else if (any is ReviewEvent) {
            activity.onRefresh()
        }
    }
}
