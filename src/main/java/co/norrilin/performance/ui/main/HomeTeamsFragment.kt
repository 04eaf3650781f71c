/*
 * Shows the home list of team tasks in a recycler bound to a CommonRecyclerViewModel, which gets
 * its data from CommonProvider.getTasksHomeTeams(). onCreateView builds the adapter and view
 * model, wires the success, refresh and long-click callbacks, and starts the first load. An RxBus
 * subscription opened in onCreate reloads the list on a DataUpdateEvent or a CommentEvent and is
 * disposed in onDestroy. Long-pressing an item posts a ContextMenuEvent on the same bus for
 * another component to handle.
 */
package co.norrilin.performance.ui.main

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
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class HomeTeamsFragment : Fragment() {
    /**
     * Assigned in onCreateView, and the bus consumer and callbacks read it, so they rely on the
     * view having been created first.
     */
    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<HomeItem>>
    /**
     * Kept so onDestroy can dispose the bus subscription; it is null before onCreate and after
     * onDestroy.
     */
    private var subscriptionBus: Disposable? = null

    companion object {
        fun newInstance(): HomeTeamsFragment {
            val args = Bundle()
            val fragment = HomeTeamsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var adapter: HomeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
        initSubscriptionBus()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<CommonRecyclerBinding>(
            inflater,
            R.layout.common_recycler, container, false
        )
        // A new adapter and view model are made each time the view is created, so a recreated view
        // gets fresh instances and loads again.
        adapter = HomeAdapter()
        viewModel = CommonRecyclerViewModel(adapter)
        viewModel.setOnSuccess {
            onSuccess(it)
        }
        adapter.setOnItemLongClickListener { position, view ->
            onLongClickTask(position, view)
        }
        viewModel.setOnRefreshListener(
            SwipeRefreshLayout.OnRefreshListener
            { onRefresh() })
        viewModel.setObservable(
            CommonProvider.getTasksHomeTeams()
        )
        activity?.let {
            // The first load passes false, a swipe refresh passes true, and bus events use the
            // call's default for that flag.
            viewModel.loadData(it, false)
        }

        binding.data = viewModel
        return binding.root
    }

    override fun onDestroy() {
        subscriptionBus?.let {
            if (!it.isDisposed) it.dispose()
        }
        subscriptionBus = null
        super.onDestroy()
    }

    private fun onRefresh() {
        activity?.let {
            viewModel.loadData(it, true)
        }
    }

    private fun onSuccess(data: ArrayList<HomeItem>) {
        // A non-empty result replaces the adapter's items and then calls setLoaded. An empty
        // result leaves the adapter's items as they are and only sets the empty-list message.
        if (data.size > 0) {
            adapter.setItems(data)
            adapter.setLoaded()
        } else {
            viewModel.setEmptyMessage(LocaleProvider.getString("No task/goal yet"))
        }
    }

    private fun initSubscriptionBus() {
        // Events are handled on the main thread, so the view model and adapter are only touched
        // there.
        subscriptionBus = RxBus.default.toObservables()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Any> {
                if (it is DataUpdateEvent) {
                    // Both event types set a fresh observable from CommonProvider before
                    // reloading, instead of reusing the one given in onCreateView.
                    viewModel.setObservable(CommonProvider.getTasksHomeTeams())
                    activity?.let {
                        viewModel.loadData(it)
                    }
                } else if (it is CommentEvent) {
                    viewModel.setObservable(CommonProvider.getTasksHomeTeams())
                    activity?.let {
                        viewModel.loadData(it)
                    }
                }
            }, Consumer<Throwable> { it.printStackTrace() })
    }

    private fun onLongClickTask(position: Int, view: View): Boolean {
        // getItem may yield null, and then the event carries a null taskViewModel; the method
        // always returns true.
        RxBus.default.send(ContextMenuEvent(view, adapter.getItem(position)?.taskViewModel))
        return true
    }
}
