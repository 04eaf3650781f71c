/*
 * Loads the user's positions page by page from UserProvider into a SwitchRoleAdapter, and
 * publishes the tapped item on the shared checkLiveData. Creation and pull-to-refresh request the
 * first page with isRefresh set. Reaching the end of the list requests the page after olderThanId.
 * One success callback handles both, so isRefresh must be set before each request to tell
 * onSuccess whether to reset or append.
 */
package co.norrilin.performance.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.norrilin.performance.R
import co.norrilin.performance.databinding.FragmentCommonRecyclerBinding
import co.norrilin.performance.models.item.SwitchRoleItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.task.SwitchRoleAdapter
import co.norrilin.performance.viewmodel.FragmentCommonRecyclerViewModel

/**
 * Lists the current user's positions for SwitchRoleActivity; the tapped one goes to checkLiveData.
 */
class SwitchRoleFragment : Fragment() {

    companion object {
        /**
         * The role last tapped in the list, observed by SwitchRoleActivity.
         */
        val checkLiveData = MutableLiveData<SwitchRoleItem?>()

        fun newInstance(): SwitchRoleFragment {
            // A new list starts with nothing picked.
            checkLiveData.value = null
            val args = Bundle()
            val fragment = SwitchRoleFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val adapter = SwitchRoleAdapter()
    private val viewModel = FragmentCommonRecyclerViewModel<DataPaginationResponseModel<SwitchRoleItem>>(adapter)

    /**
     * Paging cursor; null asks for the first page.
     */
    private var olderThanId: Int? = null
    private var isRefresh = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentCommonRecyclerBinding>(
            inflater, R.layout.fragment_common_recycler, container, false
        )
        adapter.setLoadMore(binding.recyclerView, Runnable { onLoadMore() })
        // Selection goes to a companion LiveData, so it outlives this fragment and is shared by
        // every instance.
        adapter.setOnSelectPosition { checkLiveData.value = it }

        viewModel.isSearchVisible.set(false)
        viewModel.onSuccess = { onSuccess(it) }
        viewModel.onRefreshListener = SwipeRefreshLayout.OnRefreshListener { onRefresh() }
        binding.data = viewModel

        isRefresh = true
        viewModel.setObservable(UserProvider.getUserPosition(olderThanId, true))
        // When no activity is attached, nothing loads.
        activity?.let { viewModel.loadData(it, false) }
        return binding.root
    }

    private fun onRefresh() {
        olderThanId = null
        isRefresh = true
        // A refresh also clears the chosen role, because the list it came from is replaced.
        checkLiveData.value = null
        viewModel.setObservable(UserProvider.getUserPosition(olderThanId, true))
        activity?.let { viewModel.loadData(it, true) }
    }

    private fun onLoadMore() {
        isRefresh = false
        viewModel.setObservable(UserProvider.getUserPosition(olderThanId, false))
        activity?.let { viewModel.loadData(it, false) }
    }

    private fun onSuccess(response: DataPaginationResponseModel<SwitchRoleItem>) {
        // A missing pagination or next link leaves the cursor null, which ends paging below.
        olderThanId = response.pagination?.next?.olderThan
        // On refresh the adapter's items are reset with null before the new page is added; a load
        // more appends to the rows already there.
        if (isRefresh) adapter.setItems(null)
        adapter.setLoaded()
        adapter.addItems(response.data)
        // A null cursor marks the end: a last page with no next link sets end-of-items to true.
        adapter.setEndOfItem(olderThanId == null)
    }
}
