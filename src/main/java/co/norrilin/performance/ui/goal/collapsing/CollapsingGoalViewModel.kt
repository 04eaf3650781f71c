package co.norrilin.performance.ui.goal.collapsing

import androidx.lifecycle.MutableLiveData
import co.norrilin.performance.models.item.ItemUser
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

/**
 * Goals and tasks of one user (or of the company) under a collapsing header
 * (activity_collapsing_goal).
 */
class CollapsingGoalViewModel<T>(
    adapter: BaseRecyclerAdapter<*>,
    val navigator: CollapsingGoalNavigator
) : CommonRecyclerViewModel<T>(adapter) {

    /**
     * The user whose goals are shown, taken from the intent.
     */
    val user = MutableLiveData<ItemUser>()
}
