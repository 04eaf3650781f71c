/*
 * Lists a project's child items in a recycler with swipe-to-refresh. onCreateView wraps a
 * HomeAdapter in a CommonRecyclerViewModel and sets its empty-state message and two buttons, which
 * create a sub goal or a task for this project. It gives the model an observable from
 * CommonProvider.getGoalChildHome for the project id in its arguments. Loaded lists reach
 * onSuccess, which fills the adapter. onRefresh reloads with the refresh flag set; the swipe
 * gesture and the hosting activity both call it.
 */
package co.norrilin.performance.ui.project

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.goal.CreateGoalActivity
import co.norrilin.performance.ui.main.HomeAdapter
import co.norrilin.performance.ui.task.CreateTaskActivity
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel
import java.util.ArrayList

class ListChildProjectFragment : Fragment() {

    private lateinit var viewModel: CommonRecyclerViewModel<ArrayList<HomeItem>>
    private lateinit var adapter: HomeAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<CommonRecyclerBinding>(inflater, R.layout.common_recycler, container, false)

        adapter = HomeAdapter()
        viewModel = CommonRecyclerViewModel(adapter)
        viewModel.emptyMessage.set(LocaleProvider.getString("This project doesn't have any child yet."))
        viewModel.showPrimaryEmptyStateButton.set(true)
        viewModel.showSecondaryEmptyStateButton.set(true)
        viewModel.textPrimaryEmptyStateButton.set(LocaleProvider.getString("Create Sub Goal"))
        viewModel.textSecondaryEmptyStateButton.set(LocaleProvider.getString("Create Task"))

        viewModel.onSuccess = {
            onSuccess(it)
        }

        // Runs when a load subscribes, so the adapter's tutor view is cleared before new items
        // arrive.
        viewModel.onSubscribe = {
            adapter.clearTutorView()
        }

        viewModel.onRefreshListener = SwipeRefreshLayout.OnRefreshListener {
            onRefresh()
        }

        // A fragment created without arguments fails at this point. newInstance sets the
        // arguments, so it should be used to create the fragment.
        val arguments = this.arguments ?: throw RuntimeException("You must pass project ID parameter to call this Fragment, please use newInstance method in this Fragment")

        // The observable is set before the first loadData, so the initial load and later refreshes
        // all use the same query.
        viewModel.setObservable(CommonProvider.getGoalChildHome(null, arguments.getInt(EXTRA_PROJECT_ID), 0, false))

        viewModel.onClickActionPrimaryEmptyStateButton = View.OnClickListener {
            context?.let { context ->
                CreateGoalActivity.startActivity(context, null, arguments.getInt(EXTRA_PROJECT_ID), null, false, "direct from detail")
            }
        }
        viewModel.onClickActionSecondaryEmptyStateButton = View.OnClickListener {
            context?.let { context ->
                CreateTaskActivity.startActivity(context, null, arguments.getInt(EXTRA_PROJECT_ID), null, "direct from detail")
            }
        }

        // When the fragment is not attached to an activity, the initial load is skipped. Here
        // false marks the first load, while onRefresh passes true.
        activity?.let {
            viewModel.loadData(it, false)
        }
        binding.data = viewModel

        return binding.root
    }

    /**
     * Does nothing while the fragment is detached, because activity is null then.
     */
    fun onRefresh() {
        activity?.let {
            viewModel.loadData(it, true)
        }
    }

    /**
     * Replaces the adapter's items with the new list, then marks loading as finished.
     */
    private fun onSuccess(homeItems: ArrayList<HomeItem>) {
        adapter.setItems(homeItems)
        adapter.setLoaded()
    }

    companion object {

        /**
         * Has the same string as the activity's key but is a separate constant. It is used only
         * for this fragment's own argument bundle.
         */
        private const val EXTRA_PROJECT_ID = "project_id"

        fun newInstance(projectId: Int): ListChildProjectFragment {
            val bundle = Bundle()
            val fragment = ListChildProjectFragment()
            bundle.putInt(EXTRA_PROJECT_ID, projectId)
            fragment.arguments = bundle
            return fragment
        }
    }

}
