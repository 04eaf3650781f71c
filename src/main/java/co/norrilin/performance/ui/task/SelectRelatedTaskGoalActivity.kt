/*
 * Lets the user pick one task or goal belonging to the given user id, then posts it as a
 * SelectTaskEvent over RxBus and closes. Results are searched by keyword and paged with an
 * olderThanId cursor. The cursor is cleared on a fresh search or a refresh, and each page is
 * appended to SelectTaskAdapter. Paging ends once a response carries no next cursor.
 */
package co.norrilin.performance.ui.task

import android.content.Context
import android.content.Intent
import android.os.Bundle

import co.norrilin.performance.event.SelectTaskEvent
import co.norrilin.performance.models.item.TaskItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.AbstractSearchActivity
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.util.RxBus

import io.reactivex.Observable

class SelectRelatedTaskGoalActivity : AbstractSearchActivity<DataPaginationResponseModel<TaskItem>>() {

    private var userId = 0
    private lateinit var adapter: SelectTaskAdapter
    private var olderThanId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to -1 when the caller passes no id.
        userId = intent.getIntExtra(EXTRA_USER_ID, -1)
        title = LocaleProvider.getString("Related Task/Goal")
        setEmptyMessage(LocaleProvider.getString("No task/goal yet"))
    }

    override fun setHint(): CharSequence {
        return LocaleProvider.getString("Write Performance Task/Goal")
    }

    override fun createService(keyWord: String?, page: Int, itemLimit: Int): Observable<DataPaginationResponseModel<TaskItem>> {
        if (isResetListState) {
            olderThanId = null
        }

        // The keyword, owner id and cursor fully define the request. When olderThanId is null, the
        // first page is fetched.
        return UserProvider.getTask(keyWord, userId, olderThanId)
    }

    override fun getAdapter(): BaseRecyclerAdapter<*> {
        adapter = SelectTaskAdapter()
        return adapter
    }

    override fun onRefresh() {
        // Cleared before the base refresh so the reload starts at the first page.
        olderThanId = null
        super.onRefresh()
    }

    override fun isEndOfPageAndHookDataToList(response: DataPaginationResponseModel<TaskItem>?): Boolean {
        // Stored before appending. A null value means this was the last page.
        olderThanId = response?.pagination?.next?.olderThan
        // Always appends, and this method never replaces the list itself.
        adapter.addItems(response?.data)
        return olderThanId === null
    }

    override fun onItemCLick(position: Int) {
        super.onItemCLick(position)
        // Sends the task's view model, which is null if no item sits at that position.
        RxBus.default.send(SelectTaskEvent(adapter.getItem(position)?.itemTaskViewModel))
        finish()
    }

    companion object {

        private const val EXTRA_USER_ID = "user_id"

        fun startActivity(context: Context, userId: Int?) {
            val activity = Intent(context, SelectRelatedTaskGoalActivity::class.java)
            activity.putExtra(EXTRA_USER_ID, userId)
            context.startActivity(activity)
        }
    }
}
