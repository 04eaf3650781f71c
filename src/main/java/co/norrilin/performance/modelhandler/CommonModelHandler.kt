/*
 * Turns network response models into the item and view-model lists that list screens show, and
 * writes sign-in, sign-out and config results into PrefShareUtil. Most list converters pass their
 * task models through initHomeTask, which builds one task row per model through
 * initHomeTaskViewModel; user, workload and team headers come from initHomeUserTask, initHomeUsers
 * and initHomeTeams. Each call builds new lists. The shared state is whatever PrefShareUtil holds
 * (config, permissions and tutorial flags) and the strings LocaleProvider returns, and both are
 * read while items are built. When a first page comes back empty, most converters add one
 * empty-state item so the list shows a message instead of nothing.
 */
package co.norrilin.performance.modelhandler

import android.content.Context
import android.graphics.Color
import android.view.View
import co.norrilin.performance.R
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.event.UserGroupEvent
import co.norrilin.performance.ext.fromHtml
import co.norrilin.performance.ext.iso8601toDateTime
import co.norrilin.performance.ext.numberFormat
import co.norrilin.performance.ext.printToPattern
import co.norrilin.performance.models.item.CountNotificationItem
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.item.NotificationItem
import co.norrilin.performance.models.item.OrganizationItem
import co.norrilin.performance.models.item.SimpleDropdownItem
import co.norrilin.performance.models.item.SkillSuggestionItem
import co.norrilin.performance.models.item.UserGroupItem
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.models.response.CompetencyValueResponseModel
import co.norrilin.performance.models.response.ConfigResponseModel
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.NotificationResponseModel
import co.norrilin.performance.models.response.OrgNameResponseModel
import co.norrilin.performance.models.response.SignInResponseModel
import co.norrilin.performance.models.response.SignOutResponseModel
import co.norrilin.performance.models.response.SkillResponseModel
import co.norrilin.performance.models.response.StakeholderResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.models.response.UserDirectReportsResponseModel
import co.norrilin.performance.models.response.UserGroupResponseModel
import co.norrilin.performance.models.response.UserPositionResponseModel
import co.norrilin.performance.models.response.WorkloadOtherResponseModel
import co.norrilin.performance.models.zip.CountNotificationZipModel
import co.norrilin.performance.models.zip.HomeOthersZipModel
import co.norrilin.performance.models.zip.HomePersonalZipModel
import co.norrilin.performance.models.zip.HomeTeamsZipModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.LogStatusProvider
import co.norrilin.performance.ui.goal.weight.ItemWeightDialogViewModel
import co.norrilin.performance.ui.user.CreateTeamActivity
import co.norrilin.performance.util.FCMUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.viewmodel.main.ItemHomeEmptyViewModel
import co.norrilin.performance.viewmodel.main.ItemHomeHeaderViewModel
import co.norrilin.performance.viewmodel.main.ItemHomeLabelViewModel
import co.norrilin.performance.viewmodel.main.ItemHomeTaskViewModel
import co.norrilin.performance.viewmodel.main.ItemNotificationViewModel
import co.norrilin.performance.viewmodel.project.ItemHomeProjectViewModel
import java.util.Locale

/**
 * Has no fields. The same response can still give different items on different calls if the config
 * or tutorial flags in PrefShareUtil change between them.
 */
object CommonModelHandler {
    
    /**
     * Builds a UserItem from the signed-in user, stores it with the token, and then stores a few
     * user fields as separate preferences. The returned Any carries no data, so callers learn only
     * that the step finished.
     */
    fun signIn(response: SignInResponseModel): Any {
        val user = response.user
        val userItem = UserItem()
                .setUserId(user.id)
                .setUserProfileUrl(user.profilePicture)
                .setEmail(user.email)
                .setName(user.name)
                .setRole(user.role)
                .setTaskCount(user.userTaskCount)
                .setWorkloadStatus(user.workloadStatus)
                .setPlacementId(user.placementId)
                .setCompanyGoalCreator(user.isCompanyGoalCreator)
        // Token, user id and the built item are handed over in one call, before the separate
        // preference fields below are written.
        PrefShareUtil.putSignInData(
                response.token,
                user.id,
                userItem
        )

        PrefShareUtil.isTutorialPassed = response.user.isTutorialPassed
        PrefShareUtil.userEmail = user.email
        PrefShareUtil.userFullname = user.name
        // putCurrentPlacementId is called only when the response has a placement id; a null
        // placementId skips the call.
        user.placementId?.let {
            PrefShareUtil.putCurrentPlacementId(it)
        }
        return Any()
    }

    /**
     * Runs the local side of signing out and returns the response unchanged. The token refresh and
     * sign-out tracking run before the preferences are cleared.
     */
    fun signOut(context: Context,
                response: DataResponseModel<SignOutResponseModel>
    ): DataResponseModel<SignOutResponseModel> {
        FCMUtil.refreshToken(context)
        AnalyticProvider.trackSignOut()
        PrefShareUtil.setSubscribeNotification(false)
        // These four values are read before clearData and written back after it, so they survive
        // the wipe. If the reads were moved below clearData, whatever clearData left behind would
        // be written back instead.
        val provisionToken = PrefShareUtil.provisionToken
        val userToken = PrefShareUtil.userToken
        val userFullname = PrefShareUtil.userFullname
        val userEmail = PrefShareUtil.userEmail
        PrefShareUtil.clearData()
        PrefShareUtil.provisionToken = provisionToken
        PrefShareUtil.userToken = userToken
        PrefShareUtil.userFullname = userFullname
        PrefShareUtil.userEmail = userEmail
        return response
    }

    /**
     * The arguments are positional, so their order must match OrganizationItem's constructor
     * parameters.
     */
    fun convertOrganizationData(model: OrgNameResponseModel): OrganizationItem {
        return OrganizationItem(
                model.name,
                model.identifier,
                model.appName,
                model.logoUrl,
                model.iosUrl,
                model.androidUrl
        )
    }

