package co.norrilin.performance.viewmodel.task

import androidx.lifecycle.ViewModel
import co.norrilin.performance.models.response.ObjectiveCategoryModel
import co.norrilin.performance.util.listener.ObjectiveCategoryListener

/**
 * Objective-type picker dialog (dialog_option_objective_type): a radio group of the categories
 * with the current one checked; a pick goes to listener.
 */
class DialogOptionObjectiveTypeViewModel(
    val selectedCategory: ObjectiveCategoryModel,
    val categories: ArrayList<ObjectiveCategoryModel>,
    val listener: ObjectiveCategoryListener
) : ViewModel()
