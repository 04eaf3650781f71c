/*
 * Produces two fixed sample lists, approvers and goals. Both are built by the same loop over
 * 1..DUMMY_COUNT, so changing that constant changes both lengths and the numbering in names, ids
 * and emails together.
 */
package co.norrilin.performance.util.factory

import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.models.response.TaskResponseModel

/**
 * Placeholder data for the approval screens. Each call builds new lists.
 */
object DummyDataFactory {

    /**
     * The range 1..DUMMY_COUNT is inclusive, so numbering starts at 1, not 0.
     */
    private const val DUMMY_COUNT = 3

    /**
     * Approvers "Approver 1" to "Approver 3", with user ids 1 to 3.
     */
    fun selectApprovalPersonListData(): ArrayList<UserItem> {
        val list = ArrayList<UserItem>()
        for (i in 1..DUMMY_COUNT) {
            list.add(
                UserItem()
                    .setUserId(i)
                    .setName("Approver $i")
                    .setEmail("approver$i@example.com")
                    .setJobTitle("Manager")
            )
        }
        return list
    }

    /**
     * Goals "Goal 1" to "Goal 3" with ids 1 to 3, not overdue, with no state, metric or people.
     */
    fun approvalDetailData(): ArrayList<TaskResponseModel> {
        val list = ArrayList<TaskResponseModel>()
        for (i in 1..DUMMY_COUNT) {
            // Only the name and id vary. Stakeholders, involvements, permissions and reviews are
            // empty lists, not null, so code reading them finds no entries rather than null. id is
            // set after construction to i, so ids run 1 to 3 like the names.
            list.add(
                TaskResponseModel(
                    name = "Goal $i",
                    type = "goal",
                    _description = null,
                    stateObject = null,
                    isOverdue = false,
                    _dueDateISO8601 = null,
                    _startDateISO8601 = null,
                    scoringTemplate = null,
                    measurement = null,
                    scoringMark = null,
                    stakeholders = ArrayList(),
                    involvements = ArrayList(),
                    _tags = null,
                    permissions = ArrayList(),
                    reviews = ArrayList(),
                    isReviewsVisibility = false,
                    _parent = null,
                    _weight = null,
                    _complexity = null,
                    isStarred = false,
                    _recurrence = null,
                    _private = null,
                    project = false,
                    isCompanyGoal = false,
                    childrenCount = 0,
                    commentOptions = null,
                    _objectiveCategory = null
                ).apply { id = i }
            )
        }
        return list
    }
}