    /**
     * Maps a page of notifications to list items. It drops entries without a resource type and
     * adds a placeholder when the first page ends up empty. Pagination is carried over, or a
     * default is used when the response has none.
     */
    fun convertNotification(model: DataPaginationResponseModel<NotificationResponseModel>,
                            isLoadMore: Boolean
    ): DataPaginationResponseModel<NotificationItem> {
        val notifications = ArrayList<NotificationItem>()
        // An entry whose resource type is null or empty is skipped completely, so the returned
        // list can be shorter than model.data. A missing resource or resource id becomes -1 for
        // the view model.
        model.data?.forEachIndexed { _, notificationResponseModel ->
            if (!notificationResponseModel.resource?.type.isNullOrEmpty()) {
                val itemNotificationViewModel = ItemNotificationViewModel(notificationResponseModel,
                        notificationResponseModel.resource?.id ?: -1)
                itemNotificationViewModel.notificationId = notificationResponseModel.id
                itemNotificationViewModel.message.set(
                                notificationResponseModel.html?.fromHtml()
                        )
                itemNotificationViewModel.imageResource.set(
                                LogStatusProvider.getLogNotificationIconResource(notificationResponseModel.event)
                        )
                itemNotificationViewModel.ageIso8061.set(notificationResponseModel.doneAt)
                // isSeen is written only when the response has a value; otherwise the view model
                // keeps its own default.
                notificationResponseModel.isSeen?.let { itemNotificationViewModel.isSeen.set(it) }
                // Every kept notification is built with 1 and carries a view model. The
                // placeholder below is built with 0 and has no view model.
                val notificationItem = NotificationItem(1).setNotificationViewModel(itemNotificationViewModel)
                notifications.add(notificationItem)
            }
        }

        // The placeholder is added only when not loading more. A later page where every entry was
        // filtered out returns an empty list, so nothing is appended below the rows already shown.
        if (!isLoadMore && notifications.size == 0) {
            notifications.add(NotificationItem(0))
        }

        // A missing pagination object is replaced with a freshly built PaginationResponseModel, so
        // callers always get a non-null one.
        return DataPaginationResponseModel<NotificationItem>()
                .setData(notifications)
                .setPagination(model.pagination ?: DataPaginationResponseModel.PaginationResponseModel())
    }

    /**
     * Builds rows for tasks that wait on the user's response. The rows are at level 0, marked as
     * needing a response and show owner names. A first page with no rows gets one empty-state
     * item.
     */
    fun convertNeedResponse(model: DataPaginationResponseModel<TaskResponseModel>,
                            isLoadMore: Boolean
    ): DataPaginationResponseModel<HomeItem> {
        val programItems = ArrayList<HomeItem>()
        val items = model.data

        if (items != null && items.size > 0) {
            // The size check leaves programItems empty for both a null list and an empty list, and
            // both fall through to the placeholder check.
            programItems.addAll(initHomeTask(items, 0, true, true))
        }

        if (!isLoadMore && programItems.size == 0) {
            // Every converter in this object that attaches an ItemHomeEmptyViewModel builds its
            // HomeItem with 3.
            programItems.add(HomeItem(3).setEmptyViewModel(
                    ItemHomeEmptyViewModel().apply {
                        emptyTitle.set(LocaleProvider.getString("No objective to be responded"))
                        emptySubTitle.set(
                                LocaleProvider.getString(
                                        "Once objective need your response, you’ll see them here."
                                )
                        )
                        showButtonCreateGoal.set(false)
                        iconResource.set(R.drawable.ic_empty_state_task)
                    }
            ))
        }

        return DataPaginationResponseModel<HomeItem>()
                .setData(programItems)
                .setPagination(model.pagination ?: DataPaginationResponseModel.PaginationResponseModel())
    }

    /**
     * Builds the user's own task rows, without the need-response flag and without owner names. The
     * empty state is added only when no rows were built and olderThanId is null.
     */
    fun convertHomePersonal(
            zipModel: HomePersonalZipModel,
            olderThanId: Int?,
            showCreateButton: Boolean?
    ): DataPaginationResponseModel<HomeItem> {
        val programItems = ArrayList<HomeItem>()

        if (zipModel.taskResponseModels != null && zipModel.taskResponseModels!!.size > 0) {
            programItems.addAll(initHomeTask(zipModel.taskResponseModels!!, 0, false, false))
        }

        if (programItems.size == 0 && olderThanId == null) {
            programItems.add(HomeItem(3).setEmptyViewModel(
                    ItemHomeEmptyViewModel().apply {
                        emptyTitle.set(LocaleProvider.getString("You don't have any goals"))
                        emptySubTitle.set(LocaleProvider.getString(""))
                        // The create-goal button needs both the goalCreate permission and
                        // showCreateButton equal to true. A null showCreateButton counts as false.
                        showButtonCreateGoal.set(PrefShareUtil.config.permissions.goalCreate
                                && showCreateButton == true
                        )
                        iconResource.set(R.drawable.ic_empty_state_task)
                    }
            ))
        }

        return DataPaginationResponseModel<HomeItem>()
                .setData(programItems)
                .setPagination(zipModel.paginationResponseModel
                        ?: DataPaginationResponseModel.PaginationResponseModel()
                )
    }

    /**
     * Same flow as convertHomePersonal, for company objectives. A null data list adds no rows.
     */
    fun convertCompanyGoal(
            responseModel: DataPaginationResponseModel<TaskResponseModel>,
            olderThanId: Int?
    ): DataPaginationResponseModel<HomeItem> {
        val programItems = ArrayList<HomeItem>()
        responseModel.data?.let {
            programItems.addAll(initHomeTask(it, 0, false, false))
        }

        if (programItems.size == 0 && olderThanId == null) {
            // This empty state sets only the two texts. The button and icon keep whatever
            // ItemHomeEmptyViewModel starts with.
            programItems.add(HomeItem(3).setEmptyViewModel(
                    ItemHomeEmptyViewModel().apply {
                        emptyTitle.set(LocaleProvider.getString("You don't have company objectives"))
                        emptySubTitle.set(LocaleProvider.getString("Once your company objectives are set, you’ll see them here"))
                    }
            ))
        }

        return DataPaginationResponseModel<HomeItem>()
                .setData(programItems)
                .setPagination(responseModel.pagination
                        ?: DataPaginationResponseModel.PaginationResponseModel()
                )
    }

