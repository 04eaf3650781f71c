/*
 * Holds one project card's data as final observables that start empty, including a list of
 * involved users. Callers fill them after construction, and bindings see each change. projectId is
 * boxed, so it reads as null until it is set.
 */
package co.norrilin.performance.viewmodel.project

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.models.response.ObjectiveCategoryModel

/**
 * A project card of the Projects tab (item_home_project).
 */
class ItemHomeProjectViewModel : ViewModel() {
    val projectId = ObservableField<Int>()
    val projectName = ObservableField<String>()
    val projectDescription = ObservableField<String>()
    val iconStatus = ObservableInt()
    val colorProgress = ObservableInt()
    val objectiveType = ObservableField<ObjectiveCategoryModel>()
    val involvements = ObservableArrayList<UserItem>()
    val involvementName = ObservableField<String>()
}
