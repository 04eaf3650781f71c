/*
 * Shows the projects in a two-column grid and keeps the list current. onCreateView wires a
 * ProjectsAdapter into a CommonRecyclerViewModel, registers the success, refresh and click
 * callbacks, and starts the first load. Each load hands the home-projects observable to the view
 * model, and successful results are pushed into the adapter. Swipe-to-refresh and bus events both
 * lead back to onRefresh, and menu items open other screens. The bus subscription lasts from
 * onCreateView until onDestroyView disposes it.
 */
package co.norrilin.performance.ui.project

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.event.HomeApplyFilterEvent
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.goal.CreateGoalActivity
import co.norrilin.performance.ui.task.FilterHomeTaskActivity
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import co.norrilin.performance.viewmodel.project.ItemHomeProjectViewModel
import co.norrilin.performance.widget.GridSpacingItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ProjectsFragment : Fragment() {
    private lateinit var adapter: ProjectsAdapter
    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<ItemHomeProjectViewModel>>
    private var subscription: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<CommonRecyclerBinding>(inflater, co.norrilin.performance.R.layout.common_recycler, container, false)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
        adapter = ProjectsAdapter()
        adapter.setOnItemClickListener { this@ProjectsFragment.onItemCLick(it) }
        viewModel = CommonRecyclerViewModel(adapter)
        viewModel.setOnSuccess { this@ProjectsFragment.onSuccess(it) }
        viewModel.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { this@ProjectsFragment.onRefresh(true) })
        viewModel.setTitleEmptyMessage(LocaleProvider.getString("You don't have any project yet"))
        viewModel.setEmptyMessage(LocaleProvider.getString("Tap the plus button to create a project"))
        // The first load runs here without the refreshing indicator, so adapter and viewModel must
        // already be assigned, since onRefresh reads the lateinit viewModel.
        onRefresh(false)
        binding.data = viewModel

        // Cells are spaced 8dp apart by the decoration, and the list gets 16dp of padding on every
        // side, both converted to pixels.
        val spanCount = 2
        val margin = ViewUtils.dpToPx(8)
        val padding = ViewUtils.dpToPx(16)
        binding.recyclerView.layoutManager = GridLayoutManager(activity, spanCount)
        binding.recyclerView.setPadding(padding, padding, padding, padding)
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(spanCount, margin, false))
        initSubscriptionBus()
        return binding.root
    }

    /**
     * The loaded list replaces the adapter's items, and setLoaded is called afterwards to end the
     * adapter's loading state.
     */
    private fun onSuccess(item: ArrayList<ItemHomeProjectViewModel>) {
        adapter.setItems(item)
        adapter.setLoaded()
    }

    /**
     * A new observable is requested on every call, so each refresh queries the provider again;
     * with no attached activity, loadData is skipped and nothing is shown.
     */
    private fun onRefresh(isShowRefreshing: Boolean) {
        viewModel.setObservable(CommonProvider.getHomeProjects())
        activity?.let { viewModel.loadData(it, isShowRefreshing) }
    }

    // Reloads the project list whenever a data update or an applied filter is posted on the bus
    private fun initSubscriptionBus() {
        // Every DataUpdateEvent or applied filter reloads the list quietly; other event types are
        // ignored, and bus errors are only printed.
        subscription = RxBus.default.toObservables()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { item: Any ->
                            when (item) {
                                is DataUpdateEvent, is HomeApplyFilterEvent -> onRefresh(false)
                            }
                        },
                        { it.printStackTrace() }
                )
    }

    /**
     * The subscription is disposed before the view goes away, so later bus events cannot trigger
     * onRefresh; clearing it lets the next onCreateView subscribe again.
     */
    override fun onDestroyView() {
        subscription?.dispose()
        subscription = null
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(co.norrilin.performance.R.menu.menu_project, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The parent result is always returned, even after a matching item has started an activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            co.norrilin.performance.R.id.action_filter -> {
                activity?.let { FilterHomeTaskActivity.startActivity(it) }
            }
            co.norrilin.performance.R.id.action_add -> {
                activity?.let { CreateGoalActivity.startActivity(it, null, -1, null, true, "direct") }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A missing item or missing projectId falls back to -1, and that value is still passed to
     * DetailProjectActivity.
     */
    fun onItemCLick(position: Int) {
        val projectId = adapter.getItem(position)?.projectId?.get() ?: -1
        activity?.let { DetailProjectActivity.startActivity(it, projectId) }
    }

    companion object {
        /**
         * Takes no arguments and returns a plain ProjectsFragment.
         */
        fun newInstance(): ProjectsFragment {
            return ProjectsFragment()
        }
    }
}