    /**
     * Wraps each task model in an ItemWeightDialogViewModel inside a HomeItem built with 4. An
     * empty or null task list gives an empty list with no placeholder.
     */
    fun convertWeights(zipModel: HomePersonalZipModel,
                       olderThanId: Int?
    ): DataPaginationResponseModel<HomeItem> {
        val itemList = ArrayList<HomeItem>()
        if (zipModel.taskResponseModels != null && zipModel.taskResponseModels!!.size > 0) {
            for (taskResponseModel in zipModel.taskResponseModels!!) {
                itemList.add(HomeItem(4).setWeightDialogViewModel(
                        ItemWeightDialogViewModel(taskResponseModel)
                ))
            }
        }

        return DataPaginationResponseModel<HomeItem>()
                .setData(itemList)
                .setPagination(zipModel.paginationResponseModel
                        ?: DataPaginationResponseModel.PaginationResponseModel()
                )
    }

    /**
     * Builds rows for the given tasks with owner names shown, and returns a plain list without
     * pagination.
     */
    fun convertApprovalDetail(
            taskResponseModels: ArrayList<TaskResponseModel>,
            olderThanId: Int?
    ): ArrayList<HomeItem> {
        val items = ArrayList<HomeItem>()
        if (taskResponseModels.size > 0) {
            items.addAll(initHomeTask(taskResponseModels, 0, false, true))
        }

        if (items.size == 0 && olderThanId == null) {
            items.add(HomeItem(3).setEmptyViewModel(
                    ItemHomeEmptyViewModel().apply {
                        emptyTitle.set(LocaleProvider.getString("You don't have any goals"))
                        emptySubTitle.set(LocaleProvider.getString(""))
                        // Unlike convertHomePersonal, the create-goal button here depends only on
                        // the goalCreate permission.
                        showButtonCreateGoal.set(PrefShareUtil.config.permissions.goalCreate)
                        iconResource.set(R.drawable.ic_empty_state_task)
                    }
            ))
        }

        return items
    }

    /**
     * Builds workload sections grouped by the user's role. Reviewer rows come from
     * workloadChildren and workloadAssigned, follower rows from workloadFollowed. When all three
     * lists are null or empty, one empty-state item is added.
     */
    fun convertHomeOthers(zipModel: HomeOthersZipModel): ArrayList<HomeItem> {
        val items = ArrayList<HomeItem>()
        val isChildrenExist = zipModel.workloadChildren != null && zipModel.workloadChildren!!.size > 0
        val isAssignedExist = zipModel.workloadAssigned != null && zipModel.workloadAssigned!!.size > 0
        val isFollowedExist = zipModel.workloadFollowed != null && zipModel.workloadFollowed!!.size > 0

        // One shared "As Reviewer" label covers both lists. For example, 0 children, 2 assigned
        // and 1 followed gives: reviewer label, 2 assigned workload blocks, follower label, 1
        // followed workload block.
        if (isAssignedExist || isChildrenExist){
            items.add(HomeItem(0).setLabelViewModel(ItemHomeLabelViewModel(
                LocaleProvider.getString("As Reviewer")
            )))
        }

        if (isChildrenExist) {
            // Children come before assigned workloads under the reviewer label. Swapping these two
            // blocks changes the order the user sees.
            items.addAll(initHomeUserTask(zipModel.workloadChildren, false, true))
        }
        if (isAssignedExist) {
            items.addAll(initHomeUserTask(zipModel.workloadAssigned, false, true))
        }

        if (isFollowedExist) {
            items.add(HomeItem(0).setLabelViewModel(ItemHomeLabelViewModel(
                LocaleProvider.getString("As Follower")
            )))
            items.addAll(initHomeUserTask(zipModel.workloadFollowed, false, true))
        }

        // The empty state appears only when none of the three lists has entries. So an existing
        // but empty list still counts as nothing.
        if (!isChildrenExist && !isFollowedExist && !isAssignedExist) {
            items.add(HomeItem(3).setEmptyViewModel(
                    ItemHomeEmptyViewModel().apply {
                        emptyTitle.set(LocaleProvider.getString("You're not following any goal or task"))
                        emptySubTitle.set(LocaleProvider.getString("If you're involved in goal or task\n as a reviewer or a follower, you'll see it here."))
                        showButtonCreateGoal.set(false)
                        iconResource.set(R.drawable.ic_empty_state_direct_report)
                    }
            ))
        }
        return items
    }

    /**
     * Returns one collapsed user header per direct report. A null or empty list gives a single
     * empty-state item instead.
     */
    fun convertHomeDirectReport(directReport: ArrayList<UserDirectReportsResponseModel>?): ArrayList<HomeItem> {
        val items = ArrayList<HomeItem>()
        if (directReport != null && directReport.isNotEmpty()) {
            items.addAll(initHomeUsers(directReport))
        } else {
            items.add(HomeItem(3).setEmptyViewModel(
                    ItemHomeEmptyViewModel().apply {
                        emptyTitle.set(LocaleProvider.getString("No Direct Report"))
                        emptySubTitle.set(LocaleProvider.getString("Once you have your direct reports,\nyou'll see them here"))
                        showButtonCreateGoal.set(false)
                        iconResource.set(R.drawable.ic_empty_state_activities)
                    }
            ))
        }
        return items
    }

