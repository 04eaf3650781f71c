/*
 * Applies an objective category picked in a dialog and then closes that dialog. The category
 * object is stored on the view model, its id goes into the request body, and its name becomes the
 * objective label.
 */
package co.norrilin.performance.viewmodel.task

import android.view.View

import co.norrilin.performance.models.response.ObjectiveCategoryModel
import co.norrilin.performance.util.listener.ObjectiveCategoryListener
import co.norrilin.performance.widget.AlertDialogNoFrame

import java.util.ArrayList

class CreateTaskViewModelObjectiveCategoryListener(private val list: ArrayList<*>,
                                                   private val dialog: AlertDialogNoFrame,
                                                   private val viewModel: CreateTaskViewModel,
                                                   private val view: View) : ObjectiveCategoryListener {
    override fun listen(category: ObjectiveCategoryModel) {
        viewModel.objectiveCategory.set(category)
        viewModel.taskRequestBody.objectiveCategoryId = category.id
        viewModel.objectiveLabel.set(category.name)
        // Dismissal comes last, so if an earlier assignment throws, the dialog stays open.
        dialog.dismiss()
    }
}
