/*
 * Shows the personal home list in a recycler as pages, using a cursor. The first page loads when
 * the view is created. Scrolling to the end loads the next page with the stored olderThanId
 * cursor, and a refresh clears the cursor and reloads. Each successful response moves the cursor
 * forward, replaces or appends the items, updates the header's count text and marks the list as
 * ended once no next cursor is returned. An event-bus subscription is made in onCreate and
 * disposed in onDestroy, so filter and data-update events refresh the list for the fragment's
 * whole lifetime.
 */
package co.norrilin.performance.ui.main

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.event.ContextMenuEvent
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.event.HomeApplyFilterEvent
import co.norrilin.performance.event.TutorialEvent
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HomePersonalFragment : Fragment() {
    /**
     * Set to true by onRefresh and to false by onLoadMore, then read in onSuccess to decide
     * whether to clear the adapter before appending; the first load leaves it false, so its page
     * is simply appended.
     */
    private var isRefresh = false
    /**
     * Paging cursor: null asks for the first page, and after each response it holds
     * pagination.next.olderThan, so a null there afterwards means no further page.
     */
    private var olderThanId: Int?= null
    private lateinit var adapter: HomeAdapter
    private lateinit var viewModel: CommonRecyclerViewModel<DataPaginationResponseModel<HomeItem>>
    private var subscriptionBus: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
        // The subscription is made here rather than in onCreateView so that it lives until
        // onDestroy, not just while the view exists.
        initSubscriptionBus()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: CommonRecyclerBinding = DataBindingUtil.inflate(inflater, R.layout.common_recycler, container, false)
        adapter = HomeAdapter()
        adapter.setOnLoadExpandItemsListener { sendTutorViews() }
        adapter.setOnItemLongClickListener { position, targetView -> onLongClickTask(position, targetView) }
        viewModel = CommonRecyclerViewModel(adapter)
        adapter.setLoadMore(binding.recyclerView) { onLoadMore() }
        viewModel.setOnSuccess{ onSuccess(it) }
        // Runs on each subscribe, so every load, first page, next page or refresh, clears the
        // adapter's tutorial views first.
        viewModel.setOnSubscribe { adapter.clearTutorView() }
        viewModel.setOnRefreshListener { onRefresh() }
        // Resetting the cursor makes a recreated view start again from the first page instead of
        // continuing from an old cursor.
        olderThanId = null
        // The cursor value is passed when the observable is built, so a new observable must be set
        // before every load for it to use the current cursor.
        viewModel.setObservable(CommonProvider.getTasksHomePersonal(this.olderThanId))
        activity?.let { viewModel.loadData(it, false) }
        binding.setData(viewModel)
        return binding.root
    }

    override fun onDestroy() {
        if (subscriptionBus != null) {
            if (!subscriptionBus!!.isDisposed) {
                subscriptionBus!!.dispose()
            }
        }
        subscriptionBus = null
        super.onDestroy()
    }

    private fun onRefresh() {
        olderThanId = null
        isRefresh = true
        viewModel.setObservable(CommonProvider.getTasksHomePersonal(this.olderThanId))
        activity?.let { viewModel.loadData(it, isRefresh) }
    }

    private fun onLoadMore() {
        isRefresh = false
        viewModel.setObservable(CommonProvider.getTasksHomePersonal(this.olderThanId))
        activity?.let { viewModel.loadData(it, isRefresh) }
    }

    private fun onSuccess(homeItems: DataPaginationResponseModel<HomeItem>) {
        olderThanId = homeItems.pagination?.next?.olderThan
        // On refresh the old items are dropped before the new page is added; on load-more the page
        // is appended.
        if (isRefresh) adapter.setItems(null)
        adapter.setLoaded()
        homeItems.data?.let { adapter.addItems(it) }
        val itemCount = adapter.itemCount
        // the first item is the header, so it is left out of the count
        if (itemCount > 0) {
            val taskCount = itemCount - 1
            getHomeTaskCountStr(taskCount)
        }
        // Passes whether the cursor is missing, e.g. a response without pagination.next gives null
        // here and so true.
        adapter.setEndOfItem(olderThanId == null)
    }

    /**
     * Picks plural or singular wording: itemCount 6 gives taskCount 5 and "5 " plus the localized
     * "Goals & Tasks", while itemCount 2 or 1 gives "1 " or "0 " plus the localized "Goal / Task".
     */
    private fun getHomeTaskCountStr(taskCount: Int) {
        // Position 0 is the header, and each null-safe step skips the update when no header view
        // model or count field is present.
        val item = adapter.getItem(0)
        item?.headerViewModel?.objectiveCountString?.set(
            if(taskCount > 1) "$taskCount ${LocaleProvider.getString("Goals & Tasks")}"
            else "$taskCount ${LocaleProvider.getString("Goal / Task")}"
        )
    }

    private fun sendTutorViews(){
        with(Handler()) {
            // The adapter's current tutorial target views are sent to the bus 500 ms after the
            // callback, through a Handler on the calling thread's looper.
            postDelayed({
                RxBus.default.send(TutorialEvent(adapter.tutorTargetViews as List<*>))
            }, 500)
        }
    }

    private fun initSubscriptionBus() {
        // Events are delivered on the main thread because onRefresh touches the adapter and view
        // model; an error is only printed, and it ends this subscription.
        subscriptionBus = RxBus.default.toObservables()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when(it){
                    // refresh data when a filter is applied or data is updated
                    is HomeApplyFilterEvent, is DataUpdateEvent -> { onRefresh() }
                }
            }, {
                it.printStackTrace()
            })
    }


    /**
     * Returns true to consume the long click; the task view model sent may be null if the position
     * has no item or no task.
     */
    private fun onLongClickTask(position: Int, targetView: View): Boolean {
        RxBus.default.send(ContextMenuEvent(targetView, adapter.getItem(position)?.taskViewModel))
        return true
    }

    companion object {
        fun newInstance(): HomePersonalFragment {
            val args = Bundle()
            val fragment = HomePersonalFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
