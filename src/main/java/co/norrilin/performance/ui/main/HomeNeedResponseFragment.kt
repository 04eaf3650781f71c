/*
 * Shows a paged list of home items that need a response, with three filter chips (all, needreview,
 * overdue) above it. onCreateView connects a HomeAdapter to a CommonRecyclerViewModel. Each
 * refresh or load-more installs a new observable from CommonProvider.getHomeNeedResponse built
 * from the current state filter and cursor, and loadData runs it. onSuccess then moves the cursor
 * and updates the adapter, clearing the list first only when isRefresh was set before the load. An
 * RxBus subscription, opened in onCreate and disposed in onDestroy, reloads the list when certain
 * events arrive.
 */
package co.norrilin.performance.ui.main

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.event.ContextMenuEvent
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.event.HomeApplyFilterEvent
import co.norrilin.performance.event.NeedResponseEvent
import co.norrilin.performance.event.ReviewEvent
import co.norrilin.performance.event.TutorialEvent
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.item_filter_need_response.view.*

class HomeNeedResponseFragment : Fragment() {
    private lateinit var viewModel: CommonRecyclerViewModel<DataPaginationResponseModel<HomeItem>>
    private lateinit var adapter: HomeAdapter
    // Paging cursor: null requests the first page. onSuccess copies pagination.next.olderThan
    // here, and a null there marks the end of the list.
    private var olderThanId: Int? = null
    // onRefresh sets this to true and onLoadMore sets it to false, so onSuccess knows whether to
    // replace the items or append to them.
    private var isRefresh: Boolean = false
    private var subscriptionBus: Disposable? = null
    private lateinit var viewFilter: View
    // null means no filter ("all")
    private var state: String? = null

