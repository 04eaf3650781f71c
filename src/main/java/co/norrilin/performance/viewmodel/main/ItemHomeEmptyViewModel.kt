package co.norrilin.performance.viewmodel.main

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import co.norrilin.performance.ui.goal.CreateGoalActivity

/**
 * Empty state row of the home lists (item_home_empty).
 */
class ItemHomeEmptyViewModel : ViewModel() {

    val emptyTitle = ObservableField<String>()
    val emptySubTitle = ObservableField<String>()
    /**
     * A color resource id (e.g. android.R.color.transparent); 0 keeps the layout's background.
     */
    val backgroundColor = ObservableInt()
    val iconResource = ObservableInt()
    val showButtonCreateGoal = ObservableBoolean(false)

    /**
     * The empty state's "Create Goal" button, shown through showButtonCreateGoal.
     */
    fun onClickCreateGoal(view: View) {
        CreateGoalActivity.startActivity(view.context, null, -1, null, false, "direct")
    }
}
