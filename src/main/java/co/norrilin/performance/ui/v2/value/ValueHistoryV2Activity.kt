/*
 * Shows a paged history of value items for one user in a recycler list. The launch intent supplies
 * the user, an optional placement, the period dates and a value type, and these are passed on
 * every request to UserProvider.getValueValueItem. The view model runs the request and sends each
 * page to onSuccess, which fills the adapter. Refresh and load-more share one nextOffset cursor:
 * refresh resets it to null, and each response moves it forward. The isRefresh flag tells
 * onSuccess whether to replace the rows or append to them.
 */
package co.norrilin.performance.ui.v2.value

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.models.item.ValueItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

import java.io.Serializable

class ValueHistoryV2Activity : BaseActivity() {
    private lateinit var viewModel: CommonRecyclerViewModel<DataPaginationResponseModel<ValueItem>>
    private lateinit var valueType: String

    private var adapter: ValueHistoryV2Adapter? = null
    /**
     * -1 means no user id was passed; it matches the default read in onCreate.
     */
    private var userId = -1
    private var placementId: Int? = null
    private var periodStartDate: String? = null
    private var periodDueDate: String? = null
    /**
     * This is the paging cursor for the next request. It is null both before the first page and
     * once the server reports no further page.
     */
    private var nextOffset: Int? = null
    /**
     * This is set before each load so that onSuccess knows whether the arriving page replaces the
     * list or extends it.
     */
    private var isRefresh = false

    companion object {
        private const val EXTRA_USER_ID = "user_id"
        private const val EXTRA_PLACEMENT_ID = "placement_id"
        private const val EXTRA_PERIOD_START_DATE = "period_start_date"
        private const val EXTRA_PERIOD_DUE_DATE = "period_due_date"
        private const val EXTRA_VALUE_TYPE = "value_type"

        fun startActivity(context: Context, periodStartDate: String?, periodDueDate: String?, userId: Int, placementId: Int?, valueType: String) {
            val intent = Intent(context, ValueHistoryV2Activity::class.java).apply {
                putExtra(EXTRA_PERIOD_START_DATE, periodStartDate)
                putExtra(EXTRA_PERIOD_DUE_DATE, periodDueDate)
                putExtra(EXTRA_USER_ID, userId)
                // The cast to Serializable? picks the putExtra overload that accepts a nullable
                // value, so a null placement is stored as null.
                putExtra(EXTRA_PLACEMENT_ID, placementId as Serializable?)
                putExtra(EXTRA_VALUE_TYPE, valueType)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: CommonRecyclerBinding = DataBindingUtil.setContentView(this, R.layout.common_recycler)
        this.userId = intent.getIntExtra(EXTRA_USER_ID, -1)
        // as? Int gives null when the extra is absent, which keeps the placement optional.
        this.placementId = intent.getSerializableExtra(EXTRA_PLACEMENT_ID) as? Int
        this.periodStartDate = intent.getStringExtra(EXTRA_PERIOD_START_DATE)
        this.periodDueDate = intent.getStringExtra(EXTRA_PERIOD_DUE_DATE)
        this.valueType = intent.getStringExtra(EXTRA_VALUE_TYPE) ?: ""

        // The load-more callback is attached before the view model exists. It only fires after
        // scrolling, by which time viewModel has been initialised.
        this.adapter = ValueHistoryV2Adapter(userId).also {
            it.setLoadMore(binding.recyclerView) { onLoadMore() }
        }

        viewModel = CommonRecyclerViewModel<DataPaginationResponseModel<ValueItem>>(adapter!!).apply {
            // The first request uses the null starting offset and omits the refresh argument that
            // onRefresh and onLoadMore pass.
            setObservable(UserProvider.getValueValueItem(userId, placementId, valueType, periodStartDate, periodDueDate, nextOffset))
            setOnSuccess {
                this@ValueHistoryV2Activity.onSuccess(it)
            }
            setOnRefreshListener {
                this@ValueHistoryV2Activity.onRefresh()
            }
            loadData(this@ValueHistoryV2Activity, false)
        }
        binding.data = viewModel
        setAsChildActivity()
        // Both value types, "value_strength" and "value_weakness", get the title "Values". Any
        // other type, including the empty default, gets "Skills".
        title = when (valueType) {
            "value_strength" -> LocaleProvider.getString("Values")
            "value_weakness" -> LocaleProvider.getString("Values")
            else -> LocaleProvider.getString("Skills")
        }
    }

    private fun onRefresh() {
        // The cursor is reset so that the request starts again from the first page.
        nextOffset = null
        isRefresh = true
        viewModel.setObservable(UserProvider.getValueValueItem(userId, placementId, valueType, periodStartDate, periodDueDate, nextOffset, isRefresh))
        viewModel.loadData(this, isRefresh)
    }

    private fun onSuccess(result: DataPaginationResponseModel<ValueItem>) {
        // The cursor is stored before the rows are added, so the next onLoadMore asks for the page
        // after this one.
        nextOffset = result.pagination?.nextOffset

        // On a refresh, setItems(null) runs before the new page is added, so the new page is not
        // placed after the old rows.
        if (isRefresh) adapter?.setItems(null)

        adapter?.setLoaded()
        result.data?.let { adapter?.addItems(it) }
        // The end is marked when the response has no next offset, including when pagination itself
        // is null.
        adapter?.setEndOfItem(nextOffset == null)
    }

    private fun onLoadMore() {
        isRefresh = false
        viewModel.setObservable(UserProvider.getValueValueItem(userId, placementId, valueType, periodStartDate, periodDueDate, nextOffset, isRefresh))
        viewModel.loadData(this, isRefresh)
    }
}
