package co.norrilin.performance.ui.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import co.norrilin.performance.viewmodel.task.ItemTaskHistoryViewModel

/**
 * Lists the on-going tasks for one user, placement and period, with pull-to-refresh and an
 * empty-state message.
 */
class TaskOnGoingHistoryFragment : Fragment() {

    private lateinit var adapter: TaskHistoryAdapter
    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<ItemTaskHistoryViewModel>>

    /**
     * These are assigned directly by getInstance, not through fragment arguments. A fragment
     * created any other way keeps -1 and null.
     */
    private var userId: Int = -1
    private var placementId: Int = -1
    private var periodStartDate: String? = null
    private var periodDueDate: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<CommonRecyclerBinding>(inflater, R.layout.common_recycler, container, false)
        adapter = TaskHistoryAdapter()
        viewModel = CommonRecyclerViewModel(adapter)
        // The request is built from the fields as they are now, so getInstance must have set them
        // before the view is created.
        viewModel.setObservable(
            UserProvider.getUserOnGoingTaskReviewed(userId, placementId, periodStartDate, periodDueDate)
        )
        viewModel.setOnSuccess { data -> onSuccess(data) }
        // A refresh reuses the same observable. It does nothing while the fragment has no
        // activity.
        viewModel.setOnRefreshListener {
            activity?.let { activity ->
                viewModel.loadData(activity)
            }
        }
        viewModel.setEmptyMessage(LocaleProvider.getString("No task/goal yet"))
        binding.data = viewModel
        // The first load starts as soon as the view is created, but only when the fragment is
        // attached to an activity.
        activity?.let {activity ->
            viewModel.loadData(activity, false)
        }
        return binding.root
    }

    /**
     * Each successful load replaces the adapter's items.
     */
    private fun onSuccess(data: ArrayList<ItemTaskHistoryViewModel>) {
        adapter.setItems(data)
    }

    companion object {
        fun getInstance(userId: Int, placementId: Int, periodStartDate: String?, periodDueDate: String?): TaskOnGoingHistoryFragment {
            val fragment = TaskOnGoingHistoryFragment()
            fragment.userId = userId
            fragment.placementId = placementId
            fragment.periodStartDate = periodStartDate
            fragment.periodDueDate = periodDueDate
            return fragment
        }
    }
}
