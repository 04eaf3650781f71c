/*
 * Lists the user's other positions in a paged list inside a bottom sheet and reports the chosen
 * placement. The adapter is shared with the common recycler view model, which hands each loaded
 * page to success. success appends the data and stores the olderThan cursor used by the next
 * request. onViewCreated must read the arguments before the first onRefresh, because createService
 * reads placementId and userId. A refresh clears the cursor and the list, then loads again from
 * the first page.
 */
package co.norrilin.performance.ui.v2.profile.other_position

import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.norrilin.performance.R
import co.norrilin.performance.databinding.FragmentCommonRecyclerBinding
import co.norrilin.performance.models.item.SwitchRoleItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.task.SwitchRoleAdapter
import co.norrilin.performance.ui.v2.BaseBSDFragment
import co.norrilin.performance.viewmodel.FragmentCommonRecyclerViewModel

class ProfileOtherPositionBSDFragment : BaseBSDFragment<FragmentCommonRecyclerBinding, FragmentCommonRecyclerViewModel<DataPaginationResponseModel<SwitchRoleItem>>>() {

    companion object {
        private const val ARG_PLACEMENT_ID = "placement_id"
        private const val ARG_USER_ID = "user_id"

        fun newInstance(placementId: Int, userId: Int): ProfileOtherPositionBSDFragment {
            val args = Bundle()
            args.putInt(ARG_PLACEMENT_ID, placementId)
            args.putInt(ARG_USER_ID, userId)
            val fragment = ProfileOtherPositionBSDFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var adapter: SwitchRoleAdapter = SwitchRoleAdapter()

    private val viewModel =
        FragmentCommonRecyclerViewModel<DataPaginationResponseModel<SwitchRoleItem>>(adapter)

    override fun getViewModel() = viewModel

    private var mListener: Callback? = null

    override fun getLayoutId() = R.layout.fragment_common_recycler

    /**
     * null means the first page; otherwise it holds the cursor taken from the last response's
     * next.olderThan.
     */
    private var olderThanId: Int? = null
    private var placementId: Int = -1
    /**
     * Becomes -1 whenever arguments exist and the key is absent; it stays null only when there are
     * no arguments.
     */
    private var userId: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpArgs()
        setUpViewBinding()
        setUpViewModel()
        setUpAdapter()
        onRefresh(false)
    }

    private fun setUpAdapter() {
        adapter.setOnSelectPosition { switchRoleItem ->
            switchRoleItem?.let { setUpOnClick(it) }
        }
    }

    private fun setUpViewBinding() {
        getViewDataBinding()?.data = viewModel
    }

    private fun setUpViewModel() = viewModel.run {
        isSearchVisible.set(false)
        onSuccess = ::success
        // Swipe-to-refresh calls onRefresh with showRefreshing defaulting to true, while the first
        // load from onViewCreated passes false.
        onRefreshListener = SwipeRefreshLayout.OnRefreshListener { this@ProfileOtherPositionBSDFragment.onRefresh() }
    }

    private fun setUpArgs() {
        arguments?.let { bundle ->
            placementId = bundle.getInt(ARG_PLACEMENT_ID , -1)
            userId = bundle.getInt(ARG_USER_ID, -1)
        }
    }

    private fun setUpOnClick(switchRoleItem: SwitchRoleItem) {
        // The sheet is dismissed first, and the listener is told only when the item has a non-null
        // placementId.
        dismiss()
        switchRoleItem.placementId?.let { mListener?.onPositionChange(it) }

    }

    private fun resetListState() {
        olderThanId = null
        // The cursor is cleared at once, but the adapter is reset only when an activity is
        // attached, and then on the UI thread.
        activity?.runOnUiThread {
            adapter.setItems(null)
            adapter.setLoaded()
            adapter.setEndOfItem(false)
        }
    }

    private fun success(response: DataPaginationResponseModel<SwitchRoleItem>) {
        olderThanId = response.pagination?.next?.olderThan
        adapter.setLoaded()
        adapter.addItems(response.data)
        // The list is marked finished when next.olderThan is null; for example, a page whose
        // pagination.next is missing ends the list.
        adapter.setEndOfItem(response.pagination?.next?.olderThan == null)

    }

    private fun onRefresh(showRefreshing: Boolean = true) {
        resetListState()
        // createService runs after resetListState has cleared olderThanId, so a refresh always
        // requests the first page.
        viewModel.setObservable(createService())
        activity?.let {
            viewModel.loadData(it , showRefreshing)
        }
    }

    /**
     * isNotLoadMore defaults to true, and onRefresh is the only caller, so every request built
     * here uses that default.
     */
    private fun createService(isNotLoadMore: Boolean = true) =
        UserProvider.getUserProfilePosition(olderThanId, userId, placementId, isNotLoadMore)



    fun setListener(listener: Callback) {
        mListener = listener
    }

    interface Callback {
        fun onPositionChange(placementId: Int)
    }
}