    /**
     * Builds a "My Teams" section, with an add-team action, and an "Other" section, each only when
     * its list is non-empty. isEmpty stays true only if both are skipped, and then the empty-state
     * item is added.
     */
    fun convertHomeTeams(teams: HomeTeamsZipModel): ArrayList<HomeItem> {
        val items = ArrayList<HomeItem>()
        var isEmpty = true
        if (teams.teams != null && teams.teams!!.isNotEmpty()) {
            items.add(HomeItem(0).setLabelViewModel(ItemHomeLabelViewModel(
                    LocaleProvider.getString("My Teams"),
                    LocaleProvider.getString("Add new team"),
                    View.OnClickListener {
                        // Starts the activity with the context of the clicked view, so the label
                        // needs no context of its own.
                        CreateTeamActivity.startActivity(it.context, true, true)
                    }
            )))
            items.addAll(initHomeTeams(teams.teams!!))
            isEmpty = false
        }
        if (teams.others != null && teams.others!!.isNotEmpty()) {
            items.add(HomeItem(0).setLabelViewModel(ItemHomeLabelViewModel(
                    LocaleProvider.getString("Other")
            )))
            items.addAll(initHomeTeams(teams.others!!))
            isEmpty = false
        }

        if (isEmpty) {
            items.add(HomeItem(3).setEmptyViewModel(
                    ItemHomeEmptyViewModel().apply {
                        emptyTitle.set(LocaleProvider.getString("No Direct Report"))
                        emptySubTitle.set(LocaleProvider.getString("Once you have your direct reports,\nyou'll see them here"))
                        showButtonCreateGoal.set(false)
                        iconResource.set(R.drawable.ic_empty_state_activities)
                    }
            ))
        }

        return items
    }

    /**
     * For each workload, adds one user header row and then that user's task rows directly after
     * it, so the header is followed by its own tasks. A null list returns an empty list.
     */
    fun initHomeUserTask(modelWorkloadResponseModels: ArrayList<WorkloadOtherResponseModel>?, showExpand: Boolean, isShowExpandIcon: Boolean = false): ArrayList<HomeItem> {
        val items = ArrayList<HomeItem>()
        modelWorkloadResponseModels?.forEach { workload ->
            val isTaskExist = workload.tasks != null && workload.tasks!!.size > 0
            val programItems: ArrayList<HomeItem>? = if (isTaskExist) {
                // taskLevel is 0 when showExpand is true and -1 otherwise. Because -1 is excluded
                // in initHomeTask, it stops the expand tutorial from being chosen for these rows.
                initHomeTask(workload.tasks ?: ArrayList(), if (showExpand) 0 else -1, false, false)
            } else {
                null
            }

            val user = workload.user
            // Only types "task" and "goal" are counted for the label. For tasks [goal, task, task,
            // other], the counts are 2 tasks and 1 goal, while setObjectiveCountInt gets 4, since
            // it uses the full size.
            val taskCount = workload.tasks?.count { it.type == "task" } ?: 0
            val goalCount = workload.tasks?.count { it.type == "goal" } ?: 0

            val viewModel = ItemHomeHeaderViewModel(
                    user?.id,
                    user?.placementId,
                    true
            )

            viewModel.name.set(user?.name)
            viewModel.profileUrl.set(user?.profilePicture)
            viewModel.setObjectiveCountInt(workload.tasks?.size ?: 0)
            viewModel.objectiveCountString.set(getHomeTaskCountStr(taskCount, goalCount))
            viewModel.isShowExpandIcon().set(isShowExpandIcon)

            // The header is built with 1, and its task rows, built with 2, follow it in the same
            // list.
            val itemHome = HomeItem(1).setHeaderViewModel(viewModel)
            items.add(itemHome)

            programItems?.let {
                items.addAll(it)
            }
        }
        return items
    }

    /**
     * Builds a collapsed header with the expand icon shown for each direct report. The placement
     * id comes from the first entry in positions, or is null when there are none.
     */
    private fun initHomeUsers(users: ArrayList<UserDirectReportsResponseModel>): ArrayList<HomeItem> {
        val items = ArrayList<HomeItem>()
        users.forEach { user ->
            val placement: UserPositionResponseModel? = user.positions?.firstOrNull()
            val viewModel = ItemHomeHeaderViewModel(
                    user.id,
                    placement?.placementId,
                    true
            )
            viewModel.name.set(user.name)
            viewModel.profileUrl.set(user.profilePicture)
            viewModel.objectiveCountString.set("")
            viewModel.isExpand().set(false)
            viewModel.isShowExpandIcon().set(true)

            val itemHome = HomeItem(1).setHeaderViewModel(viewModel)
            items.add(itemHome)
        }
        return items
    }

    /**
     * Builds one collapsed header per team. The placement id is always null and isTeam is passed
     * as true. When the team has memberships, their users are attached to the header as a
     * UserGroupEvent.
     */
    private fun initHomeTeams(teams: ArrayList<UserGroupResponseModel>): ArrayList<HomeItem> {
        val items = ArrayList<HomeItem>()
        teams.forEach { team ->
            val viewModel = ItemHomeHeaderViewModel(
                    team.id,
                    null,
                    isTeam = true
            )
            viewModel.name.set(team.name)
            viewModel.objectiveCountString.set("")
            viewModel.isExpand().set(false)
            // A team with null memberships gets no setTeamMember call.
            team.memberships?.let {
                // This inner list shadows the outer one. Members go into the UserGroupItem, not
                // into the returned rows.
                val items = ArrayList<UserItem>()
                for (membership in it) {
                    items.add(UserItem()
                            .setName(membership.user?.name)
                            .setEmail(membership.user?.email)
                            .setRole(membership.user?.role)
                            .setTaskCount(membership.user?.userTaskCount)
                            .setUserId(membership.user?.id)
                            .setUserProfileUrl(membership.user?.profilePicture)
                            .setWorkloadStatus(membership.user?.workloadStatus)
                            .setPlacementId(membership.user?.placementId)
                    )
                }

                viewModel.setTeamMember(UserGroupEvent(
                        UserGroupItem()
                                .setGroupId(team.id)
                                .setGroupName(team.name)
                                .setDescription(team.description)
                                .setVisibility(team.visibility)
                                .setUsers(items)
                ))
            }

            val itemHome = HomeItem(1).setHeaderViewModel(viewModel)
            items.add(itemHome)
        }
        return items
    }

