/*
 * Shows the predefined task suggestions in a list that can be refreshed, and when one is tapped it
 * sends that suggestion's task text on the default RxBus as a StringEvent and closes.
 * CommonRecyclerViewModel wraps the adapter: its onSuccess callback fills the adapter with the
 * loaded items, and its refresh listener loads again. The observable from
 * TaskProvider.getTaskSuggestions(null) is assigned before the first loadData call.
 */
package co.norrilin.performance.ui.task

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.event.StringEvent
import co.norrilin.performance.models.item.TaskSuggestionItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

class SelectTaskSuggestionActivity : BaseActivity() {
    
    private lateinit var adapter: SelectTaskSuggestionAdapter
    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<TaskSuggestionItem>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<CommonRecyclerBinding>(this, R.layout.common_recycler)

        adapter = SelectTaskSuggestionAdapter()
        adapter.setOnItemClickListener {
            onItemClick(it)
        }

        viewModel = CommonRecyclerViewModel(adapter)
        viewModel.onSuccess = {
            onSuccess(it)
        }

        viewModel.onRefreshListener = SwipeRefreshLayout.OnRefreshListener {
            onRefresh()
        }

        viewModel.observable = TaskProvider.getTaskSuggestions(null)
        // The first load passes false explicitly, while a swipe refresh calls loadData with that
        // argument left at its default.
        viewModel.loadData(this, false)
        viewModel.setEmptyMessage(LocaleProvider.getString("No Predefined Skill"))

        binding.data = viewModel

        setAsChildActivity()
        title = LocaleProvider.getString("Task Suggestion")
    }

    private fun onRefresh() {
        viewModel.loadData(this)
    }

    private fun onSuccess(taskSuggestionItems: ArrayList<TaskSuggestionItem>) {
        adapter.setItems(taskSuggestionItems)
    }

    private fun onItemClick(position: Int) {
        // The item is looked up when it is tapped; if getItem returns null, the event carries a
        // null task.
        RxBus.default.send(StringEvent(adapter.getItem(position)?.task))
        finish()
    }
}
