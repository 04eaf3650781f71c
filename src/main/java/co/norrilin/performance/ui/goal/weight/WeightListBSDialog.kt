/*
 * Shows a bottom sheet that lists goals and tasks with their weights, loaded page by page through
 * a cursor. The fragment builds the adapter, view model and request, then starts the first load.
 * Each successful page goes to onSuccess, which stores the next cursor and either replaces or
 * extends the adapter's items. A refresh or a load-more swaps the view model's observable before
 * calling loadData again. The sheet closes after any weight-update outcome.
 */
package co.norrilin.performance.ui.goal.weight

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.norrilin.performance.R
import co.norrilin.performance.databinding.DialogWeightListBinding
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.PrefShareUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class WeightListBSDialog : BottomSheetDialogFragment(), WeightListBSDNavigator {

    private lateinit var viewModel: WeightListBSDViewModel<DataPaginationResponseModel<HomeItem>>
    private lateinit var binding: DialogWeightListBinding
    private lateinit var adapter: WeightListAdapter
    /**
     * Paging cursor for the next request: null asks for the first page, and after a response, null
     * means no further pages exist.
     */
    private var olderThanId: Int? = null
    /**
     * Read by onSuccess to decide whether to clear the list before adding items; it keeps its last
     * value until the next refresh or load-more.
     */
    private var isRefresh: Boolean = false

    companion object {
        fun newInstance(): WeightListBSDialog {
            val bundle = Bundle()
            val dialog = WeightListBSDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Success and error both just close the sheet.
     */
    override fun onSuccessUpdateWeight() {
        dismiss()
    }

    override fun onErrorUpdateWeight() {
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        adapter = WeightListAdapter()

        // Each row change is stored by item id with its new and initial weight, so a repeated id
        // overwrites its earlier entry, then the weights are rebuilt.
        adapter.navigator = object : ItemWeightDialogViewModel.Callback {
            override fun onChanged(id: Int, weight: Int, initialWeight: Int) {
                viewModel.changedWeights.put(id, weight)
                viewModel.initialWeights.put(id, initialWeight)
                viewModel.buildWeights()
            }
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_weight_list, container, false)

        viewModel = WeightListBSDViewModel(this, adapter)
        viewModel.buildWeights()

        // Registered before loadData so the first page already reaches onSuccess.
        viewModel.setOnSuccess(fun(objects: DataPaginationResponseModel<HomeItem>) {
            onSuccess(objects)
        })

        adapter.setLoadMore(binding.recyclerView) {
            onLoadMore()
        }

        viewModel.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            onRefresh()
        })

        // olderThanId is still null here, so the first request fetches the newest page.
        viewModel.setObservable(CommonProvider.getTaskWeights(olderThanId))

        binding.viewModel = viewModel

        activity?.let {
            viewModel.loadData(it, false)
        }

        if (PrefShareUtil.getConfig().objectivesConfig.isMaxSumWeightPercent) {
            // For example, a limit of 100 and a stored total of 120 sets the error flag; when the
            // check is disabled, the flag is left as it was.
            viewModel.isTotalWeightError.set(PrefShareUtil.getTotalWeight() > PrefShareUtil.getConfig().objectivesConfig.maxSumWeightPercent)
        }

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Opens the sheet fully once shown; if the sheet view is not found, the default state
        // stays.
        dialog.setOnShowListener {
            val bottomSheet: View = dialog.findViewById(R.id.design_bottom_sheet)
                    ?: return@setOnShowListener

            BottomSheetBehavior.from(bottomSheet).apply {
                state = (BottomSheetBehavior.STATE_EXPANDED)
            }
        }
        return dialog
    }

    override fun onDestroyView() {
        // The comment-event subscription ends with the sheet, so a later comment sends no weights.
        viewModel.compositeDisposable.clear()
        super.onDestroyView()
    }

    private fun onRefresh() {
        // A null cursor restarts from the first page, and isRefresh makes onSuccess replace the
        // items instead of appending them.
        olderThanId = null
        isRefresh = true

        viewModel.setObservable(CommonProvider.getTaskWeights(olderThanId))
        activity?.let {
            viewModel.loadData(it, isRefresh)
        }
    }

    private fun onLoadMore() {
        isRefresh = false

        // Requests the page after the cursor left by the last response.
        viewModel.setObservable(CommonProvider.getTaskWeights(olderThanId))
        activity?.let {
            viewModel.loadData(it, isRefresh)
        }
    }

    private fun onSuccess(homeItems: DataPaginationResponseModel<HomeItem>) {

        // A missing pagination or next block yields null, which marks the end of the list below.
        olderThanId = homeItems.pagination
                ?.next
                ?.olderThan

        if (isRefresh)
            adapter.clearItems()

        adapter.setLoaded()

        homeItems.data?.let { adapter.addItems(it) }

        if (adapter.itemCount > 0) {
            // Item 0 holds the header, so it is not counted: 4 items give 3 and the plural label,
            // while 2 items give 1 and the singular label.
            getHomeTaskCountStr(adapter.itemCount - 1)
        }

        adapter.setEndOfItem(olderThanId == null)
    }

    private fun getHomeTaskCountStr(taskCount: Int) {
        adapter.getItem(0)
                ?.headerViewModel
                ?.objectiveCountString?.set(if (taskCount > 1) "$taskCount ${LocaleProvider.getString("Goals & Tasks")}" else "$taskCount ${LocaleProvider.getString("Goal / Task")}")
    }
}