    /**
     * The goal count goes first and the task count second, matching the format's argument order.
     * With the format returned unchanged, goalCount 1 and taskCount 2 give "1 Goal(s), 2 Task(s)".
     */
    private fun getHomeTaskCountStr(taskCount: Int, goalCount: Int): String {
        return String.format(
                LocaleProvider.getString("%s Goal(s), %s Task(s)"),
                goalCount,
                taskCount
        )
    }

    /**
     * Turns task models into task rows built with 2, passing its flags through to
     * initHomeTaskViewModel. At most one row per call is marked for the expand-button tutorial.
     */
    private fun initHomeTask(taskResponseModels: ArrayList<TaskResponseModel>,
                             taskLevel: Int, isNeedResponse: Boolean, isShowOwnerName: Boolean, 
                             isObjectiveRecognition: Boolean? = false, teamId: Int? = null
    ): ArrayList<HomeItem> {
        val itemHomeList = ArrayList<HomeItem>()
        var isTutorialExpandShown = false
        taskResponseModels.forEach {
            val itemHome: HomeItem
            // set expand tutorial: only the first eligible goal gets it
            if (!isTutorialExpandShown) {
                // Once this is true, later tasks take the else branch. With the tutorial not yet
                // passed and taskLevel 0, the list [task, goal with 2 children, goal with 3
                // children] marks only the second item. A goal with 0 children, or a taskLevel of
                // -1 or 6, is never marked.
                isTutorialExpandShown = !PrefShareUtil.isTutorialStatePassed("tutorExpandButton")
                        && it.type == "goal"
                        && taskLevel != -1 && taskLevel != 6 && it.childrenCount > 0
                itemHome = HomeItem(2).setTaskViewModel(initHomeTaskViewModel(
                        teamId,
                        it,
                        taskLevel,
                        isNeedResponse,
                        isTutorialExpand = isTutorialExpandShown,
                        isShowOwnerName = isShowOwnerName,
                        isObjectiveRecognition = isObjectiveRecognition
                ))
            } else {
                itemHome = HomeItem(2).setTaskViewModel(initHomeTaskViewModel(
                        teamId,
                        it,
                        taskLevel,
                        isNeedResponse,
                        isTutorialExpand = false,
                        isShowOwnerName = isShowOwnerName,
                        isObjectiveRecognition = isObjectiveRecognition
                ))
            }
            itemHomeList.add(itemHome)
        }

        return itemHomeList
    }

    /**
     * Builds one project card view model per task. It sets a status icon and a progress colour, an
     * objective type when the config asks for it, and the involved users.
     */
    fun initHomeProjectViewModel(tasks: ArrayList<TaskResponseModel>): ArrayList<ItemHomeProjectViewModel> {
        val itemHomeProjectViewModels = ArrayList<ItemHomeProjectViewModel>()
        tasks.forEach {
            val itemHomeProjectViewModel = ItemHomeProjectViewModel()
            itemHomeProjectViewModel.projectId.set(it.id)
            itemHomeProjectViewModel.projectName.set(it.name)
            itemHomeProjectViewModel.projectDescription.set(it.description)

            // Overdue is checked first, then the state names, compared in lowercase, and the
            // measurement only when none of those matched. So an overdue task that is also
            // completed gets the overdue icon.
            when {
                it.isOverdue -> {
                    itemHomeProjectViewModel.iconStatus.set(R.drawable.ic_status_overdue)
                    itemHomeProjectViewModel.colorProgress.set(Color.WHITE)
                }
                it.stateObject?.state?.lowercase(Locale.getDefault()) == "completed" -> {
                    itemHomeProjectViewModel.iconStatus.set(R.drawable.ic_status_complete_green_24dp)
                    itemHomeProjectViewModel.colorProgress.set(Color.WHITE)
                }
                it.stateObject?.state?.lowercase(Locale.getDefault()) == "problem" -> {
                    itemHomeProjectViewModel.iconStatus.set(R.drawable.ic_status_overdue)
                    itemHomeProjectViewModel.colorProgress.set(Color.WHITE)
                }
                it.stateObject?.state?.lowercase(Locale.getDefault()) == "reviewed" -> {
                    itemHomeProjectViewModel.iconStatus.set(R.drawable.ic_status_reviewed_24dp)
                    itemHomeProjectViewModel.colorProgress.set(Color.WHITE)
                }
                it.measurement != null -> {
                    // progressColorHex is expected without a leading '#', e.g. "4CAF50" becomes
                    // "#4CAF50". A null or empty value leaves the progress white, and a malformed
                    // value makes parseColor throw IllegalArgumentException.
                    itemHomeProjectViewModel.colorProgress
                            .set(if (it.measurement.progressColorHex.isNullOrEmpty()) Color.WHITE
                                 else Color.parseColor("#${it.measurement.progressColorHex}"))
                    itemHomeProjectViewModel.iconStatus.set(R.drawable.circle)
                }
                else -> {
                    itemHomeProjectViewModel.iconStatus.set(Color.WHITE)
                    itemHomeProjectViewModel.colorProgress.set(Color.WHITE)
                }
            }

            // The objective category is copied only when the config's objectiveWeightType is
            // exactly "type".
            if (PrefShareUtil.config.objectiveWeightType == "type") {
                itemHomeProjectViewModel.objectiveType.set(it.objectiveCategory)
            }

            // All involvements are used here, with no visibility filter. Assignees are inserted at
            // index 0 and all others are appended. involvementName is overwritten on every pass,
            // so for [follower A, assignee B, follower C] the list becomes [B, A, C] and the name
            // ends as C.
            it.involvements.forEach { involvement ->
                when (involvement.role) {
                    "assignee" -> {
                        itemHomeProjectViewModel.involvements.add(0, UserItem()
                                .setUserId(involvement.user?.id)
                                .setName(involvement.user?.name)
                                .setEmail(involvement.user?.email)
                                .setRole(involvement.user?.role)
                                .setTaskCount(involvement.user?.userTaskCount)
                                .setUserProfileUrl(involvement.user?.profilePicture)
                                .setWorkloadStatus(involvement.user?.workloadStatus)
                                .setPlacementId(involvement.user?.placementId)
                        )
                        itemHomeProjectViewModel.involvementName.set(involvement.user?.name)
                    }
                    else -> {
                        itemHomeProjectViewModel.involvements.add(UserItem()
                                .setUserId(involvement.user?.id)
                                .setName(involvement.user?.name)
                                .setEmail(involvement.user?.email)
                                .setRole(involvement.user?.role)
                                .setTaskCount(involvement.user?.userTaskCount)
                                .setUserProfileUrl(involvement.user?.profilePicture)
                                .setWorkloadStatus(involvement.user?.workloadStatus)
                                .setPlacementId(involvement.user?.placementId)
                        )
                        itemHomeProjectViewModel.involvementName.set(involvement.user?.name)
                    }
                }
            }
            itemHomeProjectViewModels.add(itemHomeProjectViewModel)
        }
        return itemHomeProjectViewModels
    }

