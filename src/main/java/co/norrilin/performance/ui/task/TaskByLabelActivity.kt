/*
 * Shows a paginated list of tasks for one label passed in the launching intent, fetched with
 * TaskProvider.getTaskByTag and an olderThan cursor. onCreate sets up an adapter that opens task
 * detail on click and loads more on scroll. It also sets up a CommonRecyclerViewModel that sends
 * each fetched page to success. The fields isLoadMore and olderThan are shared by onLoadMore,
 * onRefresh and success. They decide whether a page replaces or extends the list and where the
 * next request starts.
 */
package co.norrilin.performance.ui.task

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.databinding.CommonRecyclerBinding
import co.norrilin.performance.models.item.TaskItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.viewmodel.CommonRecyclerViewModel

class TaskByLabelActivity : BaseActivity() {
    private lateinit var adapter: SelectTaskAdapter

    private lateinit var viewModel: CommonRecyclerViewModel<DataPaginationResponseModel<TaskItem>>
    /**
     * Cursor for the next request: null asks for the first page, and after success a null value
     * means no further page exists.
     */
    private var olderThan: Int? = null
    /**
     * Makes success append rather than replace; set by onLoadMore and cleared only by onRefresh.
     */
    private var isLoadMore: Boolean = false
    private var label: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: CommonRecyclerBinding =
                DataBindingUtil.setContentView(this, R.layout.common_recycler)

        // May be null when the extra is absent, in which case every request below falls back to an
        // empty tag.
        label = intent.getStringExtra(EXTRA_LABEL)
        setAsChildActivity()
        title = label

        adapter = SelectTaskAdapter().apply {
            setOnItemClickListener {
                DetailTaskActivity.startActivity(
                        this@TaskByLabelActivity,
                        getItem(it)?.itemTaskViewModel?.taskId,
                        "direct from detail",
                        "detail page"
                )
            }
        }

        // Registers onLoadMore as the adapter's load-more callback for this recycler view.
        adapter.setLoadMore(binding.recyclerView) { onLoadMore() }

        viewModel =
                CommonRecyclerViewModel<DataPaginationResponseModel<TaskItem>>(
                        adapter = adapter
                ).apply {
                    setOnSuccess {
                        success(it)
                    }
                    setOnRefreshListener { onRefresh() }
                    // olderThan is still null here, so the first request asks for the first page.
                    setObservable(TaskProvider.getTaskByTag(label ?: "", olderThan))
                    loadData(activity = this@TaskByLabelActivity)
                }

        binding.data = viewModel
    }

    private fun onLoadMore() {
        isLoadMore = true
        // Reuses the cursor stored by the last success, so the fetched page continues after the
        // rows already shown.
        viewModel.setObservable(TaskProvider.getTaskByTag(label ?: "", olderThan))
        viewModel.loadData(activity = this@TaskByLabelActivity)
    }

    private fun success(it: DataPaginationResponseModel<TaskItem>) {
        adapter.setLoaded()

        if (isLoadMore) {
            adapter.addItems(it.data)
        } else {
            adapter.setItems(it.data)
        }

        // No next cursor means the last page has been reached
        olderThan = it.pagination?.next?.olderThan
        // For example, a response whose next.olderThan is 42 stores 42 and keeps loading enabled,
        // while a response with no next stores null and marks the end.
        adapter.setEndOfItem(olderThan == null)
    }

    private fun onRefresh() {
        isLoadMore = false
        // Cleared before building the request, otherwise a refresh would fetch from the last
        // stored cursor instead of the first page.
        olderThan = null
        viewModel.setObservable(TaskProvider.getTaskByTag(label ?: "", olderThan))
        viewModel.loadData(activity = this@TaskByLabelActivity)
    }

    companion object {
        private const val EXTRA_LABEL = "label"

        /**
         * The tag is stored under EXTRA_LABEL and read back as label in onCreate.
         */
        fun startActivity(context: Context, tag: String) {
            Intent(context, TaskByLabelActivity::class.java)
                    .apply { putExtra(EXTRA_LABEL, tag) }.let {
                        context.startActivity(it)
                    }
        }
    }
}
