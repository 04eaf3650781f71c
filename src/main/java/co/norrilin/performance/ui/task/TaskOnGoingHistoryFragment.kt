/*
 * Lists a user's ongoing task history in a recycler for one placement and period. getInstance
 * stores the filters as arguments. onCreateView builds a TaskHistoryAdapter and a
 * CommonRecyclerViewModel around it, gives the model the UserProvider request, and then starts
 * loading. Each result reaches the adapter through onSuccess, and the refresh listener runs the
 * same request again.
 */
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

class TaskOnGoingHistoryFragment : Fragment() {

    private lateinit var adapter: TaskHistoryAdapter
    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<ItemTaskHistoryViewModel>>

    /**
     * getInstance puts these in the fragment arguments, so a fragment the system recreates reads
     * them again. A fragment created any other way reads -1 and null.
     */
    private val userId: Int get() = arguments?.getInt(ARG_USER_ID, -1) ?: -1
    private val placementId: Int get() = arguments?.getInt(ARG_PLACEMENT_ID, -1) ?: -1
    private val periodStartDate: String? get() = arguments?.getString(ARG_PERIOD_START_DATE)
    private val periodDueDate: String? get() = arguments?.getString(ARG_PERIOD_DUE_DATE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<CommonRecyclerBinding>(inflater, R.layout.common_recycler, container, false)
        // A new adapter and view model are built every time the view is created, so each recreated
        // view requests its data again.
        adapter = TaskHistoryAdapter()
        viewModel = CommonRecyclerViewModel(adapter)
        // The request is built from the arguments that getInstance set.
        viewModel.setObservable(
            UserProvider.getUserOnGoingTaskReviewed(userId, placementId, periodStartDate, periodDueDate)
        )
        // Registered before loading starts, so the first result already reaches the adapter.
        viewModel.setOnSuccess { data -> onSuccess(data) }
        // Both refresh and the first load need an attached activity, and with none, nothing is
        // loaded.
        viewModel.setOnRefreshListener {
            activity?.let { activity ->
                viewModel.loadData(activity)
            }
        }
        viewModel.setEmptyMessage(LocaleProvider.getString("No task/goal yet"))
        binding.data = viewModel
        activity?.let {activity ->
            viewModel.loadData(activity, false)
        }
        return binding.root
    }

    private fun onSuccess(data: ArrayList<ItemTaskHistoryViewModel>) {
        // Called for every successful result, including those from a refresh.
        adapter.setItems(data)
    }

    companion object {
        private const val ARG_USER_ID = "user_id"
        private const val ARG_PLACEMENT_ID = "placement_id"
        private const val ARG_PERIOD_START_DATE = "period_start_date"
        private const val ARG_PERIOD_DUE_DATE = "period_due_date"

        /**
         * Uses arguments rather than constructor parameters because the system rebuilds fragments
         * through the empty constructor. The keys match the ones the property getters read.
         */
        fun getInstance(userId: Int, placementId: Int, periodStartDate: String?, periodDueDate: String?): TaskOnGoingHistoryFragment {
            val fragment = TaskOnGoingHistoryFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_USER_ID, userId)
                putInt(ARG_PLACEMENT_ID, placementId)
                putString(ARG_PERIOD_START_DATE, periodStartDate)
                putString(ARG_PERIOD_DUE_DATE, periodDueDate)
            }
            return fragment
        }
    }
}
