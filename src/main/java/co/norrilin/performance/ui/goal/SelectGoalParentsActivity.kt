/*
 * Lets the user pick a parent goal for a child goal from a searchable, paged list of suggestions.
 * One of two startActivity helpers puts the child's dates, goal id and, optionally, assigner and
 * assignee ids into the intent. onCreate reads them back, and createService sends them to
 * GoalProvider on each search. The base search activity calls getAdapter, createService and
 * isEndOfPageAndHookDataToList. A click is accepted only when the child's dates fit within the
 * chosen goal's dates; the goal then goes out on RxBus as a SelectGoalEvent and the screen closes.
 */
package co.norrilin.performance.ui.goal

import android.content.Context
import android.content.Intent
import android.os.Bundle

import co.norrilin.performance.event.SelectGoalEvent
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.provider.GoalProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.AbstractSearchActivity
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.goal.ItemGoalViewModel
import co.norrilin.performance.widget.SnackBar

import io.reactivex.Observable

import org.joda.time.DateTime

class SelectGoalParentsActivity : AbstractSearchActivity<DataPaginationResponseModel<ItemGoalViewModel>>() {

    companion object {
        private const val EXTRA_CHILD_START_DATE = "childStartDate"
        private const val EXTRA_CHILD_DUE_DATE = "childDueDate"
        private const val EXTRA_GOAL_ID = "goalId"
        private const val EXTRA_ASSIGNEE_ID = "assigneeId"
        private const val EXTRA_ASSIGNER_ID = "assignerId"

        /**
         * Leaves out the assigner and assignee extras, so onCreate falls back to -1 and a null
         * array, which createService sends as no assigner and an empty assignee list.
         */
        fun startActivity(context: Context, childStartDate: String?, childDueDate: String?, goalId: Int?) {
            val intent = Intent(context, SelectGoalParentsActivity::class.java)
            intent.apply {
                putExtra(EXTRA_CHILD_START_DATE, childStartDate)
                putExtra(EXTRA_CHILD_DUE_DATE, childDueDate)
                putExtra(EXTRA_GOAL_ID, goalId)
                context.startActivity(intent)
            }
        }

        /**
         * The vararg arrives as an IntArray and is read back with getIntArrayExtra; a call with no
         * assignee ids stores an empty array.
         */
        fun startActivity(context: Context, childStartDate: String?, childDueDate: String?, goalId: Int?, assignerId: Int?, vararg assigneeId: Int) {
            val intent = Intent(context, SelectGoalParentsActivity::class.java)
            intent.apply {
                putExtra(EXTRA_CHILD_START_DATE, childStartDate)
                putExtra(EXTRA_CHILD_DUE_DATE, childDueDate)
                putExtra(EXTRA_GOAL_ID, goalId)
                putExtra(EXTRA_ASSIGNEE_ID, assigneeId)
                putExtra(EXTRA_ASSIGNER_ID, assignerId)
                context.startActivity(intent)
            }
        }
    }

    private var childStartDate: String? = null
    private var childDueDate: String? = null
    private var assigneeIds: IntArray? = null
    private var assignerId: Int = -1
    private var goalId: Int = -1
    private var olderThanId: Int? = null
    private lateinit var adapter: SelectGoalParentsAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = LocaleProvider.getString("Goal Alignment")
        setEmptyMessage(LocaleProvider.getString("No parent"))
        assigneeIds = intent.getIntArrayExtra(EXTRA_ASSIGNEE_ID)
        assignerId = intent.getIntExtra(EXTRA_ASSIGNER_ID, -1)
        childStartDate = intent.getStringExtra(EXTRA_CHILD_START_DATE)
        childDueDate = intent.getStringExtra(EXTRA_CHILD_DUE_DATE)
        goalId = intent.getIntExtra(EXTRA_GOAL_ID, -1)
    }

    override fun setHint(): CharSequence {
        return LocaleProvider.getString("Write Performance Goal")
    }

    override fun createService(keyWord: String?, page: Int, itemLimit: Int): Observable<DataPaginationResponseModel<ItemGoalViewModel>> {

        // When the base class signals a list reset, the paging marker is cleared before the
        // request is built.
        if (isResetListState) {
            olderThanId = null
        }

        // Ids of zero or below become null, so a goalId of -1 from an intent without that extra is
        // sent as null; page and itemLimit are not passed on.
        return GoalProvider.getGoalParentSuggestion(keyWord, childStartDate, childDueDate, goalId.takeIf { it > 0 }, assignerId.takeIf { it > 0 }, assigneeIds = assigneeIds ?: intArrayOf())
    }

    override fun getAdapter(): BaseRecyclerAdapter<*> {
        adapter = SelectGoalParentsAdapter()
        return adapter
    }

    override fun isEndOfPageAndHookDataToList(response: DataPaginationResponseModel<ItemGoalViewModel>?): Boolean {
        olderThanId = null

        // A null response or null data adds nothing; otherwise the page's items are appended to
        // the adapter.
        response?.data?.let {
            adapter.addItems(it)
        }

        return olderThanId == null
    }

    override fun onItemCLick(position: Int) {
        val goalStartDate = adapter.getItem(position)?.startDate
        val goalDueDate = adapter.getItem(position)?.dueDate

        // A parent that starts later than the child is refused, e.g. a child starting on the 1st
        // against a parent starting on the 5th; equal start dates pass because isBefore is strict.
        if (DateTime.parse(childStartDate).isBefore(DateTime.parse(goalStartDate))) {
            SnackBar.make(this, LocaleProvider.getString("Start date must be the same or later than parent goal’s start date. Please choose another goal to align."), 0, 3).show()
            return
        }
        // The due-date rule applies only when both goals have a due date; equal due dates pass
        // because isAfter is strict.
        if (goalDueDate != null && childDueDate != null) {
            if (DateTime.parse(childDueDate).isAfter(DateTime.parse(goalDueDate))) {
                SnackBar.make(this, LocaleProvider.getString("Due date must be the same or earlier than parent goal’s start date. Please choose another goal to align."), 0, 3).show()
                return
            }
        }
        // Only a goal that passed both checks is sent on the default bus, and the picker then
        // closes.
        RxBus.default.send(SelectGoalEvent(adapter.getItem(position)))
        finish()
    }
}
