package co.norrilin.performance.ui.task

import co.norrilin.performance.viewmodel.WarningDialog

/**
 * "No" on the delete-goal warning: only closes the dialog.
 */
class DeleteGoalNoAction(private val wDialog: WarningDialog) : () -> Unit {
    override fun invoke() {
        wDialog.dismiss()
    }
}
