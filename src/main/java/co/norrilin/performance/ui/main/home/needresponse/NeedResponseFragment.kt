/*
 * Shows a paginated list of home tasks that need a response, filtered by the task type passed in
 * the fragment arguments. onCreateView connects a HomeAdapter to a CommonRecyclerViewModel, points
 * it at the provider's need-response query and starts the first load. Swipe-to-refresh, scrolling
 * to the end and bus events all rebuild that query from the shared filterState and olderThanId
 * before calling loadData. onSuccess stores the next cursor, clears the list only when isRefresh
 * is set, and appends the page. A bus subscription lives from onCreate until onDestroy and reloads
 * from the first page on data, filter, review and need-response events.
 */
package co.norrilin.performance.ui.main.home.needresponse

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.norrilin.performance.R
import co.norrilin.performance.databinding.FragmentNeedResponseBinding
import co.norrilin.performance.event.ContextMenuEvent
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.event.HomeApplyFilterEvent
import co.norrilin.performance.event.NeedResponseEvent
import co.norrilin.performance.event.ReviewEvent
import co.norrilin.performance.event.TutorialEvent
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.ui.main.HomeAdapter
import co.norrilin.performance.util.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class NeedResponseFragment : Fragment() {
  companion object {
    private const val EXTRA_TASK_TYPE = "extra_task_type"

    /**
     * The task type is kept in the arguments bundle, and onCreateView reads it back into
     * filterState.
     */
    fun newInstance(taskType: String): co.norrilin.performance.ui.main.home.needresponse.NeedResponseFragment {
      val bundle = Bundle()
      bundle.putString(EXTRA_TASK_TYPE, taskType)

      val fragment = co.norrilin.performance.ui.main.home.needresponse.NeedResponseFragment()
      fragment.arguments = bundle
      return fragment
    }
  }

  private lateinit var viewModel: co.norrilin.performance.viewmodel.CommonRecyclerViewModel<DataPaginationResponseModel<HomeItem>>

  private var subscriptionBus: Disposable? = null
  /**
   * onRefresh sets this to true and onLoadMore sets it to false, so onSuccess knows whether to
   * drop the old items before appending.
   */
  private var isRefresh = false
  private lateinit var adapter: HomeAdapter
  /**
   * This is the pagination cursor. A null value asks for the first page. After each success it
   * holds the next page's olderThan, and a null there marks the end of the list.
   */
  private var olderThanId: Int? = null
  private var filterState: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState ?: Bundle.EMPTY)
    // The subscription is opened here rather than with the view, so it stays active until
    // onDestroy disposes it.
    initSubscriptionBus()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val binding =
      DataBindingUtil.inflate<FragmentNeedResponseBinding>(inflater, R.layout.fragment_need_response, container, false)

    adapter = HomeAdapter()
    adapter.setLoadMore(binding.recyclerView, Runnable { onLoadMore() })
    adapter.setOnLoadExpandItemsListener { sendTutorViews() }
    adapter.setOnItemLongClickListener { position, targetView ->
      onLongClickTask(
        position,
        targetView
      )
    }

    viewModel = co.norrilin.performance.viewmodel.CommonRecyclerViewModel(adapter)
    viewModel.setOnSuccess { onSuccess(it) }
    // Each new subscription clears the tutorial target views collected by the adapter.
    viewModel.setOnSubscribe { this.adapter.clearTutorView() }
    viewModel.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { onRefresh() })

    filterState = arguments?.getString(EXTRA_TASK_TYPE)
    // The third argument is false for the first load and for refreshes, and true only in
    // onLoadMore.
    viewModel.setObservable(
      CommonProvider.getTasksHomeNeedResponse(
        filterState,
        olderThanId,
        false,
        true
      )
    )
    activity?.let { viewModel.loadData(it, false) }

    binding.data = viewModel
    return binding.root
  }

  override fun onDestroy() {
    // The subscription is disposed only if it is still active, then the reference is cleared.
    if (subscriptionBus != null && !subscriptionBus!!.isDisposed) subscriptionBus!!.dispose()
    subscriptionBus = null
    super.onDestroy()
  }

  private fun onRefresh() {
    olderThanId = null
    isRefresh = true
    viewModel.setObservable(
      CommonProvider.getTasksHomeNeedResponse(
        filterState,
        olderThanId,
        false,
        true
      )
    )
    activity?.let { viewModel.loadData(it, this.isRefresh) }
  }

  private fun onSuccess(model: DataPaginationResponseModel<HomeItem>) {
    olderThanId = model.pagination?.next?.olderThan
    // For example, a refresh whose response has next.olderThan 42 empties the list, adds the page
    // and leaves the cursor at 42. The next load-more then passes 42. When next is absent, the
    // cursor becomes null and setEndOfItem(true) is called.
    if (isRefresh) adapter.setItems(null)
    adapter.setLoaded()
    model.data?.let { adapter.addItems(it) }
    adapter.setEndOfItem(olderThanId == null)
  }

  private fun onLoadMore() {
    isRefresh = false
    viewModel.setObservable(
      CommonProvider.getTasksHomeNeedResponse(
        filterState,
        olderThanId,
        true,
        true
      )
    )
    activity?.let { viewModel.loadData(it, this.isRefresh) }
  }

  private fun sendTutorViews() {
    // The event is posted on this thread's looper after 500 ms, so tutorTargetViews is read when
    // the message runs, not when the listener fires.
    Handler().postDelayed({ RxBus.getDefault().send(TutorialEvent(adapter.tutorTargetViews)) }, 500)
  }

  private fun initSubscriptionBus() {
    subscriptionBus = RxBus.getDefault().toObservables()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ o ->
        when (o) {
          is DataUpdateEvent -> {
            // onResume is called directly before reloading.
            onResume()
            onRefresh()
          }

          is HomeApplyFilterEvent -> {
            onRefresh()
          }

          is ReviewEvent -> {
            onRefresh()
          }

          is NeedResponseEvent -> {
            // Reloads from the first page with the current filter.
            onRefresh()
          }
        }
      }) { throwable -> throwable.printStackTrace() }
  }

  private fun onLongClickTask(position: Int, targetView: View): Boolean {
    // getItem may yield null, so the event can carry a null taskViewModel. The method always
    // returns true.
    RxBus.getDefault().send(ContextMenuEvent(targetView, adapter.getItem(position)?.taskViewModel))
    return true
  }
}
