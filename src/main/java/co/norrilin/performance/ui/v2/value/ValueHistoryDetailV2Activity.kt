/*
 * Shows one user's paginated history for a single behavior value, driven by an
 * ItemValueHistoryV2ViewModel passed through the intent. onCreate builds the adapter and view
 * model, gives the view model an observable from UserProvider.getValueDetail, and loads the first
 * page. Swipe-to-refresh and scroll-to-end load more pages with the same request, differing only
 * in offset and refresh flag. Results come back through the view model's onSuccess callback, which
 * fills the header and rows. nextOffset and isRefresh are state shared between the load paths and
 * onSuccess.
 */
package co.norrilin.performance.ui.v2.value

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.norrilin.performance.R
import co.norrilin.performance.databinding.V2ActivityValueHistoryDetailBinding
import co.norrilin.performance.models.item.ValueItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.viewmodel.value.ItemValueHistoryV2ViewModel

class ValueHistoryDetailV2Activity: BaseActivity() {
    private lateinit var viewModel: ValueHistoryDetailV2ViewModel
    private lateinit var itemValue: ItemValueHistoryV2ViewModel
    /**
     * Null means the first page; onSuccess stores the pagination's next offset here, and null
     * again after a response marks the end.
     */
    private var nextOffset : Int? = null
    private lateinit var adapter: ValueHistoryV2Adapter
    /**
     * Set true by onRefresh and false by onLoadMore; onSuccess reads it to decide whether to clear
     * existing rows first.
     */
    private var isRefresh : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: V2ActivityValueHistoryDetailBinding = DataBindingUtil.setContentView(this, R.layout.v2_activity_value_history_detail)
        // The cast fails if the extra is missing or of another type; this must run before the
        // title and adapter setup, which both read itemValue.
        itemValue = intent.getSerializableExtra(EXTRA_ITEM_VALUES_HISTORY) as ItemValueHistoryV2ViewModel
        setupToolbar(binding.toolbar)
        setAsChildActivity()
        setUpToolbarTitle()

        adapter = ValueHistoryV2Adapter(
            userId = itemValue.userId
        )
        adapter.setLoadMore(binding.recyclerView, onLoadMoreListener = Runnable {
            onLoadMore()
        })

        viewModel = ValueHistoryDetailV2ViewModel(adapter)
        // nextOffset is still null here, so this requests the first page.
        viewModel.setObservable(
            UserProvider.getValueDetail(
                itemValue.userId,
                itemValue.behaviorId,
                this,
                itemValue.valueType.get().toString(),
                nextOffset
            )

        )
        // The callback is assigned before loadData so that the first result is handled.
        viewModel.onSuccess = { onSuccess(it, binding.root) }
        viewModel.onRefreshListener = SwipeRefreshLayout.OnRefreshListener { onRefresh() }
        viewModel.loadData(this, false)
        binding.viewModel = viewModel
    }

    private fun setUpToolbarTitle() {
        // Only the two value types get the "Values" title; any other type, including null, gets
        // "Skills".
        title = when(itemValue.valueType.get()){
            "value_strength" , "value_weakness" -> LocaleProvider.getString("Values")
            else -> LocaleProvider.getString("Skills")
        }
    }

    private fun onRefresh() {
        // Resetting the offset makes the refresh request start again from the first page.
        nextOffset = null
        isRefresh = true
        viewModel.setObservable(
            UserProvider.getValueDetail(
                itemValue.userId,
                itemValue.behaviorId,
                this,
                itemValue.valueType.get().toString(),
                offset = nextOffset,
                isRefresh = isRefresh
            )
        )
        viewModel.loadData(this@ValueHistoryDetailV2Activity, isRefresh)
    }

    private fun onSuccess(model: DataPaginationResponseModel<ValueItem>, view: View) {
        viewModel.itemValue.set(
            itemValue.also { itemValue ->
                if((model.data?.size ?: 0) > 1) {
                    // The header is taken from the second item, so it changes only when a page has
                    // at least two items; a one-item page leaves the title as it was.
                    model.data?.get(1)?.itemValueCommentV2ViewModel?.let {
                        itemValue.title.set(it.behaviorTitle)
                        itemValue.subTitle.set(it.behaviorSubTitle)
                        itemValue.iconUrl = it.behaviorIcon
                    }
                }

            }
        )

        nextOffset = model.pagination?.nextOffset
        // A refresh clears the old rows before the new page is appended, otherwise the first page
        // would show twice.
        if (isRefresh) (adapter.setItems(null))
        adapter.setLoaded()
        model.data?.let { adapter.addItems(items = it) }
        // A missing pagination block also gives a null offset, which ends loading more.
        adapter.setEndOfItem(endOfItem = nextOffset == null)
    }

    private fun onLoadMore() {
        // With isRefresh false, onSuccess appends the page instead of clearing the list.
        isRefresh = false
        viewModel.setObservable(
            UserProvider.getValueDetail(
                itemValue.userId,
                itemValue.behaviorId,
                this,
                itemValue.valueType.get().toString(),
                nextOffset,
                isRefresh
            )
        )
        viewModel.loadData(this, isRefresh)
    }

    companion object {
        private const val EXTRA_ITEM_VALUES_HISTORY: String = "item_values_history"

        /**
         * Stores the model under the same key that onCreate reads and casts.
         */
        fun newIntent(context: Context, itemValueHistoryV2ViewModel: ItemValueHistoryV2ViewModel): Intent {
            val intent = Intent(context, ValueHistoryDetailV2Activity::class.java)
            intent.putExtra(EXTRA_ITEM_VALUES_HISTORY, itemValueHistoryV2ViewModel)
            return intent
        }

        fun startActivity(context: Context, itemValueHistoryV2ViewModel: ItemValueHistoryV2ViewModel) {
            context.startActivity(newIntent(context, itemValueHistoryV2ViewModel))
        }
    }
}