    /**
     * Builds one task row's view model: due date, status icon and tutorial state, metric display
     * fields, objective type, and owners taken from visible involvements. Callers pass taskLevel,
     * the need-response flag and whether this row gets the expand tutorial.
     */
    private fun initHomeTaskViewModel(
            teamId: Int?,
            taskResponseModel: TaskResponseModel,
            taskLevel: Int,
            isNeedResponse: Boolean,
            isTutorialExpand: Boolean,
            isShowOwnerName: Boolean,
            isObjectiveRecognition: Boolean? = false
    ): ItemHomeTaskViewModel {
        // Only the exact type "task" is not a goal. Any other value, including null, is treated as
        // a goal.
        val isGoal = when (taskResponseModel.type) {
            "task" -> false
            else -> true
        }

        // A missing id becomes -1, and a null isObjectiveRecognition, as passed from
        // convertHomeGoalChildList, becomes false.
        val itemHomeTaskViewModel = ItemHomeTaskViewModel(
                teamId,
                taskResponseModel.id ?: -1,
                isGoal,
                taskLevel,
                taskResponseModel.childrenCount,
                isShowOwnerName,
                isObjectiveRecognition ?: false
        )

        itemHomeTaskViewModel.taskName.set(taskResponseModel.name)

        itemHomeTaskViewModel.setNeedResponse(isNeedResponse)
        itemHomeTaskViewModel.isOverdue().set(taskResponseModel.isOverdue)
        itemHomeTaskViewModel.setPermissions(taskResponseModel.permissions)

        // dueDate is null when there is no ISO 8601 value or when the conversion yields null.
        // Otherwise it is printed with the pattern "dd MMM yyyy".
        itemHomeTaskViewModel.dueDate.set(
                taskResponseModel.dueDateISO8601?.iso8601toDateTime()?.let {
                    it.printToPattern("dd MMM yyyy")
                }
        )

        var infoAutomaticUpdate = ""
        // Only the first matching branch runs, so overdue beats every state name, and the
        // measurement branch runs only when no listed state matched.
        when {
            taskResponseModel.isOverdue -> {
                itemHomeTaskViewModel.iconStatus.set(R.drawable.ic_status_overdue)
                itemHomeTaskViewModel.colorProgress.set(Color.WHITE)
                if (!PrefShareUtil.isTutorialStatePassed("tutorStatusOverdue")) {
                    itemHomeTaskViewModel.setTutorialState("tutorStatusOverdue")
                }
            }
            taskResponseModel.stateObject?.state?.lowercase(Locale.getDefault()) == "completed" -> {
                itemHomeTaskViewModel.iconStatus.set(if (isNeedResponse) {
                    R.drawable.ic_status_review
                } else {
                    R.drawable.ic_status_complete_green_24dp
                })
                itemHomeTaskViewModel.colorProgress.set(Color.WHITE)
                // Unlike the other branches, this one always calls setTutorialState, passing ""
                // when the matching tutorial is already passed.
                itemHomeTaskViewModel.setTutorialState(if (isNeedResponse) {
                    if (PrefShareUtil.isTutorialStatePassed("tutorStatusNeedReview")) {
                        ""
                    } else {
                        "tutorStatusNeedReview"
                    }
                } else {
                    if (PrefShareUtil.isTutorialStatePassed("tutorStatusComplete")) {
                        ""
                    } else {
                        "tutorStatusComplete"
                    }
                })
            }
            taskResponseModel.stateObject?.state?.lowercase(Locale.getDefault()) == "problem" -> {
                itemHomeTaskViewModel.iconStatus.set(R.drawable.ic_status_overdue)
                itemHomeTaskViewModel.colorProgress.set(Color.WHITE)
                if (!PrefShareUtil.isTutorialStatePassed("tutorStatusOverdue")) {
                    itemHomeTaskViewModel.setTutorialState("tutorStatusOverdue")
                }
            }
            taskResponseModel.stateObject?.state?.lowercase(Locale.getDefault()) == "reviewed" -> {
                itemHomeTaskViewModel.isReviewed().set(true)
                itemHomeTaskViewModel.iconStatus.set(R.drawable.ic_status_reviewed_24dp)
                itemHomeTaskViewModel.colorProgress.set(Color.WHITE)
                if (!PrefShareUtil.isTutorialStatePassed("tutorStatusOverdue")) {
                    itemHomeTaskViewModel.setTutorialState("tutorStatusOverdue")
                }
            }
            // This branch sets no icon or progress colour. progressColor values 1, 2 and 3 each
            // choose their own tutorial key, and any other value sets nothing.
            taskResponseModel.measurement != null -> {
                if (taskResponseModel.measurement.progressColor == 1) {
                    if (!PrefShareUtil.isTutorialStatePassed("tutorStatusProgressGreen")) {
                        itemHomeTaskViewModel.setTutorialState("tutorStatusProgressGreen")
                    }
                } else if (taskResponseModel.measurement.progressColor == 2) {
                    if (!PrefShareUtil.isTutorialStatePassed("tutorStatusYellow")) {
                        itemHomeTaskViewModel.setTutorialState("tutorStatusYellow")
                    }
                } else if (taskResponseModel.measurement.progressColor == 3) {
                    if (!PrefShareUtil.isTutorialStatePassed("tutorStatusProgressRed")) {
                        itemHomeTaskViewModel.setTutorialState("tutorStatusProgressRed")
                    }
                }
            }
            else -> {
                itemHomeTaskViewModel.iconStatus.set(Color.WHITE)
                itemHomeTaskViewModel.colorProgress.set(Color.WHITE)
            }
        }

        // Called after the status tutorial, so when this row was chosen for the expand tutorial,
        // "tutorExpandButton" is the last state passed in.
        if (isTutorialExpand) {
            itemHomeTaskViewModel.setTutorialState("tutorExpandButton")
        }

        // isProject must be set before the involvement loop below, because that loop reads it to
        // decide whether non-assignees are added.
        taskResponseModel.project?.let {
            itemHomeTaskViewModel.isProject().set(it)
        }

        // These defaults describe a task without a measurement. The measurement block below
        // changes them only when a measurement exists.
        itemHomeTaskViewModel.isNoMetric().set(true)
        itemHomeTaskViewModel.isShowMetricInfo().set(false)
        taskResponseModel.measurement?.let {

            // The rollUp value picks a suffix. For example, "average" with the string returned
            // unchanged gives ", (auto avg)", so a metric "Revenue" in "USD" reads "Revenue (USD),
            // (auto avg)". Any other value gives no suffix.
            when(it.rollUp) {
                "auto" -> {
                    infoAutomaticUpdate = ", (${LocaleProvider.getString("Auto Sum").lowercase(Locale.getDefault())})"
                }
                "average" -> {
                    infoAutomaticUpdate = ", (${LocaleProvider.getString("Auto Avg").lowercase(Locale.getDefault())})"
                }
                "weighted_average" -> {
                    infoAutomaticUpdate = ", (${LocaleProvider.getString("Auto Weighted Avg").lowercase(Locale.getDefault())})"
                }
                else -> {
                    infoAutomaticUpdate = ""
                }
            }

            itemHomeTaskViewModel.isNoMetric().set(false)
            // Metric info is shown only when both the unit and the progress colour hex are
            // non-empty.
            itemHomeTaskViewModel.isShowMetricInfo().set(!it.unit.isNullOrEmpty() && !it.progressColorHex.isNullOrEmpty())
            itemHomeTaskViewModel.setMetricTarget("<font color='#797979'>${LocaleProvider.getString("out of")}</font> ${it.targetValue} ${it.unit}".fromHtml())
            itemHomeTaskViewModel.setCurrentValue(it.currentValue.numberFormat())
            itemHomeTaskViewModel.setTargetValue(it.targetValue.numberFormat())
            // The automatic-update note is shown only for rollUp "auto" on a task that has at
            // least one child. Average and weighted average still add their suffix but do not show
            // this note.
            itemHomeTaskViewModel.showInfoAutomaticUpdate.set(
                it.rollUp == "auto" && taskResponseModel.childrenCount > 0)
            itemHomeTaskViewModel.metric.
                set("${it.description} (${it.unit})${infoAutomaticUpdate}")
            itemHomeTaskViewModel.metricProgressPercentage.
                set("${it.progressPercentage.numberFormat()}%")
            // The format uses the device's default locale. Both values go through numberFormat,
            // and the unit is printed as it is.
            itemHomeTaskViewModel.metricValue.
                set("%s / %s (%s)".format(
                    Locale.getDefault(),
                    it.currentValue.numberFormat(),
                    it.targetValue.numberFormat(),
                    it.unit)
            )
            itemHomeTaskViewModel.metricUnit.
                set(it.unit)
            itemHomeTaskViewModel.metricCalculationType.
                set(taskResponseModel.calculationType)
            // The percentage is divided by 100 before it is converted to Float for the progress
            // value.
            itemHomeTaskViewModel.metricProgress
                .set((it.progressPercentage / 100).toFloat())
            itemHomeTaskViewModel.metricProgressColorHex.set(it.progressColorHex)
        }

        if (isGoal) {
            // The objective category is applied only to goals, and only when the config's
            // objectiveWeightType is "type".
            if (PrefShareUtil.config.objectiveWeightType == "type") {
                itemHomeTaskViewModel.objectiveType.set(taskResponseModel.objectiveCategory)
            }
        }

        // Only involvements with visible set to true are used for owners.
        val visibleInvolvement: List<StakeholderResponseModel> = taskResponseModel.involvements.filter {
            it.visible
        }

        // Assignees are always inserted at index 0 and set ownerName. Other roles are added only
        // for projects, where they are appended and also overwrite ownerName, so ownerName ends as
        // the last user processed.
        visibleInvolvement.forEach { involvement ->
            when (involvement.role) {
                "assignee" -> {
                    itemHomeTaskViewModel.owners.add(0, UserItem()
                            .setUserId(involvement.user?.id)
                            .setName(involvement.user?.name)
                            .setEmail(involvement.user?.email)
                            .setRole(involvement.user?.role)
                            .setTaskCount(involvement.user?.userTaskCount)
                            .setUserProfileUrl(involvement.user?.profilePicture)
                            .setWorkloadStatus(involvement.user?.workloadStatus)
                            .setPlacementId(involvement.user?.placementId)
                    )
                    itemHomeTaskViewModel.ownerName.set(involvement.user?.name)
                }
                else -> {
                    if (itemHomeTaskViewModel.isProject().get()) {
                        itemHomeTaskViewModel.owners.add(UserItem()
                                .setUserId(involvement.user?.id)
                                .setName(involvement.user?.name)
                                .setEmail(involvement.user?.email)
                                .setRole(involvement.user?.role)
                                .setTaskCount(involvement.user?.userTaskCount)
                                .setUserProfileUrl(involvement.user?.profilePicture)
                                .setWorkloadStatus(involvement.user?.workloadStatus)
                                .setPlacementId(involvement.user?.placementId)
                        )

                        itemHomeTaskViewModel.ownerName.set(involvement.user?.name)
                    }
                }
            }
        }

        return itemHomeTaskViewModel
    }

