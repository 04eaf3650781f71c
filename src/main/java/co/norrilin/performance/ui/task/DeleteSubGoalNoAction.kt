package co.norrilin.performance.ui.task

import co.norrilin.performance.viewmodel.WarningDialog

/**
 * "No" on the delete-goal-and-sub-goals warning: only closes the dialog.
 */
class DeleteSubGoalNoAction(private val wDialog: WarningDialog) : () -> Unit {
    override fun invoke() {
        wDialog.dismiss()
    }
}
