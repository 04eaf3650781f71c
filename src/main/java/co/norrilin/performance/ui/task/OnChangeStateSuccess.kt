/*
 * Handles a successful task state change. It records a "success" analytic with the activity's
 * permission type and goal flag, and completes the loading dialog with an empty callback. It then
 * posts a NeedResponseEvent on the default RxBus so that subscribers can react.
 */
package co.norrilin.performance.ui.task

import co.norrilin.performance.event.NeedResponseEvent
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.functions.Consumer

class OnChangeStateSuccess(private val parent: OnInCompleteClickListener,
                           private val dialog: LoadToastDialog) : Consumer<TaskResponseModel> {
    override fun accept(model: TaskResponseModel) {
        parent.activity.addAnalyticForUpdatePermissionObjective(parent.activity.permissionType,"success",parent.activity.isAsGoal);
        dialog.success(Runnable { })
        RxBus.getDefault().send(NeedResponseEvent())
    }
}
