/*
 * Shows a paged list of company goals in a HomeAdapter and fetches each page through
 * CommonRecyclerViewModel with CommonProvider.getCompanyGoal. When the view is created, or on
 * pull-to-refresh, the olderThan cursor is reset and the list loads from the start. Scrolling to
 * the end asks for the next page, using the cursor taken from the last response. onSuccess clears
 * the list only when the load it answers was a refresh, then appends the items and marks the end
 * once no next page is reported. Long presses and tutorial hooks are passed on as events on RxBus.
 */
package co.norrilin.performance.ui.main.home.companygoals.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import co.norrilin.performance.R
import co.norrilin.performance.databinding.FragmentCompanyGoalBinding
import co.norrilin.performance.event.ContextMenuEvent
import co.norrilin.performance.event.TutorialEvent
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.main.HomeAdapter
import co.norrilin.performance.ui.v2.base.BaseFragment
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import co.norrilin.performance.widget.SnackBar

class CompanyGoalFragment : BaseFragment<FragmentCompanyGoalBinding, CommonRecyclerViewModel<DataPaginationResponseModel<HomeItem>>>() , CompanyManagerNavigator{

    /**
     * Cursor for the next page. Null asks for the newest page, and after a response it means no
     * further page exists.
     */
    private var olderThanId : Int? = null
    private val adapter = HomeAdapter()
    private val viewModel = CommonRecyclerViewModel<DataPaginationResponseModel<HomeItem>>(adapter)
    /**
     * Set by whichever of onRefresh or onLoadMore started the current load, and read in onSuccess
     * to decide whether the old items are wiped.
     */
    private var isRefresh = false

    override fun getViewModel() = viewModel

    override fun getLayoutId(): Int = R.layout.fragment_company_goal

    override fun getBindingVariable(): Int = 6

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        setupViewModel()
    }

    private fun setupAdapter(){
        binding?.recyclerView?.also { adapter.setLoadMore(it) { onLoadMore() } }
        adapter.setOnLoadExpandItemsListener { sendTutorViews() }
        adapter.setOnItemLongClickListener { position, targetView ->
            onLongClickTask(position, targetView)
        }
        adapter.setEmptyTitle(LocaleProvider.getString("You don't have company objectives"))
        adapter.setEmptyMessage(LocaleProvider.getString("Once your company objectives are set, you’ll see them here"))
        adapter.setEmptyBackgroundColor(android.R.color.transparent)
    }

    private fun setupViewModel(){
        binding?.viewModel = viewModel
        viewModel.setOnSuccess { onSuccess(it) }
        viewModel.setOnRefreshListener{ onRefresh() }
        // Called after the success and refresh callbacks are registered, so the first page arrives
        // through onSuccess.
        onRefresh()
    }

    //Context Menu
    private fun onLongClickTask(position: Int, targetView: View) : Boolean{
        val item = adapter.getItem(position)
        // If there is no item at the position, the event is still sent with a null task view
        // model. Returning true consumes the long click.
        RxBus.default.send(ContextMenuEvent(targetView, item?.taskViewModel))
        return true
    }

    private fun sendTutorViews() {
        // The target views are read when the runnable fires, 500 ms later on the main thread, not
        // at the moment it is posted.
        Handler(Looper.getMainLooper()).postDelayed({
            RxBus.default.send(TutorialEvent(adapter.tutorTargetViews))
        }, 500)
    }

    private fun onLoadMore(){
        isRefresh = false
        // The observable must be set before loadData runs. With no activity attached, nothing is
        // fetched.
        viewModel.setObservable(CommonProvider.getCompanyGoal(olderThanId))
        activity?.also { viewModel.loadData(it, isRefresh) }
    }

    private fun onRefresh(){
        olderThanId = null
        isRefresh = true
        viewModel.setObservable(CommonProvider.getCompanyGoal(olderThanId))
        activity?.also { viewModel.loadData(it, isRefresh) }
    }

    private fun onSuccess(model: DataPaginationResponseModel<HomeItem>) {
        // For example, a response whose pagination.next.olderThan is 42 makes the next load-more
        // call getCompanyGoal(42). A response without next leaves the cursor null, which ends
        // paging.
        olderThanId = if (model.pagination != null && model.pagination?.next != null) {
            model.pagination?.next?.olderThan
        } else {
            null
        }
        if(isRefresh){
            // Clearing happens before setLoaded and addItems, so a refresh replaces the list
            // instead of appending to it.
            adapter.setItems(null)
        }
        adapter.setLoaded()
        model.data?.also { items ->
            adapter.addItems(items)
        }
        adapter.setEndOfItem(olderThanId == null)
    }

    override fun onError(e: Exception) {
        SnackBar.make(requireActivity(), ErrorUtil.handleApiError(e), SnackBar.SHORT)
    }

    companion object {
        fun newInstance(): CompanyGoalFragment {
            val args = Bundle()
            val fragment = CompanyGoalFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
