/*
 * Shows a refreshable list of tasks reviewed for one user and placement, limited by an optional
 * start and due date. getInstance stores those values in the fragment arguments, and the property
 * getters read them back. onCreateView builds a CommonRecyclerViewModel around a
 * TaskHistoryAdapter, gives it the reviewed-history request built from those values, and starts
 * the first load. Each successful load reaches the adapter through onSuccess, and a
 * swipe-to-refresh starts a new load. The adapter and view model are only assigned in
 * onCreateView, so nothing may use them before it runs.
 */
package co.norrilin.performance.ui.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import co.norrilin.performance.viewmodel.task.ItemTaskHistoryViewModel

class TaskReviewedHistoryFragment:Fragment() {
    /**
     * A missing arguments bundle or missing key yields 0, so a fragment not made through
     * getInstance asks for user 0 and placement 0.
     */
    private val userId:Int get() = arguments?.getInt(ARG_USER_ID) ?: 0
    private val placementId:Int get() = arguments?.getInt(ARG_PLACEMENT_ID) ?: 0
    /**
     * Null when there are no arguments or when getInstance was given null; the null goes to the
     * request as is.
     */
    private val periodStartDate: String? get() = arguments?.getString(ARG_PERIOD_START_DATE)
    private val periodDueDate: String? get() = arguments?.getString(ARG_PERIOD_DUE_DATE)
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel:CommonRecyclerViewModel<ArrayList<ItemTaskHistoryViewModel>>
    private lateinit var adapter:TaskHistoryAdapter


    companion object {
        private const val ARG_USER_ID = "user_id"
        private const val ARG_PLACEMENT_ID = "placement_id"
        private const val ARG_PERIOD_START_DATE = "period_start_date"
        private const val ARG_PERIOD_DUE_DATE = "period_due_date"

        /**
         * Either period date may be null. Both are passed unchanged to the reviewed-history
         * request. The values go in the arguments so they survive the fragment being recreated.
         */
        fun getInstance(userId:Int, placementId: Int, periodStartDate:String?, periodDueDate:String?):TaskReviewedHistoryFragment{
            val reviewedFragment = TaskReviewedHistoryFragment()
            reviewedFragment.arguments = Bundle().apply {
                putInt(ARG_USER_ID, userId)
                putInt(ARG_PLACEMENT_ID, placementId)
                putString(ARG_PERIOD_START_DATE, periodStartDate)
                putString(ARG_PERIOD_DUE_DATE, periodDueDate)
            }
            return reviewedFragment
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding:CommonRecyclerBinding = DataBindingUtil.inflate(inflater, R.layout.common_recycler, container, false)
        adapter = TaskHistoryAdapter()
        viewModel = CommonRecyclerViewModel(adapter)
        // The arguments are read here, once per view creation, to build the request the view model
        // loads.
        viewModel.setObservable(
            UserProvider.getUserHistoryTaskReviewed(
                userId,
                placementId,
                periodStartDate,
                periodDueDate
            )
        )
        viewModel.setOnSuccess { onSuccess(it) }
        viewModel.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // The refresh is skipped while the fragment is not attached to an activity.
            activity?.let { viewModel.loadData(it) }
        })
        viewModel.setEmptyMessage(LocaleProvider.getString("No review yet"))
        binding.data = viewModel

        // The first load passes false as the second argument, unlike the refresh listener, and it
        // is skipped when there is no activity.
        activity?.let { viewModel.loadData(it, false) }

        return binding.root
    }

    private fun onSuccess(items: ArrayList<ItemTaskHistoryViewModel>) {

        // Runs as the view model's success callback and uses the adapter created in onCreateView.
        adapter.setItems(items)
    }
}
