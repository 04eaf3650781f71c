/*
 * Lists notifications of one type with cursor pagination and pull-to-refresh. For each load, a new
 * observable for the current olderThanId cursor is set on CommonRecyclerViewModel; loadData then
 * runs it, and onSuccess stores the next cursor and fills the adapter. A refresh clears the cursor
 * and replaces the list, while load more keeps the cursor and appends. A MarkAllReadEvent on RxBus
 * also triggers a refresh, through a subscription held in a CompositeDisposable that is disposed
 * in onDestroyView.
 */
package co.norrilin.performance.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.event.MarkAllReadEvent
import co.norrilin.performance.models.item.NotificationItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class NotificationFragment : Fragment() {

    /**
     * Holds the cursor for the next page. Null requests the newest page, and onSuccess sets it
     * from the response's next link.
     */
    private var olderThanId: Int? = null
    private lateinit var adapter: NotificationAdapter
    private lateinit var viewModel: CommonRecyclerViewModel<DataPaginationResponseModel<NotificationItem>>
    /**
     * Set by onRefresh and cleared by onLoadMore. onSuccess reads it to decide whether to empty
     * the list before adding the page.
     */
    private var isRefresh: Boolean = false
    private var compositeDisposable: CompositeDisposable? = null
    private var notificationType: String? = null

    companion object {
        private const val NOTIFICATION_TYPE = "notificationType"

        fun newInstance(notificationType: String): NotificationFragment {
            val args = Bundle()
            args.putString(NOTIFICATION_TYPE, notificationType)
            val fragment = NotificationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<CommonRecyclerBinding>(inflater, co.norrilin.performance.R.layout.common_recycler, container ,false)
        setHasOptionsMenu(true)
        activity?.title = LocaleProvider.getString("Activities")

        // Bundle.getString returns the assignee default only when the key is missing or mapped to
        // null.
        notificationType = arguments?.getString(NOTIFICATION_TYPE, "assignee")
        olderThanId = null
        compositeDisposable = CompositeDisposable()
        adapter = NotificationAdapter()
        adapter.setLoadMore(binding.recyclerView, Runnable { onLoadMore() })
        viewModel = CommonRecyclerViewModel(adapter)
        viewModel.setOnSuccess {
            onSuccess(it)
        }
        viewModel.setOnRefreshListener { onRefresh() }
        // The first page is requested with a null cursor. The last argument is false here and in
        // onRefresh, and true only in onLoadMore.
        viewModel.setObservable(CommonProvider.getNotification(notificationType ?: "assignee", olderThanId, false))
        binding.data = viewModel

        initSubscriptionBus()

        activity?.let {
            // Nothing loads when the fragment has no activity.
            viewModel.loadData(it, false)
        }

        return binding.root
    }

    private fun initSubscriptionBus() {
        compositeDisposable?.add(RxBus.default.toObservables()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Other event types on the bus are ignored.
                    if (it is MarkAllReadEvent) {
                        onRefresh()
                    }
                }, {
                    it.printStackTrace()
                }))
    }

    fun onRefresh() {
        olderThanId = null
        isRefresh = true
        viewModel.setObservable(CommonProvider.getNotification(notificationType ?: "assignee", olderThanId, false))

        activity?.let {
            viewModel.loadData(it, isRefresh)
        }
    }

    private fun onSuccess(model: DataPaginationResponseModel<NotificationItem>) {
        // For example, a response whose next page has olderThan 42 makes the next load-more
        // request use 42. A missing pagination or next leaves null, which ends paging below.
        olderThanId = model.pagination?.next?.olderThan
        if (isRefresh) {
            // On refresh the old rows are dropped before the new page is added, so the list is
            // replaced rather than extended.
            adapter.setItems(null)
        }
        adapter.setLoaded()
        model.data?.let {
            adapter.addItems(it)
        }
        // Passes true when no cursor came back, marking the end of the list.
        adapter.setEndOfItem(olderThanId == null)
    }

    private fun onLoadMore() {
        // Clearing the flag makes onSuccess append this page instead of replacing the list.
        isRefresh = false
        viewModel.setObservable(CommonProvider.getNotification(notificationType ?: "assignee", olderThanId, true))

        activity?.let {
            viewModel.loadData(it, isRefresh)
        }
    }

    override fun onDestroyView() {
        // Disposing stops bus events from calling onRefresh after the view is gone. The field is
        // nulled here and recreated in onCreateView.
        compositeDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        compositeDisposable = null
        super.onDestroyView()
    }

}
