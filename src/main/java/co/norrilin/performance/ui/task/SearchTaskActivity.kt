/*
 * Searches the tasks the user is involved in, with paged results driven by the search box and by
 * FilterEvent objects posted on RxBus. Each event replaces the stored filter, copies its keyword
 * into the search box and reruns the search on a reset list. createService queries
 * UserProvider.getTaskInvolved with or without that filter and passes the olderThanId cursor.
 * isEndOfPageAndHookDataToList saves the next cursor and appends items to the adapter. The filter
 * menu hands the current filter to FilterTaskActivity, and onDestroy disposes the bus
 * subscription.
 */
package co.norrilin.performance.ui.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import co.norrilin.performance.R
import co.norrilin.performance.event.FilterEvent
import co.norrilin.performance.models.item.TaskItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.AbstractSearchActivity
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.ViewUtils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

open class SearchTaskActivity : AbstractSearchActivity<DataPaginationResponseModel<TaskItem>>() {

    /**
     * Paging cursor taken from the last response. Null requests the first page.
     */
    private var olderThanId: Int? = null
    private var subscriptionBus: Disposable? = null
    /**
     * Replaced by every FilterEvent from the bus. Its isResetFilter flag decides whether
     * createService sends the filter at all.
     */
    private var filterEvent: FilterEvent = FilterEvent.defaultFilterEvent()

    // Getter renamed on the JVM so it does not clash with the overridden getAdapter()
    @get:JvmName("getAdapter_2")
    protected lateinit var adapter: SelectTaskAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(LocaleProvider.getString("Search Goal"))
        mSearchEdit.requestFocus()
        initRxBus()
    }

    override fun setHint(): CharSequence {
        return LocaleProvider.getString("Search Goal")
    }

    private fun initRxBus() {
        // Every bus event reaches this consumer, but only FilterEvent instances act. A reset
        // clears the box and searches with no keyword. Otherwise the caret goes after the keyword,
        // or to 0 when the keyword is null.
        subscriptionBus = RxBus.getDefault().toObservables()
            .subscribe(Consumer { event ->
                if (event is FilterEvent) {
                    filterEvent = event
                    if (filterEvent.isResetFilter) {
                        mSearchEdit.setText(null)
                        searchData(null, true)
                    } else {
                        mSearchEdit.setText(filterEvent.keyword)
                        mSearchEdit.setSelection(filterEvent.keyword?.length ?: 0)
                        searchData(filterEvent.keyword, true)
                    }
                }
            }) { throwable -> throwable.printStackTrace() }
    }

    override fun createService(
        keyWord: String?,
        page: Int,
        itemLimit: Int
    ): Observable<DataPaginationResponseModel<TaskItem>> {
        // A fresh list must start from the first page, so the cursor left over from the previous
        // query is dropped.
        if (isResetListState) {
            olderThanId = null
        }
        return if (!filterEvent.isResetFilter) {
            UserProvider.getTaskInvolved(
                isFilter = true,
                q = keyWord,
                filterEvent = filterEvent,
                olderThanId = olderThanId
            )
        } else {
            UserProvider.getTaskInvolved(
                isFilter = false,
                q = keyWord,
                filterEvent = null,
                olderThanId = olderThanId
            )
        }
    }

    /**
     * Creates a new adapter on each call and keeps it in the lateinit field that paging and item
     * clicks read. Those paths need this method to have run first.
     */
    override fun getAdapter(): BaseRecyclerAdapter<*> {
        adapter = SelectTaskAdapter()
        return adapter
    }

    override fun isEndOfPageAndHookDataToList(
        response: DataPaginationResponseModel<TaskItem>?
    ): Boolean {
        // If next.olderThan is 42, the next request passes 42 and this returns false. A response
        // with no next, or a null response, leaves null, which ends paging.
        olderThanId = response?.pagination?.next?.olderThan
        adapter.addItems(response?.data)
        // The "Result(s)" header shows only once the adapter holds items.
        showSuggestionTitle(
            !adapter.items.isNullOrEmpty(),
            LocaleProvider.getString("Result(s)")
        )
        setShowImageEmpty(false)
        setTitleEmptyMessage(
            LocaleProvider.getString("No search result found")
        )
        return olderThanId == null
    }

    override fun onItemCLick(position: Int) {
        super.onItemCLick(position)
        val taskItem = adapter.getItem(position)
        // Null when the item or its view model is missing. It is passed on as is.
        val taskId = taskItem?.itemTaskViewModel?.taskId
        DetailTaskActivity.startActivity(
            context = this,
            taskId = taskId,
            analyticFrom = "direct from search",
            sectionFrom = "search result"
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_filter, menu)
        // Creating the menu also triggers a keyword-less load of a reset list that uses the
        // current filter.
        resetListState()
        searchData(null, false)
        ViewUtils.hideKeyboard(this)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_filter) {
            // Stores the typed text in the filter, so the filter screen receives the current
            // keyword.
            filterEvent.keyword = mSearchEdit.text.toString()
            FilterTaskActivity.startActivity(this, filterEvent)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Dispose only a live subscription, then drop the reference.
        if (subscriptionBus != null && !subscriptionBus!!.isDisposed) {
            subscriptionBus!!.dispose()
        }
        subscriptionBus = null
        super.onDestroy()
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, SearchTaskActivity::class.java)
            context.startActivity(intent)
        }
    }
}