    /**
     * Copies the three notification counts from the zip model into a single item.
     */
    fun convertNotificationCount(zipModel: CountNotificationZipModel): CountNotificationItem {
        return CountNotificationItem()
                .setCountPersonalNotification(zipModel.countPersonalNotification)
                .setCountReviewerNotification(zipModel.countReviewerNotification)
                .setCountFollowerNotification(zipModel.countFollowerNotification)
    }

    /**
     * One dropdown item per skill, titled with its skill name. A null list gives an empty list.
     */
    fun convertSkills(responseModels: ArrayList<SkillResponseModel>?): ArrayList<SimpleDropdownItem> {
        val dropdownItems = ArrayList<SimpleDropdownItem>()
        responseModels?.let {
            for (item in it) {
                dropdownItems.add(SimpleDropdownItem()
                        .setTitle(item.skill)
                    )
            }
        }

        return dropdownItems
    }

    /**
     * Builds skill suggestions: first the selected skill, then the fetched skills sorted by name,
     * or an add-new entry when nothing is left and the config allows adding skills. Fetched skills
     * are built with 1, the selected skill with 2 and the add-new entry with 3.
     */
    fun convertSkillSuggestion(skillName: String?, selectedSkillName: String?,
                               model: DataPaginationResponseModel<CompetencyValueResponseModel>,
                               withHeader: Boolean = true
    ): DataPaginationResponseModel<SkillSuggestionItem> {
        val skills = ArrayList<SkillSuggestionItem>()
        model.data?.let {
            if (it.size > 0) {
                it.forEach { skillModel ->
                    skills.add(SkillSuggestionItem(1)
                        .setSkill(skillModel.title)
                        .setSkillId(skillModel.id)
                    )
                }
            }
        }

        val result = ArrayList<SkillSuggestionItem>()
        // Example: skillName "Lead", selected "Leadership", fetched [Teamwork, Leadership,
        // analysis] gives [Leadership(2), analysis, Teamwork]. The check is case-sensitive, so
        // with skillName "lead" the selected item would not be added, but "Leadership" is still
        // removed from the fetched list.
        if (selectedSkillName != null) {
            if (skillName != null) {
                if (selectedSkillName.contains(skillName)) {
                    result.add(SkillSuggestionItem(2).setSkill(selectedSkillName))
                }
            } else {
                result.add(SkillSuggestionItem(2).setSkill(selectedSkillName))
            }

            // Only the first fetched skill whose title equals the selected name is removed, and
            // the loop stops right after removeAt so the indexes never move under it.
            for (index in 0 until skills.size) {
                if (skills[index].skill == selectedSkillName) {
                    skills.removeAt(index)
                    break
                }
            }
        }
        // The lowercase key makes the sort ignore case. sortedBy returns a new list, and skills
        // itself stays unsorted.
        skills.sortedBy { skillSuggestionItem -> skillSuggestionItem.skill?.lowercase(Locale.getDefault()) }.let { list ->
            result.addAll(list)
        }

        // The add-new entry uses skillName as it is, which may be null, and needs allowAddSkill to
        // be exactly true.
        if (result.size == 0 && PrefShareUtil.config.allowAddSkill == true) {
            result.add(SkillSuggestionItem(3).setSkill(skillName))
        }

        // The response pagination is passed on as it is, with no default put in for a missing
        // value.
        return DataPaginationResponseModel(result, model.pagination)
    }

