/*
 * Shows the home screen's list of direct-report tasks, loaded through a CommonRecyclerViewModel
 * whose data source is CommonProvider.getTasksHomeDirectReport(). onCreate subscribes to the RxBus
 * before any view exists, and onCreateView builds the adapter and view model and starts the first
 * load. A HomeApplyFilterEvent or CommentEvent from the bus sets a fresh observable and reloads. A
 * long press sends a ContextMenuEvent back onto the same bus. The bus subscription lives from
 * onCreate to onDestroy, while adapter and viewModel are lateinit fields set in onCreateView.
 */
package co.norrilin.performance.ui.main.home.directreports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.event.CommentEvent
import co.norrilin.performance.event.ContextMenuEvent
import co.norrilin.performance.event.HomeApplyFilterEvent
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.main.HomeAdapter
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class HomeDirectReportFragment : Fragment() {

    companion object {
        fun newInstance(): HomeDirectReportFragment {
            val args = Bundle()
            val fragment = HomeDirectReportFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var adapter: HomeAdapter
    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<HomeItem>>
    private var subscriptionBus: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // A null saved state is replaced with Bundle.EMPTY, so the superclass always gets a
        // non-null bundle.
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
        initSubscriptionBus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: CommonRecyclerBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.common_recycler,
            container,
            false
        )

        adapter = HomeAdapter()
        adapter.setEmptyTitle(LocaleProvider.getString("No Direct Report"))
        // Starts blank; onSuccess sets a message when a load returns an empty list.
        adapter.setEmptyMessage("")
        viewModel = CommonRecyclerViewModel(adapter)
        // Every successful load is handed to onSuccess, which decides between showing items and
        // showing the empty message.
        viewModel.setOnSuccess { response -> onSuccess(response) }
        adapter.setOnItemLongClickListener { position, targetView -> this.onLongClickTask(position, targetView) }
        viewModel.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { this.onRefresh() })
        // The observable must be set before loadData runs. Loading only happens while the fragment
        // is attached to an activity. The first load passes false, while a swipe refresh passes
        // true.
        viewModel.setObservable(CommonProvider.getTasksHomeDirectReport())
        activity?.let { viewModel.loadData(it, false) }
        binding.data = viewModel
        return binding.root
    }

    override fun onDestroy() {
        // The subscription is disposed only if it is still live, and the reference is cleared
        // either way.
        if (subscriptionBus != null && !subscriptionBus!!.isDisposed) {
            subscriptionBus!!.dispose()
        }
        subscriptionBus = null
        super.onDestroy()
    }

    private fun onRefresh() {
        activity?.let { viewModel.loadData(it, true) }
    }

    private fun onSuccess(response: ArrayList<HomeItem>) {
        // A non-empty list replaces the adapter items and marks loading done. An empty list only
        // changes the empty message and leaves the adapter's current items in place.
        if (response.size > 0) {
            adapter.setItems(response)
            adapter.setLoaded()
        } else {
            viewModel.setEmptyMessage(LocaleProvider.getString("No team task yet"))
        }
    }

    // --- rxbus events ---

    private fun initSubscriptionBus() {
        // Work is subscribed on the io scheduler, but events are observed on the main thread, so
        // the view model and activity are only touched there. Events of other types are ignored,
        // and errors are printed.
        subscriptionBus = RxBus.default.toObservables()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { event ->
                    if (event is HomeApplyFilterEvent) {
                        viewModel.setObservable(CommonProvider.getTasksHomeDirectReport())
                        activity?.let { viewModel.loadData(it) }
                    } else if (event is CommentEvent) {
                        viewModel.setObservable(CommonProvider.getTasksHomeDirectReport())
                        activity?.let { viewModel.loadData(it) }
                    }
                },
                Consumer { it.printStackTrace() })
    }

    private fun onLongClickTask(position: Int, targetView: View): Boolean {
        // getItem may give null, and then the event carries a null task view model. Returning true
        // marks the long click as consumed.
        val event = ContextMenuEvent(targetView, adapter.getItem(position)?.taskViewModel)
        RxBus.default.send(event)
        return true
    }

}
