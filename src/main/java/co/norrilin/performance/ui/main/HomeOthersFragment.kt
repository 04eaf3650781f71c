/*
 * Shows a list of home items in a Fragment: a CommonRecyclerViewModel wraps a HomeAdapter and
 * loads data from CommonProvider.getTasksHomeOthers(). Results go through onSuccess into the
 * adapter, or replace the empty message when the list is empty. An RxBus subscription made in
 * onCreate reloads the list on filter or comment events. It lasts until onDestroy. A long press
 * publishes a ContextMenuEvent for the pressed item.
 */
package co.norrilin.performance.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.event.CommentEvent
import co.norrilin.performance.event.ContextMenuEvent
import co.norrilin.performance.event.HomeApplyFilterEvent
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HomeOthersFragment : Fragment() {
    // subscription RxBus
    private var subscriptionBus: Disposable? = null
    /**
     * Assigned in onCreateView, while the bus handler from onCreate also uses it.
     */
    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<HomeItem>>

    private lateinit var adapter: HomeAdapter

    companion object {
        fun newInstance(): HomeOthersFragment {
            val args = Bundle()
            val fragment = HomeOthersFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
        // Subscribing here rather than in onCreateView keeps one subscription across view
        // recreation, until onDestroy.
        initSubscriptionBus()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: CommonRecyclerBinding = DataBindingUtil.inflate(inflater, co.norrilin.performance.R.layout.common_recycler, container, false)
        adapter = HomeAdapter()
        adapter.setEmptyTitle(LocaleProvider.getString("No activities"))
        adapter.setEmptyMessage(LocaleProvider.getString("Check back later for updates on the goal and task you're involving"))
        this.viewModel = CommonRecyclerViewModel(adapter)
        this.viewModel.setOnSuccess({ onSuccess(it) })
        adapter.setOnItemLongClickListener({ position, view -> onLongClickTask(position, view) })
        this.viewModel.setOnRefreshListener({ onRefresh() })
        // The observable must be set before loadData, which presumably runs whatever observable is
        // current.
        this.viewModel.setObservable(CommonProvider.getTasksHomeOthers())
        activity?.let {
            // The false flag marks this as an initial load rather than a pull-to-refresh; with no
            // attached activity nothing loads.
            viewModel.loadData(it, false)
        }
        binding.data = viewModel
        return binding.root
    }

    override fun onDestroy() {
        // Disposing and nulling stops bus events from reaching a destroyed fragment.
        this.subscriptionBus?.let {
            if (!it.isDisposed) it.dispose()
            subscriptionBus = null
        }
        super.onDestroy()
    }

    private fun onRefresh() {
        // The true flag distinguishes a user refresh from the initial load.
        activity?.let { viewModel.loadData(it, true) }
    }


    private fun onSuccess(jsons: ArrayList<HomeItem>) {
        // An empty result leaves the adapter's items untouched and only swaps the empty message.
        if (jsons.size > 0) {
            adapter.setItems(jsons)
            adapter.setLoaded()
        } else {
            viewModel.setEmptyMessage(LocaleProvider.getString("No task/goal yet"))
        }
    }

    private fun initSubscriptionBus() {
        subscriptionBus = RxBus.getDefault()
                .toObservables()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both event types act the same: they replace the observable with a fresh
                    // provider call, then reload.
                    if (it is HomeApplyFilterEvent) {
                        viewModel.setObservable(CommonProvider.getTasksHomeOthers())
                        activity?.let { viewModel.loadData(it) }
                    } else if (it is CommentEvent) {
                        viewModel.setObservable(CommonProvider.getTasksHomeOthers())
                        activity?.let { viewModel.loadData(it) }
                    }
                }, { it.printStackTrace() })
    }

    /**
     * Returning true consumes the long press; a null item sends the event with a null
     * taskViewModel.
     */
    private fun onLongClickTask(position: Int, view: View): Boolean {
         RxBus.getDefault().send(ContextMenuEvent(view, adapter.getItem(position)?.taskViewModel))
        return true
    }
}
