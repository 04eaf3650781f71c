/*
 * Shows a paged list of tasks for a recognition flow, fetched through
 * CommonProvider.getTasksRecognition with a search keyword, a recipient user id and an olderThan
 * cursor. The first load waits for a RecognitionRecipientIdEvent on RxBus, which sets userId.
 * After that, typing in the search box, pull-to-refresh and scrolling to the end each build a new
 * request observable and ask the view model to load it. onSuccess stores the next cursor and uses
 * isRefresh to decide whether the adapter is cleared before the new page is added. Tapping an item
 * posts a RecognitionEvent on the bus, carrying a RecognitionSummaryItem built from that item's
 * task view model.
 */
package co.norrilin.performance.ui.recognition.chooseobjective

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import co.norrilin.performance.R
import co.norrilin.performance.databinding.FragmentRecognitionChooseObjectiveBinding
import co.norrilin.performance.event.RecognitionEvent
import co.norrilin.performance.event.RecognitionRecipientIdEvent
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.item.RecognitionSummaryItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import co.norrilin.performance.ui.main.HomeAdapter
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.TimerUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RecognitionChooseObjectiveFragment : Fragment() {
    private lateinit var binding: FragmentRecognitionChooseObjectiveBinding
    private lateinit var viewModel: CommonRecyclerViewModel<DataPaginationResponseModel<HomeItem>>
    private lateinit var adapter: HomeAdapter
    /**
     * Set only from a RecognitionRecipientIdEvent, so a search typed before that event sends a
     * null user id.
     */
    private var userId: Int? = null
    /**
     * Paging cursor: null requests the first page. onSuccess sets it from the response's
     * next.olderThan, and a null value after a response marks the end of the list.
     */
    private var olderThanId: Int? = null
    /**
     * Read in onSuccess: true clears the adapter before the page is added, false appends the page.
     * Each request path sets it before loading.
     */
    private var isRefresh: Boolean = false
    private var subscriptionBus: Disposable? = null
    /**
     * Search text sent with every request; onRefresh and onDestroy reset it to null.
     */
    internal var keyword: String? = null

    companion object {
        fun newInstance(): RecognitionChooseObjectiveFragment {
            val args = Bundle()
            val fragment = RecognitionChooseObjectiveFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recognition_choose_objective, container, false)
        // Drops any cursor left from an earlier view of this fragment instance, so the first load
        // starts from the newest page.
        if (olderThanId != null) {
            olderThanId = null
        }
        initView()
        // initView must run first, because the bus handler and the binding below both use the
        // viewModel it creates.
        initSubscriberBus()
        initSearch()

        binding.data = viewModel

        return binding.root
    }

    /**
     * These three checks read the shared config flags; a flag that is null matches none of them.
     */
    private fun isValueAndCompetency(): Boolean {
        return PrefShareUtil.getConfig().allowUsingCompetencies == true && PrefShareUtil.getConfig().allowUsingValues == true
    }

    private fun isCompetencyOnly(): Boolean {
        return PrefShareUtil.getConfig().allowUsingValues == false
    }

    private fun isValueOnly(): Boolean {
        return PrefShareUtil.getConfig().allowUsingCompetencies == false
    }

    private fun initView() {
        adapter = HomeAdapter()
        adapter.setRecognitionFeedback()
        adapter.setOnItemClickListener {
            val homeItem = adapter.getItem(it) as HomeItem?
            val taskViewModel = homeItem?.taskViewModel
            val item = RecognitionSummaryItem()
                    .setTaskViewModel(taskViewModel)
                    .setObjectiveId(taskViewModel?.taskId)
            // Sends event code 5 when both flags are true and 3 when either flag is false. If
            // neither branch matches, for example one flag true and the other null, no event is
            // sent.
            if (isValueAndCompetency()) {
                RxBus.getDefault().send(RecognitionEvent(5, item))
            } else if (isCompetencyOnly() or isValueOnly()) {
                RxBus.getDefault().send(RecognitionEvent(3, item))
            }
        }

        viewModel = CommonRecyclerViewModel(adapter)

        // Reaching the end of the list fetches the next page with the cursor kept from the last
        // onSuccess.
        adapter.setLoadMore(binding.recyclerView) {
            onLoadMore()
        }

        viewModel.setOnSuccess { onSuccess(it) }
        viewModel.setOnRefreshListener { onRefresh() }
        viewModel.setEmptyMessage(LocaleProvider.getString("Objective not found"))
    }

    private fun initSubscriberBus() {
        // Disposes any earlier subscription, so a recreated view does not leave two handlers
        // reacting to the same event.
        subscriptionBus?.dispose()
        subscriptionBus =
                RxBus.getDefault()
                        .toObservables()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError {
                            it.printStackTrace()
                        }
                        .subscribe({
                            if (it is RecognitionRecipientIdEvent) {
                                userId = it.userId
                                // Entering the page loads it afresh: its list is replaced, not appended to.
                                olderThanId = null
                                isRefresh = true
                                viewModel.setObservable(CommonProvider.getTasksRecognition(keyword, userId, olderThanId))
                                activity?.let { viewModel.loadData(it, false) }
                            }
                        }, {
                            it.printStackTrace()
                        })
    }

    private fun initSearch() {
        binding.search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Debounced search with the default delay
                TimerUtil.scheduleCanceler {
                    keyword = s.toString()
                    searchObjective()
                }
            }
        })
    }

    private fun onSuccess(items: DataPaginationResponseModel<HomeItem>) {
        // Example: a response whose pagination.next.olderThan is 42 makes the next load request
        // items older than 42. A missing next leaves null, which marks the end of the list below.
        olderThanId = items.pagination?.next?.olderThan

        if (isRefresh) {
            adapter.clearItems()
        }
        adapter.setLoaded()
        items.data?.let { adapter.addItems(it) }
        // A null cursor tells the adapter no further pages exist, which stops further load-more
        // calls.
        adapter.setEndOfItem(olderThanId == null)
    }

    internal fun searchObjective() {
        // A new keyword restarts paging from the first page and replaces the current list.
        olderThanId = null
        isRefresh = true
        viewModel.setObservable(CommonProvider.getTasksRecognition(keyword, userId, olderThanId))
        activity?.let { viewModel.loadData(it, isRefresh) }
    }

    private fun onRefresh() {
        olderThanId = null
        // Refresh also drops the keyword, so the reload for the current user is sent with a null
        // keyword.
        keyword = null
        isRefresh = true
        viewModel.setObservable(CommonProvider.getTasksRecognition(keyword, userId, olderThanId))
        activity?.let { viewModel.loadData(it, isRefresh) }
    }

    private fun onLoadMore() {
        // Appends: keeps the cursor from the last onSuccess and leaves the adapter's items in
        // place.
        isRefresh = false
        viewModel.setObservable(CommonProvider.getTasksRecognition(keyword, userId, olderThanId))
        activity?.let { viewModel.loadData(it, isRefresh) }
    }

    override fun onDestroy() {
        super.onDestroy()
        olderThanId = null
        keyword = null
        isRefresh = false
        // Disposes the bus subscription, so events that arrive after destruction no longer reach
        // this fragment's view model.
        if (subscriptionBus?.isDisposed == false) {
            subscriptionBus!!.dispose()
        }
        subscriptionBus = null
    }
}