    companion object {
        fun newInstance(): HomeNeedResponseFragment {
            val args = Bundle()

            val fragment = HomeNeedResponseFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passes Bundle.EMPTY to the superclass instead of null when there is no saved state.
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
        // The subscription lives from onCreate to onDestroy, so it spans view recreation.
        initSubscriptionBus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: CommonRecyclerBinding =
            DataBindingUtil.inflate(inflater, R.layout.common_recycler, container, false)

        // A newly created view always starts paging from the first page.
        olderThanId = null
        adapter = HomeAdapter()
        adapter.setLoadMore(binding.recyclerView) { onLoadMore() }
        adapter.setOnLoadExpandItemsListener { sendTutorViews() }
        adapter.setOnItemLongClickListener { i, v -> onLongClickTask(i, v) }

        viewModel = CommonRecyclerViewModel(adapter)
        viewModel.setOnSuccess { onSuccess(it) }
        // Tutorial target views are cleared each time a load subscribes.
        viewModel.setOnSubscribe { adapter.clearTutorView() }
        viewModel.setOnRefreshListener { onRefresh() }
        // This initial observable has no filter; the onRefresh call below replaces it with one
        // built from state.
        viewModel.setObservable(
            CommonProvider.getHomeNeedResponse(
                filter = null,
                olderThanId = olderThanId,
                isLoadMore = false,
                isNeedResponse = true
            )
        )

        // The chip row is inflated without a parent and then added to the binding's top container.
        viewFilter = layoutInflater.inflate(R.layout.item_filter_need_response, null)
        binding.topContainer?.addView(viewFilter)
        viewModel.showTopContainer.set(true)

        // The first page is loaded only when the fragment is attached to an activity.
        activity?.apply {
            onRefresh()
            binding.topContainer?.setBackgroundColor(ContextCompat.getColor(this,R.color.aqua_haze))
        }

        binding.data = viewModel

        // Each chip stores its filter value, restyles the chips and reloads from the first page.
        viewFilter.tvAll.setOnClickListener {
            setFilterState(
                viewFilter.tvAll,
                null
            )
            onRefresh()
        }
        viewFilter.tvNeedReview.setOnClickListener {
            setFilterState(
                viewFilter.tvNeedReview,
                "needreview"
            )
            onRefresh()
        }
        viewFilter.tvOverdue.setOnClickListener {
            setFilterState(
                viewFilter.tvOverdue,
                "overdue"
            )
            onRefresh()
        }

        return binding.root
    }
    // All three chips are reset to the unselected look before the tapped one gets the dark
    // background and white text. The state changes even when there is no context to restyle with.
    private fun setFilterState(view: TextView, filterState: String?) {
        state = filterState
        resetViewFilter()
        context?.let{
            view.background = ContextCompat.getDrawable(it, R.drawable.shp_tag_background_talent_dark)
            view.setTextColor(ContextCompat.getColor(it, R.color.white))
        }
    }
    override fun onDestroy() {
        // Disposes only a live subscription, then drops the reference.
        if (subscriptionBus?.isDisposed == false)
            subscriptionBus?.dispose()
        subscriptionBus = null

        super.onDestroy()
    }

    private fun onRefresh() {
        olderThanId = null
        isRefresh = true

        viewModel.setObservable(
            CommonProvider.getHomeNeedResponse(
                filter = state,
                olderThanId = olderThanId,
                isLoadMore = false,
                isNeedResponse = true
            )
        )
        // Passing true makes onSuccess clear the old items before adding the new page.
        activity?.let { viewModel.loadData(it, isRefresh) }
    }

    private fun onSuccess(data: DataPaginationResponseModel<HomeItem>?) {
        // For example, if the response's next.olderThan is 42, the next load-more asks for items
        // older than 42. If it is null, setEndOfItem(true) stops further paging.
        olderThanId = data?.pagination?.next?.olderThan
        if (isRefresh) adapter.setItems(null)

        // Marks the current load as finished before the new items are added.
        adapter.setLoaded()
        data?.data?.let { adapter.addItems(it) }

        adapter.setEndOfItem(olderThanId == null)
    }

    private fun onLoadMore() {
        isRefresh = false
        viewModel.setObservable(
            CommonProvider.getHomeNeedResponse(
                filter = state,
                olderThanId = olderThanId,
                isLoadMore = true,
                isNeedResponse = true
            )
        )
        activity?.let { viewModel.loadData(it, isRefresh) }
    }

    private fun sendTutorViews() {
        // The 500 ms delay is posted to the calling thread's looper before the adapter's tutorial
        // target views are broadcast.
        Handler().postDelayed({
            RxBus.getDefault().send(TutorialEvent(adapter.tutorTargetViews))
        }, 500L)
    }

    private fun initSubscriptionBus() {
        // Events are delivered on the main thread, so the handlers can touch views and the
        // adapter.
        subscriptionBus = RxBus.getDefault().toObservables()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it) {
                    is HomeApplyFilterEvent, is DataUpdateEvent -> {
                        // Filter and data-update events call onResume directly before reloading.
                        // Event types not listed here are ignored.
                        this.onResume()
                        onRefresh()
                    }
                    is ReviewEvent -> {
                        onRefresh()
                    }
                    is NeedResponseEvent -> {
                        // This reloads from the first page with the current filter.
                        onRefresh()
                    }
                }
            }, {
                // Under RxJava rules, an error ends the subscription, and no later events are
                // received.
                it.printStackTrace()
            })
    }

    private fun onLongClickTask(position: Int, v: View): Boolean {
        // The task view model is null when no item exists at that position.
        RxBus.getDefault()
            .send(ContextMenuEvent(v, adapter.getItem(position)?.taskViewModel))
        // Returning true consumes the long click.
        return true
    }

    // Resets all three chips to the bordered white background and primary text color, whichever
    // chip was selected.
    private fun resetViewFilter() {
        context?.let {
            viewFilter.tvAll.background = ContextCompat.getDrawable(
                it,
                R.drawable.bg_white_with_border_ui_primary_radius_17
            )
            viewFilter.tvAll.setTextColor(
                ContextCompat.getColor(
                    it,
                    R.color.textColorPrimary
                )
            )
            viewFilter.tvOverdue.background = ContextCompat.getDrawable(
                it,
                R.drawable.bg_white_with_border_ui_primary_radius_17
            )
            viewFilter.tvOverdue.setTextColor(
                ContextCompat.getColor(
                    it,
                    R.color.textColorPrimary
                )
            )
            viewFilter.tvNeedReview.background = ContextCompat.getDrawable(
                it,
                R.drawable.bg_white_with_border_ui_primary_radius_17
            )
            viewFilter.tvNeedReview.setTextColor(
                ContextCompat.getColor(
                    it,
                    R.color.textColorPrimary
                )
            )
        }
    }
}
