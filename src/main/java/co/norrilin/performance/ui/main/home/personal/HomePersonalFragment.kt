/*
 * Shows the user's personal goals and tasks as a paged list in a HomeAdapter, driven by
 * HomePersonalViewModel. For each load, the fragment picks a source from CommonProvider and hands
 * it to the view model through setObservable. That source is the approval-filtered goals when
 * filterState is non-empty and the plain personal tasks otherwise, both keyed by the olderThanId
 * cursor. Results return through onSuccess, which advances the cursor, fills the adapter, updates
 * the header count and marks the end of the list. An RxBus subscription opened in onCreate and
 * disposed in onDestroy reacts to filter and data-update events by calling onRefresh.
 */
package co.norrilin.performance.ui.main.home.personal

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import co.norrilin.performance.R
import co.norrilin.performance.databinding.FragmentHomePersonalBinding
import co.norrilin.performance.event.ContextMenuEvent
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.event.HomeApplyFilterEvent
import co.norrilin.performance.event.TutorialEvent
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.ApprovalResponseModel
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.goal.weight.WeightListBSDialog
import co.norrilin.performance.ui.main.HomeAdapter
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HomePersonalFragment : Fragment(), HomePersonalNavigator {

    private lateinit var viewModel: HomePersonalViewModel<DataPaginationResponseModel<HomeItem>>
    private lateinit var adapter: HomeAdapter

    /**
     * When true, onSuccess clears the adapter before adding the new page. Filter changes, onLoad
     * and the empty-filter path set it to true, while load-more and onRefresh leave it false so
     * pages are appended.
     */
    private var isRefresh = false
    /**
     * Paging cursor, where null means the first page. After each success it holds
     * pagination.next.olderThan, or null when there is no next page.
     */
    private var olderThanId: Int? = null
    private var subscriptionBus: Disposable? = null


    companion object {
        fun newInstance(): HomePersonalFragment {
            val args = Bundle()
            val fragment = HomePersonalFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
        // The subscription is made here rather than per view, so it lives until onDestroy disposes
        // it.
        initSubscriptionBus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentHomePersonalBinding>(
                inflater, R.layout.fragment_home_personal, container, false)
        adapter = HomeAdapter()
        adapter.setLoadMore(binding.recyclerView, { onLoadMore() })
        // This must come before binding.viewModel is assigned, because buildData is what
        // initialises the lateinit viewModel.
        buildData()
        binding.viewModel = viewModel
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getObjectivesCount()
    }


    fun buildData() {
        adapter.setOnItemLongClickListener { i, targetView -> onLongClickTask(i, targetView) }
        adapter.setOnLoadExpandItemsListener { sendTutorViews() }
        // The view model gets this fragment as its navigator and shares the adapter. The first
        // source is the unfiltered task list at the current cursor.
        viewModel = HomePersonalViewModel(this, adapter)
        viewModel.setOnRefreshListener({ onRefresh() })
        viewModel.setOnSuccess({ onSuccess(it) })
        viewModel.setOnSubscribe({ adapter.clearTutorView() })
        viewModel.setObservable(CommonProvider.getTasksHomePersonal(olderThanId))
    }

    override fun onDestroy() {
        if (subscriptionBus != null && !subscriptionBus!!.isDisposed)
            subscriptionBus!!.dispose()
        subscriptionBus = null
        super.onDestroy()
    }


    private fun onRefresh() {
        // This resets the cursor and picks the source matching the current filter but does not
        // call loadData itself. Only the loading flag, the objectives count and the source change
        // here.
        olderThanId = null
        isRefresh = false
        viewModel.showLoading.set(true)
        viewModel.getObjectivesCount()
        if (viewModel.filterState.get() != "") {
            viewModel.setObservable(
                    CommonProvider.getApprovalFilteredGoals(olderThanId,
                            PrefShareUtil.getCurrentUserId(), viewModel.filterState.get()))
        } else {
            viewModel.setObservable(CommonProvider.getTasksHomePersonal(olderThanId))
        }
    }

    override fun onSelectFilter(state: String, position: Int) {
        viewModel.filterState.set(state)
        viewModel.filterPosition = position
        // The "approved" state clears childState. Any other state becomes a one-element array, so
        // "pending" yields ["pending"].
        adapter.childState.set(if (state == "approved") emptyArray() else arrayOf(state))
        onSelectFilter()
    }

    private fun onSelectFilter() {
        olderThanId = null
        isRefresh = true
        // Items are cleared at once so old rows vanish while the new request runs. Because
        // isRefresh is true, onSuccess clears again before adding.
        adapter.clearItems()
        if (viewModel.filterState.get() != "") {
            viewModel.setObservable(
                    CommonProvider.getApprovalFilteredGoals(olderThanId,
                            PrefShareUtil.getCurrentUserId(), viewModel.filterState.get()))
        } else {
            viewModel.setObservable(CommonProvider.getTasksHomePersonal(olderThanId))
        }
        if (activity != null) {
            viewModel.loadData(activity!!, isRefresh)
        }
    }

    override fun onClickSetWeight() {
        if (activity != null) {
            val fm = activity?.supportFragmentManager
            if (fm != null) {
                val weightListBSDialog = WeightListBSDialog.newInstance()
                weightListBSDialog.show(fm, "")
            }
        }
    }

    /**
     * This always returns to the unfiltered personal tasks from the first page, whatever
     * filterState holds.
     */
    override fun onLoad() {
        olderThanId = null
        isRefresh = true
        adapter.clearItems()
        viewModel.setObservable(CommonProvider.getTasksHomePersonal(olderThanId))
        if (activity != null) {
            viewModel.loadData(activity!!, isRefresh)
        }
    }


    private fun onLoadMore() {
        // The cursor is left as it is, so the request asks for items older than the last page and
        // the results are appended.
        isRefresh = false
        if (viewModel.filterState.get() != "") {
            viewModel.setObservable(
                    CommonProvider.getApprovalFilteredGoals(olderThanId,
                            PrefShareUtil.getCurrentUserId(), viewModel.filterState.get()))
        } else {
            viewModel.setObservable(CommonProvider.getTasksHomePersonal(olderThanId))
        }
        if (activity != null) {
            viewModel.loadData(activity!!, isRefresh)
        }
    }


    private fun onSuccess(response: DataPaginationResponseModel<HomeItem>) {
        // If the response carries next.olderThan = 57, the next load-more requests items older
        // than 57. A missing pagination or next gives null, which setEndOfItem below turns into
        // the end of the list.
        olderThanId = if (response.pagination != null && response.pagination!!.next != null)
            response.pagination!!.next!!.olderThan else null
        if (isRefresh) {
            adapter.clearItems()
        }

        adapter.setLoaded()
        val data = response.data
        if (data != null) {
            adapter.addItems(data)
        }

        val totalTasks = adapter.getItemCount()
        // the first item is the header, so it is not counted
        if (totalTasks > 0) {
            // With 6 adapter items the header shows "5 Goals & Tasks". With 2 items it reads "1
            // Goal / Task", and a header alone gives "0 Goal / Task", since only counts above 1
            // use the plural.
            getHomeTaskCountStr(totalTasks - 1)
        }
        adapter.setEndOfItem(olderThanId == null)
    }


    override fun onGetFilter(approvalFilter: ApprovalResponseModel) {
        // An empty analytics list skips the filter UI and loads the list straight away as a
        // refresh. Otherwise only warnings and filter options are built here, and no load is
        // started.
        viewModel.isFilterEmpty.set(approvalFilter.analytics.isEmpty())
        if (viewModel.isFilterEmpty.get() == true) {
            isRefresh = true
            if (activity != null) {
                viewModel.loadData(activity!!, isRefresh)
            }
        } else {
            if (activity != null) {
                viewModel.buildWarnings(activity!!)
            }
            if (activity != null) {
                viewModel.buildFilter(approvalFilter, activity!!)
            }
        }
    }



    private fun getHomeTaskCountStr(taskCount: Int) {
        val item = adapter.getItem(0)
        if (item != null && item.headerViewModel != null)
            item.headerViewModel!!.objectiveCountString?.set(if (taskCount > 1)
                taskCount.toString() + " " + LocaleProvider.getString("Goals & Tasks")
            else
                taskCount.toString() + " " + LocaleProvider.getString("Goal / Task"))
    }

    private fun sendTutorViews() {
        // The send waits 500 ms after expanded items load. adapter.tutorTargetViews is read when
        // the delayed block runs, not when it is posted.
        Handler().postDelayed(
                {
                    RxBus.getDefault().send(
                            TutorialEvent(adapter.tutorTargetViews)
                    )
                },
                500
        )
    }



    private fun initSubscriptionBus() {
        // Events are observed on the main thread, so onRefresh can touch the view model and
        // adapter. Other event types are ignored. An error is printed, and under RxJava it also
        // ends the subscription, so later events go unhandled.
        subscriptionBus = RxBus.getDefault().toObservables()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            when (it) {
                                is HomeApplyFilterEvent -> {
                                    onRefresh()
                                }

                                is DataUpdateEvent -> {
                                    onRefresh()
                                }
                            }
                        },
                        { it.printStackTrace() }
                )
    }

    private fun onLongClickTask(position: Int, targetView: View): Boolean {
        // The item's taskViewModel can be null, for example for the header row, and is sent as is.
        // Returning true consumes the long click.
        RxBus.getDefault().send(ContextMenuEvent(
                targetView, adapter.getItem(position)?.taskViewModel)
        )
        return true
    }
}
