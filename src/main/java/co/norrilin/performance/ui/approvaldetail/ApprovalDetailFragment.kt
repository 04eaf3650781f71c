/*
 * Lists one requester's goals in one approval state, page by page. onCreateView reads the state
 * and requester from the arguments, wires a HomeAdapter and a CommonRecyclerViewModel, and starts
 * the first load. Swipe refresh and load-more each hand the view model a new
 * CommonProvider.getApprovalFilteredGoals observable before calling loadData. The olderThanId
 * cursor and the isRefresh flag are shared by these paths: each path sets them before its request,
 * and onSuccess reads isRefresh to clear or append, then stores the next cursor.
 */
package co.norrilin.performance.ui.approvaldetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.norrilin.performance.R
import co.norrilin.performance.databinding.FragmentApprovalDetailBinding
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.ui.main.HomeAdapter
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

/**
 * One tab of ApprovalDetailActivity: the requester's goals in one approval state.
 */
class ApprovalDetailFragment : Fragment() {

    companion object {
        private const val ARG_STATE = "state"
        private const val ARG_REQUESTER_ID = "requester_id"

        /**
         * approvalStatus is the status of the whole request; listing one state's goals does not
         * depend on it.
         */
        fun newInstance(state: String?, requesterId: Int?, approvalStatus: String?): ApprovalDetailFragment {
            val args = Bundle()
            args.putString(ARG_STATE, state)
            // Bundle cannot hold a null Int, so a null requester is carried as an absent key.
            requesterId?.let { args.putInt(ARG_REQUESTER_ID, it) }
            val fragment = ApprovalDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var adapter: HomeAdapter
    private lateinit var viewModel: CommonRecyclerViewModel<DataPaginationResponseModel<HomeItem>>
    private var state: String? = null
    private var requesterId: Int? = null
    private var olderThanId: Int? = null
    private var isRefresh = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentApprovalDetailBinding>(
            inflater, R.layout.fragment_approval_detail, container, false
        )
        state = arguments?.getString(ARG_STATE)
        // The key check matters because getInt gives 0 for a missing key, which would turn no
        // requester into requester 0.
        requesterId = if (arguments?.containsKey(ARG_REQUESTER_ID) == true) arguments?.getInt(ARG_REQUESTER_ID) else null

        adapter = HomeAdapter()
        adapter.setLoadMore(binding.recyclerView, Runnable { onLoadMore() })
        // As on the personal home list: approved goals show all their children, other states only
        // children in the same state.
        adapter.childState.set(if (state == "approved") emptyArray() else arrayOf(state ?: ""))

        viewModel = CommonRecyclerViewModel(adapter)
        viewModel.onSuccess = { onSuccess(it) }
        viewModel.onRefreshListener = SwipeRefreshLayout.OnRefreshListener { onRefresh() }
        binding.viewModel = viewModel

        // The first load starts with no cursor and counts as a refresh, so onSuccess handles it
        // like a swipe refresh.
        olderThanId = null
        isRefresh = true
        viewModel.setObservable(CommonProvider.getApprovalFilteredGoals(olderThanId, requesterId, state, false))
        // With no attached activity nothing is loaded.
        activity?.let { viewModel.loadData(it, false) }
        return binding.root
    }

    private fun onRefresh() {
        // Clearing the cursor requests the newest page again, and isRefresh makes onSuccess
        // replace the list instead of appending.
        olderThanId = null
        isRefresh = true
        viewModel.setObservable(CommonProvider.getApprovalFilteredGoals(olderThanId, requesterId, state, false))
        activity?.let { viewModel.loadData(it, true) }
    }

    private fun onLoadMore() {
        isRefresh = false
        // The cursor is left from the last page. If that page's next.olderThan was 57, this
        // request passes 57 as olderThanId and its goals are appended.
        viewModel.setObservable(CommonProvider.getApprovalFilteredGoals(olderThanId, requesterId, state, false))
        activity?.let { viewModel.loadData(it, false) }
    }

    private fun onSuccess(response: DataPaginationResponseModel<HomeItem>) {
        olderThanId = response.pagination?.next?.olderThan
        if (isRefresh) adapter.clearItems()
        adapter.setLoaded()
        response.data?.let { adapter.addItems(it) }
        // A page with no next cursor ends the list whatever its size; a page with one leaves it
        // open for another load-more.
        adapter.setEndOfItem(olderThanId == null)
    }
}
