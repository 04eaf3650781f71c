/*
 * Shows the sub goals and tasks under one goal as a list. onCreate hands the goal's child-list
 * observable to a CommonRecyclerViewModel, which loads it and passes each result to onSuccess, and
 * onSuccess fills the HomeAdapter. Pull to refresh calls loadData again with its flag set to true.
 */
package co.norrilin.performance.ui.goal

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.provider.GoalProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.main.HomeAdapter
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

class GoalChildListActivity : BaseActivity() {

    private lateinit var binding: CommonRecyclerBinding
    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<HomeItem>>
    private lateinit var adapter: HomeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to -1 when no goal id extra is present.
        val goalId = intent.getIntExtra(EXTRA_GOAL_ID, -1)
        binding = DataBindingUtil.setContentView(this, R.layout.common_recycler)
        adapter = HomeAdapter()
        viewModel = CommonRecyclerViewModel(adapter)
        viewModel.setOnSuccess { onSuccess(it) }
        viewModel.setOnRefreshListener { onRefresh() }
        viewModel.setObservable(GoalProvider.getGoalChildList(goalId))
        viewModel.loadData(this, false)
        binding.data = viewModel
        setAsChildActivity()
        setTitle(LocaleProvider.getString("Sub goal & Task"))
    }

    private fun onRefresh() {
        viewModel.loadData(this, true)
    }

    private fun onSuccess(result: ArrayList<HomeItem>) {
        // An empty result leaves the items already in the adapter unchanged instead of clearing
        // them.
        if (result.size > 0) {
            adapter.setItems(result)
            adapter.setLoaded()
        }
    }

    companion object {
        private const val EXTRA_GOAL_ID = "goalId"

        fun startActivity(context: Context, goalId: Int?) {
            val intent = Intent(context, GoalChildListActivity::class.java).apply {
                putExtra(EXTRA_GOAL_ID, goalId)
            }
            context.startActivity(intent)
        }
    }
}
