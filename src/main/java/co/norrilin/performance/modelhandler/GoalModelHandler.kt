/*
 * Converts task API responses into goal view models for the goal edit screen, parent-goal
 * suggestion lists and home workload lists. getGoalViewModel builds one list item: it formats the
 * start and due dates, adds a red Overdue tag as HTML that is rendered through fromHtml, and takes
 * an assignee's name and picture. convertGoalParentSuggestion maps each task through it with
 * padding 16 and keeps the pagination. convertGoalChildList concatenates the children, assigned
 * and followed workloads through CommonModelHandler in that order.
 */
package co.norrilin.performance.modelhandler

import co.norrilin.performance.ext.fromHtml
import co.norrilin.performance.ext.iso8601toDateTime
import co.norrilin.performance.ext.printToPattern
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.StakeholderResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.models.zip.HomeOthersZipModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.goal.CreateGoalNavigator
import co.norrilin.performance.viewmodel.goal.CreateGoalViewModel
import co.norrilin.performance.viewmodel.goal.ItemGoalViewModel

object GoalModelHandler {

    fun convertGoalForUpdate(
        navigator: CreateGoalNavigator,
        response: DataResponseModel<TaskResponseModel>
    ): CreateGoalViewModel {
        lateinit var createGoalViewModel: CreateGoalViewModel

        val taskId = response.data?.id
        // With no data, weight falls back to 0 and project to false, while taskId and category
        // stay null.
        val weight = response.data?.weight ?: 0
        val project = response.data?.project ?: false
        val category = response.data?.objectiveCategory
        // The shared task fields are converted by TaskModelHandler with the "goal" label, then
        // wrapped together with the goal-only fields.
        val updateTaskViewModel = TaskModelHandler.convertTaskForUpdate(response, "goal")

        createGoalViewModel = CreateGoalViewModel(
            navigator, taskId, weight, project, category, updateTaskViewModel
        )

        return createGoalViewModel
    }

    fun convertGoalParentSuggestion(models: DataPaginationResponseModel<TaskResponseModel>?): DataPaginationResponseModel<ItemGoalViewModel> {
        val list = ArrayList<ItemGoalViewModel>()

        // A null model or empty data gives an empty list, but the pagination is still copied, even
        // when it is null.
        if ((models?.data?.size ?: 0) > 0) {
            models?.data?.forEach {
                list.add(getGoalViewModel(it, 16))
            }
        }

        return DataPaginationResponseModel(list, models?.pagination)
    }

    fun getGoalViewModel(model: TaskResponseModel, padding: Int): ItemGoalViewModel {
        val goal = ItemGoalViewModel(model.id)
        var dateDisplay: String
        // Dates print as abbreviated month, two-digit day and four-digit year in the device locale
        // and zone. A missing date becomes "", so a goal with neither date shows " - ", and an
        // unparseable date shows today's date.
        val dateStart = if (model.startDateISO8601 != null) {
            model.startDateISO8601!!.iso8601toDateTime().printToPattern("MMM dd, yyyy")
        } else {
            ""
        }
        val dateEnd = if (model.dueDateISO8601 != null) {
            model.dueDateISO8601!!.iso8601toDateTime().printToPattern("MMM dd, yyyy")
        } else {
            ""
        }
        dateDisplay = "$dateStart - $dateEnd"
        // Overdue text gains HTML with the localized label in a red font tag; other text carries
        // no markup but still passes through fromHtml.
        if (model.isOverdue) {
            dateDisplay = String.format(
                "%s <font color='#FF4F4F'>(%s)</font>",
                "$dateStart - $dateEnd",
                LocaleProvider.getString("Overdue")
            )
        }

        goal.name.set(model.name)
        goal.startDate = model.startDateISO8601
        goal.dueDate = model.dueDateISO8601

        val involvements: List<StakeholderResponseModel> = model.involvements
        val filteredAssigneesVisibleList: MutableList<StakeholderResponseModel> = ArrayList()

        // Only members with role "assignee" that are also visible are kept.
        for (member in involvements) {
            if (member.role == "assignee" && member.visible) filteredAssigneesVisibleList.add(
                member
            )
        }

        var memberUrl: String? = ""
        var memberName: String? = ""
        // Each pass overwrites the values, so the last visible assignee wins. With no assignee,
        // name and URL stay "", and a null user makes both null.
        for (filteredAssigneesVisibleList1 in filteredAssigneesVisibleList) {
            memberUrl = filteredAssigneesVisibleList1.user?.profilePicture
            memberName = filteredAssigneesVisibleList1.user?.name
        }

        goal.goalDate.set(dateDisplay.fromHtml())
        goal.userName.set(memberName)
        goal.userUrl.set(memberUrl)
        goal.padding.set(padding)

        return goal
    }

    fun convertGoalChildList(zipModel: HomeOthersZipModel): ArrayList<HomeItem> {
        val workloadDetailsList = ArrayList<HomeItem>()

        // Each list is added only when it is non-null and non-empty, and every list is passed to
        // initHomeUserTask with true.
        if (zipModel.workloadChildren != null && zipModel.workloadChildren?.size!! > 0) {
            workloadDetailsList.addAll(CommonModelHandler.initHomeUserTask(zipModel.workloadChildren!!, true))
        }

        if (zipModel.workloadAssigned != null && zipModel.workloadAssigned?.size!! > 0) {
            workloadDetailsList.addAll(CommonModelHandler.initHomeUserTask(zipModel.workloadAssigned!!, true))
        }

        if (zipModel.workloadFollowed != null && zipModel.workloadFollowed?.size!! > 0) {
            workloadDetailsList.addAll(CommonModelHandler.initHomeUserTask(zipModel.workloadFollowed!!, true))
        }

        return workloadDetailsList
    }
}