    /**
     * Stores the config through PrefShareUtil before wrapping it, so items built after this call
     * read the new permissions and weight type.
     */
    fun updateConfig(model: ConfigResponseModel): DataResponseModel<ConfigResponseModel> {
        PrefShareUtil.putConfig(model)
        return DataResponseModel(model)
    }

    /**
     * Builds child task rows at the level the caller gives, without owner names. The null
     * recognition flag ends up as false in initHomeTaskViewModel, and a childLevel of 6 blocks the
     * expand tutorial.
     */
    fun convertHomeGoalChildList(models: ArrayList<TaskResponseModel>, childLevel: Int, isNeedResponse: Boolean, teamId: Int? = null): ArrayList<HomeItem> {
        val programItems = ArrayList<HomeItem>()
        programItems.addAll(initHomeTask(
            models,
            childLevel,
            isNeedResponse,
            false,
            isObjectiveRecognition = null,
            teamId = teamId
        ))
        return programItems
    }

    /**
     * A null model or null data gives an empty row list with default pagination and no empty-state
     * item. Rows are built at level 0 with the objective-recognition flag set to true.
     */
    fun convertRelatedGoalTaskRecognition(model: DataPaginationResponseModel<TaskResponseModel>?
    ): DataPaginationResponseModel<HomeItem> {
        val programItems = ArrayList<HomeItem>()
        val items = model?.data ?: arrayListOf()

        programItems.addAll(initHomeTask(items, 0, false, false, true))

        return DataPaginationResponseModel<HomeItem>()
            .setData(programItems)
            .setPagination(model?.pagination
                ?: DataPaginationResponseModel.PaginationResponseModel()
            )
    }
}
