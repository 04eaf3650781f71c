/*
 * Configures a confirmation dialog builder. The positive button flips isProject, copies the new
 * value into the request body and resets the default data. The negative button is added with no
 * action given here.
 */
package co.norrilin.performance.viewmodel.task

import android.app.AlertDialog

import co.norrilin.performance.ext.negativeButton
import co.norrilin.performance.ext.positiveButton

class CreateTaskViewModelObjectiveChangeDialog(private val viewModel: CreateTaskViewModel) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.positiveButton {
            viewModel.isProject.set(!viewModel.isProject.get())
            viewModel.taskRequestBody.isProject = viewModel.isProject.get()
            viewModel.resetDefaultData()
        }
        builder.negativeButton()
    }
}
