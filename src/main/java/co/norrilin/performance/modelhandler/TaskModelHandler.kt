/*
 * Turns task and goal responses from the server into the view models and list rows that the task
 * screens bind to. While it fills a view model it also fills an ObjectiveRequestBody.Builder with
 * the same values, so the request body starts out holding the task's current data.
 * convertTaskForUpdate builds the edit-form model. convertDetailTask builds a mixed list of
 * DetailTaskItem rows tagged with view-type numbers, and hands activity rows to convertTaskLog and
 * attachments to convertTaskLogAttachment. The review-wizard converters build step rows from a
 * scoring template and get their rating options from getRatingItems. PrefShareUtil holds the
 * shared state: the save methods write to it, and convertTaskForUpdate reads metrics back from it
 * through getMetrics.
 */
package co.norrilin.performance.modelhandler

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import co.norrilin.performance.R
import co.norrilin.performance.ext.endOfDay
import co.norrilin.performance.ext.fromHtml
import co.norrilin.performance.ext.isNotNull
import co.norrilin.performance.ext.iso8601toDateTime
import co.norrilin.performance.ext.numberFormat
import co.norrilin.performance.ext.printToPattern
import co.norrilin.performance.models.item.AttachmentItem
import co.norrilin.performance.models.item.DetailTaskItem
import co.norrilin.performance.models.item.LabelItem
import co.norrilin.performance.models.item.LabelSuggestionItem
import co.norrilin.performance.models.item.RatingItem
import co.norrilin.performance.models.item.ReviewWizardItem
import co.norrilin.performance.models.item.ScoringTemplateNameItem
import co.norrilin.performance.models.item.SimpleDropdownItem
import co.norrilin.performance.models.item.TaskItem
import co.norrilin.performance.models.item.TaskSuggestionItem
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.models.request.ObjectiveRequestBody
import co.norrilin.performance.models.request.StakeholderRequestBody
import co.norrilin.performance.models.response.AttachmentResponseModel
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.LabelResponseModel
import co.norrilin.performance.models.response.MetricResponseModel
import co.norrilin.performance.models.response.ReviewResponseModel
import co.norrilin.performance.models.response.ScoringComponentResponseModel
import co.norrilin.performance.models.response.ScoringTemplateNameResponseModel
import co.norrilin.performance.models.response.ScoringTemplateResponseModel
import co.norrilin.performance.models.response.TaskLogResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.models.zip.DetailTaskZipModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.task.RecurringBSDialog
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.viewmodel.review.ReviewRateViewModel
import co.norrilin.performance.viewmodel.skill.SkillReviewWizardViewModel
import co.norrilin.performance.viewmodel.task.CreateTaskViewModel
import co.norrilin.performance.viewmodel.task.ItemFollowersViewModel
import co.norrilin.performance.viewmodel.task.ItemReviewDetailViewModel
import co.norrilin.performance.viewmodel.task.ItemTaskDetailContentViewModel
import co.norrilin.performance.viewmodel.task.ItemTaskLogViewModel
import co.norrilin.performance.viewmodel.task.ItemTaskViewModel

import java.util.Locale

import org.joda.time.DateTime

/**
 * A stateless singleton of mapping functions. Its only side effects are reads and writes through
 * PrefShareUtil, and the strings it gets from LocaleProvider.
 */
object TaskModelHandler {

    /**
     * Builds the CreateTaskViewModel for editing an existing task and fills a request Builder from
     * the same response, then attaches that Builder as taskRequestBody at the end. When
     * response.data is null, the model is created with a null id and nearly every field stays at
     * its default.
     */
    fun convertTaskForUpdate(
        response: DataResponseModel<TaskResponseModel>,
        type: String
    ): CreateTaskViewModel {

        // The id comes straight from response.data and may be null. The type argument is passed
        // through unchanged.
        val createTaskViewModel = CreateTaskViewModel(response.data?.id, type)

        val model = response.data
        // Every involvement becomes a stakeholder entry, whatever its role or visibility flag.
        // convertDetailTask keeps only the visible involvements instead.
        val stakeHolderList = ArrayList<StakeholderRequestBody>()

        val builder = ObjectiveRequestBody.Builder()

        val ownerList = ArrayList<UserItem>()
        val followers = ArrayList<UserItem>()

        // Each involvement is always added to the stakeholder list, then routed by role to
        // followers, the reviewer, or owners. A role outside those three only ever appears as a
        // stakeholder.
        model?.involvements?.forEach{ it ->
            val user = it.user
            stakeHolderList.add(
                StakeholderRequestBody.Builder()
                    .setUserId(it.user?.id)
                    .setRole(it.role)
                    .setReviewWeight(it.reviewWeight)
                    .build()
            )

            when (it.role) {
                "follower" -> {
                    // A follower with no user is dropped, and missing text fields become empty
                    // strings. Assignees below are added even without a user, with nulls passed
                    // through.
                    if (user != null) {
                        followers.add(
                            UserItem()
                                .setUserId(user.id)
                                .setName(user.name ?: "")
                                .setEmail(user.email ?: "")
                                .setRole(user.role ?: "")
                                .setTaskCount(user.userTaskCount)
                                .setUserProfileUrl(user.profilePicture ?: "")
                                .setPlacementId(it.placementId)
                                .setWorkloadStatus(user.workloadStatus ?: "")
                                .setVisible(it.visible)
                        )
                    }
                }
                "assigner" -> {
                    // When more than one assigner is present, the last one processed overwrites
                    // the reviewer fields. A missing user or missing user id sets the reviewer id
                    // to -1.
                    createTaskViewModel.reviewerOwnerViewModel.let { reviewer ->
                        reviewer.reviewerId.set(if (user == null || user.id == null)  -1 else user.id!!)
                        reviewer.reviewerName.set(user?.name)
                        reviewer.reviewerImageUrl.set(user?.profilePicture)
                        reviewer.showReviewer.set(it.visible)
                    }
                }
                "assignee" -> {
                    ownerList.add(
                        UserItem()
                            .setUserId(user?.id)
                            .setName(user?.name)
                            .setEmail(user?.email)
                            .setRole(user?.role)
                            .setTaskCount(user?.userTaskCount)
                            .setUserProfileUrl(user?.profilePicture)
                            .setPlacementId(it.placementId)
                            .setWorkloadStatus(user?.workloadStatus)
                            .setVisible(it.visible)
                    )
                }

            }
        }

        // showOwner is true only if at least one assignee entry is visible, so an empty owner list
        // gives false.
        createTaskViewModel.reviewerOwnerViewModel.let {
            it.setOwners(ownerList)
            it.showOwner.set( ownerList.any { owner -> owner.isVisible } ) //showOwner
        }

        createTaskViewModel.followers.addAll(followers)
        // Both follower flags come from the same check: true when any follower entry is visible.
        createTaskViewModel.menuCreateTaskViewModel.let {
            it.follower.set( followers.any { follower -> follower.isVisible } )
            it.showFollower.set( followers.any { follower -> follower.isVisible } )
        }

        // These flags test whether the raw underscore-prefixed fields are present, not the values
        // read through the plain getters. showDate needs both the due and start fields, while
        // convertDetailTask shows dates when either one is non-blank.
        model?.let {
            createTaskViewModel.menuCreateTaskViewModel.showLabel.set( it._tags.isNotNull() )
            createTaskViewModel.menuCreateTaskViewModel.showAlignment.set( it._parent.isNotNull() )
            createTaskViewModel.showDescription.set( it._description.isNotNull() )
            createTaskViewModel.showVisibility.set( it._private.isNotNull() )
            createTaskViewModel.showDate.set( it._dueDateISO8601.isNotNull() && it._startDateISO8601.isNotNull() )
            createTaskViewModel.showWeight.set( it._weight.isNotNull() )
            createTaskViewModel.showRecurring.set( it._recurrence.isNotNull() )
            createTaskViewModel.showComplexity.set( it._complexity.isNotNull() )
            createTaskViewModel.showObjectiveCategory.set( it._objectiveCategory.isNotNull() )
            createTaskViewModel.childrenCount.set( it.childrenCount )
        }

        builder.setStakeholders(stakeHolderList)
        createTaskViewModel.name.set(model?.name)
        builder.setName(model?.name)
        createTaskViewModel.description.set(model?.description)
        builder.setDescription(model?.description)


        // The parent's name and both its ISO dates are copied onto the view model, and its id goes
        // into the Builder as a string. Nothing here runs for a task without a parent.
        model?.apply {
            val parent = parent
            if (parent != null) {
                createTaskViewModel.parentGoal.set(parent.name)
                createTaskViewModel.parentStartDate = parent.startDateISO8601
                createTaskViewModel.parentDueDate = parent.dueDateISO8601

                createTaskViewModel.menuCreateTaskViewModel.parent.set(true)
                builder.setParentId(parent.id.toString())
            }
        }

        // Both metric flags start out false, and only the measurement block below can turn them
        // on. A task without a measurement therefore keeps them hidden.
        createTaskViewModel.showMetricLabel.set(false)
        createTaskViewModel.showMetricProgress.set(false)

        model?.apply {
            if (measurement != null) {
                // Scans the metrics list from PrefShareUtil for entries whose non-null id equals
                // the measurement id, and writes each match's unit to metric. Entries with a null
                // id are skipped.
                val metrics = PrefShareUtil.getMetrics()
                val listIndex = ArrayList<Int>()
                metrics.withIndex().forEach {
                    if (it.value.id != null) {
                        if (it.value.id == measurement.id) {
                            listIndex.add(it.index)
                        }
                    }
                }

                listIndex.forEach {
                    createTaskViewModel.metric.set(metrics[it].unit)
                }

                when (measurement.progressColor) {
                    3 -> {
                        "T"
                    }
                    2 -> {
                        "E"
                    }
                    else -> "A"
                }

                // Builds a lower-cased suffix from the localized roll-up label. For example, if
                // LocaleProvider returns "Auto Sum", rollUp "auto" gives ", (auto sum)". An
                // unknown roll-up or a null one gives an empty suffix.
                val rollUp = when (measurement.rollUp) {
                    "auto" -> ", (${LocaleProvider.getString("Auto Sum").lowercase(Locale.getDefault())})"
                    "average" -> ", (${LocaleProvider.getString("Auto Avg").lowercase(Locale.getDefault())})"
                    "weighted_average" -> ", (${LocaleProvider.getString("Auto Weighted Avg").lowercase(Locale.getDefault())})"
                    else -> ""
                }

                // Text fields receive values passed through numberFormat, while the Builder below
                // keeps the raw numbers.
                createTaskViewModel.metricTargetValue.set(measurement.targetValue.numberFormat())
                createTaskViewModel.metricProgressPercentage.set("${measurement.progressPercentage.numberFormat()}%")
                createTaskViewModel.metricInitialValue.set(measurement.startingValue.numberFormat())
                // With description "Revenue", unit "USD" and rollUp "average", this reads "Revenue
                // (USD), (auto avg)", given that LocaleProvider returns "Auto Avg". The value
                // written here replaces the unit set by the scan above.
                createTaskViewModel.metric.set("${measurement.description} (${measurement.unit})$rollUp")
                // The percentage is divided by 100 for the progress bar, so 75.0 becomes 0.75.
                createTaskViewModel.metricProgress.set((measurement.progressPercentage / 100).toFloat())
                createTaskViewModel.metricUnit.set(measurement.unit)
                createTaskViewModel.metricCalculationType.set(calculationType)
                // The color gets a leading '#' so it can be read as a color string. It stays null
                // when the raw field is absent.
                createTaskViewModel.metricProgressColorHex.set(if (measurement.progressColorHex.isNotNull()) "#${measurement.progressColorHex}" else null)
                createTaskViewModel.metricCurrentValue = measurement.currentValue
                // The current and target values are both passed to setProgressCurrentValue already
                // formatted as text.
                createTaskViewModel.setProgressCurrentValue( measurement.currentValue.numberFormat(), measurement.targetValue.numberFormat())


                // This marks the metric section as in use and copies the raw measurement numbers
                // and the task's calculationType into the request Builder.
                createTaskViewModel.menuCreateTaskViewModel.metric.set(true)
                builder.setMetric(
                    unitId = measurement.id,
                    startingValue = measurement.startingValue,
                    targetValue = measurement.targetValue,
                    rollUp = measurement.rollUp,
                    calculationType = calculationType
                )

                // These calls replace the false defaults set above. allowChangeMetric instead
                // tests the unit read through its getter.
                createTaskViewModel.showMetricLabel.set( measurement._unit.isNotNull() )
                createTaskViewModel.showMetricProgress.set( measurement._progressColorHex.isNotNull() )
                createTaskViewModel.allowChangeMetric.set( measurement.unit.isNotNull() )

            }
        }

        // A null tag list is passed on as null. The label menu flag is true only for a non-empty
        // list.
        createTaskViewModel.setLabels( model?.tags )
        createTaskViewModel.menuCreateTaskViewModel.label.set( model?.tags?.isNotEmpty() == true )

        builder.setTags(model?.tags)
        // A missing comment options list becomes a new empty list.
        val commentOptionList = model?.commentOptions ?: arrayListOf()
        createTaskViewModel.commentOptionList = commentOptionList

        // Each known permission string switches one flag on. Unknown strings are ignored, and no
        // flag is ever switched back to false here.
        model?.permissions?.let {
            for (s in it) {
                when (s) {
                    "update_current_value" -> createTaskViewModel.isUpdateCurrentValue.set(true)
                    "update_comment" -> createTaskViewModel.isCommentRequired.set(true)
                    "delete" -> createTaskViewModel.showDelete.set(true)
                }
            }
        }

        // setDate receives the raw ISO 8601 strings, and either one may be null.
        createTaskViewModel.setDate(model?.startDateISO8601, model?.dueDateISO8601)

        // A recurrence whose state is "deleted" is left out of both the view model and the
        // Builder.
        model?.apply {
            val recurrence = recurrence
            if (recurrence != null) {

                if (recurrence.state != "deleted") {

                    // The next occurrence is counted from the end of the due date's day, or from
                    // the end of today when there is no due date. For example, a due date on day
                    // 10 with type "week" gives the end of day 17. An unrecognized type yields an
                    // empty string.
                    val due = dueDateISO8601?.iso8601toDateTime()?.endOfDay() ?: DateTime.now().endOfDay()

                    val nextDate = when(recurrence.type) {
                        "day" -> due.plusDays(1).toString()
                        "week" -> due.plusWeeks(1).toString()
                        "month" -> due.plusMonths(1).toString()
                        "year" -> due.plusYears(1).toString()
                        else -> ""
                    }

                    // The server's nextDate and the locally computed date are both passed in. The
                    // returned HTML is converted to styled text only when it is non-null.
                    createTaskViewModel.recurring.set(
                        RecurringBSDialog.getRecurringTitleHtml(
                            recurrence.nextDate,
                            nextDate,
                            recurrence.type,
                            recurrence.every
                        )?.fromHtml()
                    )

                    builder.setRecurrence(
                        type = recurrence.type,
                        every = recurrence.every,
                        nextDate = recurrence.nextDate,
                        state = recurrence.state
                    )
                }

            }
        }

        // Visibility is resolved in order. An explicit private flag wins first. Otherwise, a task
        // that is known not to be a company goal takes the configured default. When both flags are
        // null, nothing is set.
        if (model?.private != null) {
            model.private.let {
                builder.setPrivate(it)
                createTaskViewModel.visibilityObjective.set( if (it == true) "private" else "public" )
            }
        } else if (model?.isCompanyGoal == false) {
            builder.setPrivate(if (PrefShareUtil.getConfig().defaultObjectiveVisibilityOption == "private") true else false)
            createTaskViewModel.visibilityObjective.set( if (PrefShareUtil.getConfig().defaultObjectiveVisibilityOption == "private") "private" else "public" )
        }

        // This runs after the private/public step, so a company goal overwrites the visibility
        // text with "company_goal". The Builder still keeps any private value set above.
        if (model?.isCompanyGoal != null) {
            model.isCompanyGoal.let {
                builder.setCompanyGoal(it)
                if (it) createTaskViewModel.visibilityObjective.set( "company_goal" )
            }
        }

        // Complexity 1, 2 or 3 switches on the matching level flag. Any other value, including
        // null, leaves all three off, but the Builder still receives the raw value.
        val complexity = model?.complexity
        when (complexity) {
            1 -> {
                createTaskViewModel.islevelOneComplexity.set(true)
            }
            2 -> {
                createTaskViewModel.islevelTwoComplexity.set(true)
            }
            3 -> {
                createTaskViewModel.islevelThreeComplexity.set(true)
            }
            else -> {}
        }

        builder.setComplexity(complexity)

        // The permissions list is copied, and the Builder is attached only after every field has
        // been written to it. setStakeholders is called last, once the owners, followers and
        // request body are all in place.
        createTaskViewModel.permissions.addAll( model?.permissions ?: arrayListOf() )
        createTaskViewModel.taskRequestBody = builder
        createTaskViewModel.setStakeholders()

        return createTaskViewModel
    }


    /**
     * Produces one header row of type 0, then one type-1 row per name in the given order. An empty
     * input list yields only the header.
     */
    fun convertTaskSuggestion(taskName: ArrayList<String>): ArrayList<TaskSuggestionItem> {
        val list = ArrayList<TaskSuggestionItem>()
        list.add(TaskSuggestionItem(0).setHeaderString("Predefined Task(s)"))
        taskName.forEach {
            list.add(TaskSuggestionItem(1).setTask(it))
        }
        return list
    }

    /**
     * Maps each template to an item holding its id and its name, with a null name becoming "". The
     * list is stored through PrefShareUtil before it is returned. When data is null, nothing is
     * stored and an empty list is returned.
     */
    fun saveListScoringTemplate(model: DataResponseModel<ArrayList<ScoringTemplateNameResponseModel>>): ArrayList<ScoringTemplateNameItem> {

        // This local model shadows the parameter, so from here on model means the mapped list.
        val model = model.data?.mapTo(ArrayList<ScoringTemplateNameItem>()) { nameResponseModel ->
            ScoringTemplateNameItem()
                .setScoringId(nameResponseModel.id)
                .setName(nameResponseModel.name ?: "")
        }

        model?.apply {
            PrefShareUtil.putListScoringTemplateName(this)
        }

        return model ?: ArrayList()
    }

    /**
     * Hands the response list to PrefShareUtil and returns that same list. When data is null,
     * nothing is stored and a new empty list comes back.
     */
    fun saveMetrics(model: DataResponseModel<ArrayList<MetricResponseModel>>): ArrayList<MetricResponseModel> {
        val model = model.data
        model?.apply {
            PrefShareUtil.putMetrics(this)
        }
        return model ?: ArrayList()
    }

    /**
     * Each metric becomes a dropdown entry carrying its id. The title is "description (unit)", or
     * just the description when the unit is null or empty. For example, "Revenue" with unit "USD"
     * gives "Revenue (USD)". A null input list gives an empty result.
     */
    fun convertMetricsToDropdown(items: ArrayList<MetricResponseModel>?): ArrayList<SimpleDropdownItem> {
        val list = ArrayList<SimpleDropdownItem>()
        items?.forEach {
            list.add(
                if (TextUtils.isEmpty(it.unit)) SimpleDropdownItem().setId(it.id).setTitle(String.format("%s",it.description)) else SimpleDropdownItem().setId(it.id).setTitle(String.format("%s (%s)",it.description, it.unit))
            )
        }
        return list
    }

    /**
     * Builds the rows for the task detail screen. On the first page (olderThan null) it emits the
     * content row of type 0, then an optional review section, then an activity header of type 1, a
     * "show more" row of type 4, and the log rows of type 2. For older pages it emits only log
     * rows. The pagination is taken from the task log response.
     */
    fun convertDetailTask(
        taskId: Int?,
        isGoal: Boolean,
        zipModel: DetailTaskZipModel,
        olderThan: Int?
    ): DataPaginationResponseModel<DetailTaskItem> {
        val builder = ObjectiveRequestBody.Builder()
        val stakeholderRequestBodyList = ArrayList<StakeholderRequestBody>()
        val detailTaskList = ArrayList<DetailTaskItem>()

        val assigneeModelList = ArrayList<UserItem>()
        val assigneeEmailList = ArrayList<String>()
        val reviewerEmailList = ArrayList<String>()
        val followerEmailList = ArrayList<String>()

        // This local var shadows the parameter so the first page can replace it with a value
        // derived from the task type. The resulting value is what convertTaskLog receives.
        var isGoal = isGoal

        if (zipModel.taskResponseModel != null) {

            if (olderThan == null) {

                // only "task" types are treated as non-goal
                isGoal = zipModel.taskResponseModel.type != "task"

                // The visibility string is chosen as "company_goal" when isCompanyGoal is true.
                // Otherwise, when the raw private field is present, it is "private" or "public".
                // If neither applies, the configured default option is used.
                val taskContentViewModel = ItemTaskDetailContentViewModel(
                    zipModel.taskResponseModel.id, zipModel.taskResponseModel.type, isGoal, if (zipModel.taskResponseModel.isCompanyGoal == true) "company_goal" else if (zipModel.taskResponseModel._private.isNotNull()) if (zipModel.taskResponseModel.private == true) "private" else "public" else PrefShareUtil.getConfig().defaultObjectiveVisibilityOption
                )

                taskContentViewModel.name.set(zipModel.taskResponseModel.name)
                builder.setName(zipModel.taskResponseModel.name)
                taskContentViewModel.description.set(zipModel.taskResponseModel.description)
                builder.setDescription(zipModel.taskResponseModel.description)

                // Only involvements flagged visible become stakeholders or fill the people
                // sections, so hidden ones are left out of the request body too.
                zipModel.taskResponseModel.involvements.filter { it.visible }.forEach {
                    stakeholderRequestBodyList.add(
                        StakeholderRequestBody.Builder()
                            .setUserId(it.user?.id)
                            .setRole(it.role)
                            .setReviewWeight(it.reviewWeight)
                            .build()
                    )

                    when (it.role) {
                        "follower" -> {
                            taskContentViewModel.followers.add(
                                UserItem()
                                    .setUserId(it.user?.id)
                                    .setUserProfileUrl(it.user?.profilePicture ?: "")
                                    .setName(it.user?.name ?: "")
                                    .setPlacementId(it.user?.placementId)
                                    .setJobTitle(it.user?.jobTitle)
                            )
                            // A follower without an email adds an empty string, so the email list
                            // still gets one entry per visible follower.
                            followerEmailList.add(it.user?.email ?: "")
                        }
                        "assigner" -> {
                            // When several assigners or assignees are visible, the last one
                            // processed sets assignerId, assigneeId and the reviewer fields. A
                            // missing user gives -1.
                            taskContentViewModel.reviewerOwnerViewModel.reviewerId.set(it.user?.id ?: -1)
                            taskContentViewModel.reviewerOwnerViewModel.reviewerName.set(it.user?.name)
                            taskContentViewModel.reviewerOwnerViewModel.reviewerImageUrl.set(it.user?.profilePicture)
                            reviewerEmailList.add(it.user?.email ?: "")
                            taskContentViewModel.assignerId = it.user?.id ?: -1
                        }
                        "assignee" -> {
                            assigneeModelList.add(
                                UserItem()
                                    .setUserId(it.user?.id)
                                    .setName(it.user?.name)
                                    .setEmail(it.user?.email)
                                    .setRole(it.user?.role)
                                    .setTaskCount(it.user?.userTaskCount)
                                    .setUserProfileUrl(it.user?.profilePicture)
                                    .setPlacementId(it.placementId)
                                    .setWorkloadStatus(it.user?.workloadStatus)
                            )

                            taskContentViewModel.assigneeId = it.user?.id ?: -1
                            assigneeEmailList.add(it.user?.email ?: "")

                        }
                    }
                }
                // The lambda passed to any uses its own it, which refers to each
                // StakeholderRequestBody, not to the reviewer view model. showOwner depends only
                // on whether the list is non-empty, because hidden entries were already filtered
                // out.
                taskContentViewModel.reviewerOwnerViewModel.let {
                    it.setOwners(assigneeModelList)
                    it.showOwner.set( assigneeModelList.isNotEmpty() ) //showOwner
                    it.showReviewer.set( stakeholderRequestBodyList.any { it.role == "assigner" } )
                }


                taskContentViewModel.assigneeEmail.addAll(assigneeEmailList)
                taskContentViewModel.reviewerEmail.addAll(reviewerEmailList)
                taskContentViewModel.followerEmail.addAll(followerEmailList)

                builder.setStakeholders(stakeholderRequestBodyList)


                // Two different tests decide visibility: isShowUnitMetric and isShowProgressMetric
                // check for non-blank values, while isShowMetricLabel and isShowMetricProgress
                // check whether the raw fields are present.
                if (zipModel.taskResponseModel.measurement != null) {

                    taskContentViewModel.isShowUnitMetric.set(!zipModel.taskResponseModel.measurement.unit.isNullOrBlank())
                    taskContentViewModel.isShowProgressMetric.set(!zipModel.taskResponseModel.measurement.progressColorHex.isNullOrBlank())

                    val rollUp = when(zipModel.taskResponseModel.measurement.rollUp) {
                        "auto" -> { ", (${LocaleProvider.getString("Auto Sum").lowercase(Locale.getDefault())})" }
                        "average" -> { ", (${LocaleProvider.getString("Auto Avg").lowercase(Locale.getDefault())})" }
                        "weighted_average" -> { ", (${LocaleProvider.getString("Auto Weighted Avg").lowercase(Locale.getDefault())})" }
                        else -> ""
                    }

                    taskContentViewModel.isShowMetricLabel.set( zipModel.taskResponseModel.measurement._unit.isNotNull() )
                    taskContentViewModel.isShowMetricProgress.set( zipModel.taskResponseModel.measurement._progressColorHex.isNotNull() )

                    taskContentViewModel.metricTargetValue.set(zipModel.taskResponseModel.measurement.targetValue.numberFormat())
                    taskContentViewModel.metricInitialValue.set(zipModel.taskResponseModel.measurement.startingValue.numberFormat())
                    taskContentViewModel.metric.set("${zipModel.taskResponseModel.measurement.description} (${zipModel.taskResponseModel.measurement.unit})$rollUp")
                    taskContentViewModel.metricCurrent.set(zipModel.taskResponseModel.measurement.currentValue)
                    taskContentViewModel.metricProgress.set((zipModel.taskResponseModel.measurement.progressPercentage / 100).toFloat())
                    taskContentViewModel.metricProgressPercentage.set("${zipModel.taskResponseModel.measurement.progressPercentage.numberFormat()}%")

                    taskContentViewModel.metricProgressColorHex.set(zipModel.taskResponseModel.measurement.progressColorHex)
                    // Produces a grey "out of" label followed by the formatted target and unit.
                    // For example, a target of 150 with unit "kg" reads "out of 150 kg".
                    taskContentViewModel.setMetricTarget(StringBuilder().apply {
                        this.append("<font color='#797979'>").append(LocaleProvider.getString("out of")).append("</font> ").append("${zipModel.taskResponseModel.measurement.targetValue.numberFormat()} ${zipModel.taskResponseModel.measurement.unit}")
                    }.toString().fromHtml())

                    taskContentViewModel.setProgressCurrentValue( zipModel.taskResponseModel.measurement.currentValue.numberFormat(), zipModel.taskResponseModel.measurement.targetValue.numberFormat())
                    taskContentViewModel.metricUnit.set(zipModel.taskResponseModel.measurement.unit)
                    taskContentViewModel.metricCalculationType.set(zipModel.taskResponseModel.calculationType)

                    // The automatic-update note appears only for roll-up "auto" on a task with at
                    // least one child.
                    taskContentViewModel.showInfoAutomaticUpdate.set((zipModel.taskResponseModel.measurement.rollUp == "auto" && zipModel.taskResponseModel.childrenCount > 0))

                }

                taskContentViewModel.showOverdue.set(zipModel.taskResponseModel.isOverdue)

                if (zipModel.taskResponseModel.parent != null) {
                    taskContentViewModel.parentGoal.set(zipModel.taskResponseModel.parent!!.name)
                    builder.setParentId(zipModel.taskResponseModel.parent!!.id.toString())
                }

                // Dates are shown when either date is non-blank. Each date is formatted as "MMM
                // dd, yyyy" only when it is non-null.
                taskContentViewModel.showDate.set( (!zipModel.taskResponseModel.startDateISO8601.isNullOrBlank()) || (!zipModel.taskResponseModel.dueDateISO8601.isNullOrBlank()) )
                if (zipModel.taskResponseModel.startDateISO8601 != null) taskContentViewModel.startDate.set( zipModel.taskResponseModel.startDateISO8601!!.iso8601toDateTime().printToPattern("MMM dd, yyyy") )
                if (zipModel.taskResponseModel.dueDateISO8601 != null) taskContentViewModel.dueDate.set( zipModel.taskResponseModel.dueDateISO8601!!.iso8601toDateTime().printToPattern("MMM dd, yyyy") )

                if (zipModel.taskResponseModel.tags != null) {
                    taskContentViewModel.setLabels(zipModel.taskResponseModel.tags!!)
                }

                builder.setTags(zipModel.taskResponseModel.tags)

                if (zipModel.taskResponseModel.recurrence != null) {

                    if (zipModel.taskResponseModel.recurrence!!.state != "deleted") {

                        val due = zipModel.taskResponseModel.dueDateISO8601?.iso8601toDateTime()?.endOfDay() ?: DateTime.now().endOfDay()

                        val nextDate = when(zipModel.taskResponseModel.recurrence!!.type) {
                            "day" -> due.plusDays(1).toString()
                            "week" -> due.plusWeeks(1).toString()
                            "month" -> due.plusMonths(1).toString()
                            "year" -> due.plusYears(1).toString()
                            else -> ""
                        }

                        taskContentViewModel.recurring.set(
                            RecurringBSDialog.getRecurringTitleHtml(
                                zipModel.taskResponseModel.recurrence!!.nextDate,
                                nextDate,
                                zipModel.taskResponseModel.recurrence!!.type,
                                zipModel.taskResponseModel.recurrence!!.every
                            )?.fromHtml()
                        )

                        builder.setRecurrence(
                            type = zipModel.taskResponseModel.recurrence!!.type,
                            every = zipModel.taskResponseModel.recurrence!!.every,
                            nextDate = zipModel.taskResponseModel.recurrence!!.nextDate,
                            state = zipModel.taskResponseModel.recurrence!!.state
                        )

                    }
                }

                // For goals, config objectiveWeightType "type" shows the category label and
                // otherwise shows the weight. The weight text and the Builder weight are set in
                // both cases; for example, a weight of 30 reads "Weight 30 %".
                if (isGoal) {
                    if (PrefShareUtil.getConfig().objectiveWeightType == "type") {
                        taskContentViewModel.showObjectiveLabel.set(zipModel.taskResponseModel.objectiveCategory.isNotNull())
                        // The localized template receives the category color hex as the font color
                        // and the category name as the text.
                        taskContentViewModel.objectiveLabel.set( String.format(
                            Locale.getDefault(),
                            LocaleProvider.getString("Goal type is <font color='#%s'>%s</font>"),
                            zipModel.taskResponseModel.objectiveCategory?.colorHex,
                            zipModel.taskResponseModel.objectiveCategory?.name))
                    } else {
                        taskContentViewModel.showWeight.set(zipModel.taskResponseModel.weight.isNotNull())
                    }

                    taskContentViewModel.weight.set(LocaleProvider.getString("Weight") + " " + zipModel.taskResponseModel.weight + " %")
                    builder.setWeight(zipModel.taskResponseModel.weight)

                } else {
                    // Non-goal tasks show complexity instead. For example, a complexity of 2
                    // becomes "Complexity Level: 2" through the localized template, and a null
                    // complexity sets nothing.
                    taskContentViewModel.showComplexity.set(zipModel.taskResponseModel.complexity.isNotNull())

                    zipModel.taskResponseModel.complexity?.let {
                        taskContentViewModel.levelComplexity.set(String.format(LocaleProvider.getString("Complexity Level: %s"), "$it"))
                        builder.setComplexity(it)
                    }
                }

                // Both flags go into the Builder as they are, including when they are null.
                builder.setPrivate(zipModel.taskResponseModel.private)
                builder.setCompanyGoal(zipModel.taskResponseModel.isCompanyGoal)

                // The project-information flag is set only when project is non-null.
                zipModel.taskResponseModel.project?.let {
                    taskContentViewModel.showProjectInformation.set(it)
                }

                if (zipModel.taskResponseModel.permissions.isNotEmpty()) {
                    taskContentViewModel.permission = zipModel.taskResponseModel.permissions
                }

                // The update_current_value permission is the only one that turns on the metric
                // update control here.
                if (zipModel.taskResponseModel.permissions.isNotEmpty()) {
                    taskContentViewModel.permission = zipModel.taskResponseModel.permissions
                    for (i in zipModel.taskResponseModel.permissions) {
                        if (i == "update_current_value") {
                            taskContentViewModel.showUpdateTaskMetric.set(true)
                        }
                    }
                }

                // The parent, and each child below, is converted through
                // GoalModelHandler.getGoalViewModel.
                if (zipModel.taskResponseModel.parent != null) {
                    taskContentViewModel.parent.set(GoalModelHandler.getGoalViewModel(zipModel.taskResponseModel.parent!!, 0))
                }

                taskContentViewModel.showRecurring.set(zipModel.taskResponseModel._recurrence.isNotNull())
                taskContentViewModel.showObjectiveType.set(zipModel.taskResponseModel._private.isNotNull())

                taskContentViewModel.childrenCount.set( zipModel.taskResponseModel.childrenCount )

                if (zipModel.taskChildResponseModel != null) {
                    zipModel.taskChildResponseModel.forEach {
                        taskContentViewModel.childList.add( GoalModelHandler.getGoalViewModel( it, 0 ) )
                    }
                }

                // Attachments are sorted into documents and images by their type string, and any
                // other type is skipped. A count of 0 or 1 uses the singular label and larger
                // counts use the plural, so the results read "0 Document", "1 Document" and "3
                // Documents".
                if (zipModel.attachmentResponseModel != null) {
                    val attachmentList = ArrayList<AttachmentResponseModel>()
                    for (i in zipModel.attachmentResponseModel.indices){
                        attachmentList.add(zipModel.attachmentResponseModel[i])
                    }

                    var totalDocument = 0
                    var totalImage = 0
                    attachmentList.forEach {
                        if (it.type == "document") {
                            taskContentViewModel.documentList.add(convertTaskLogAttachment(it))
                            totalDocument += 1
                        }

                        if (it.type == "image") {
                            taskContentViewModel.imageList.add(convertTaskLogAttachment(it))
                            totalImage += 1
                        }
                    }

                    if (totalDocument<=1) taskContentViewModel.totalDocuments.set("$totalDocument ${LocaleProvider.getString("Document")}") else taskContentViewModel.totalDocuments.set("$totalDocument ${LocaleProvider.getString("Documents")}")
                    if (totalImage<=1) taskContentViewModel.totalImages.set("$totalImage ${LocaleProvider.getString("Image")}") else taskContentViewModel.totalImages.set("$totalImage ${LocaleProvider.getString("Images")}")

                    taskContentViewModel.showTotalDocuments.set( totalDocument != 0 )
                    taskContentViewModel.showTotalImages.set( totalImage != 0 )

                    taskContentViewModel.showTotalAttachment.set( totalDocument != 0 || totalImage != 0 )
                }

                // The content row is always the first row on the first page, before any review or
                // activity rows.
                detailTaskList.add(DetailTaskItem(0).setTaskContentViewModel(taskContentViewModel)) //viewHolder type 0

                // Each review becomes a row. Its question is the first choice's work attribute
                // name, or failing that the scoring component question. The score is formatted to
                // one decimal, so 4 reads "4.0", and a non-empty comment is wrapped in double
                // quotes.
                if (zipModel.taskResponseModel.reviews.isNotEmpty()) {

                    val reviewList = ArrayList<ItemReviewDetailViewModel>()
                    zipModel.taskResponseModel.reviews.forEach {
                        val model = ItemReviewDetailViewModel(it.id, zipModel.taskResponseModel.reviews)

                        //set data review
                        val name = it.reviewChoices?.firstOrNull()?.workAttribute?.name
                            ?: it.reviewChoices?.firstOrNull()?.scoringComponent?.question

                        model.setReview(
                            question = name,
                            iconUrl = it.scoringMark?.iconUrl, //icon
                            score = String.format(Locale.getDefault(), "%.1f", it.scoringMark?.score), //score

                            name = it.scoringMark?.name,
                            color = Color.parseColor("#${it.scoringMark?.colorHex}"),
                            comment = if (!TextUtils.isEmpty(it.comment)) String.format("\"%s\"", it.comment) else null, //comment
                            template = zipModel.taskResponseModel.scoringTemplate
                                ?: ScoringTemplateNameResponseModel()
                        )

                        //set info review
                        model.reviewedDate.set(
                            String.format(
                                Locale.getDefault(),
                                "<font><b>${LocaleProvider.getString("Reviewed").uppercase(Locale.getDefault())}</b></font> %s %s",
                                LocaleProvider.getString("On"),
                                if (it.updateAtISO8016 == null || it.updateAtISO8016.iso8601toDateTime() == null) null else it.updateAtISO8016.iso8601toDateTime()
                                    .printToPattern("MMM dd, yyyy")
                            ).fromHtml()
                        )

                        reviewList.add(model)
                    }

                    // Strength and weakness rows are taken only from the first review in the list,
                    // and each is added only when that review carries one. They come after all the
                    // per-review rows.
                    val strength = zipModel.taskResponseModel.reviews.firstOrNull()
                    if (strength != null) {
                        if (strength.strength != null) {
                            val strengthModel = ItemReviewDetailViewModel(
                                strength.id,
                                zipModel.taskResponseModel.reviews
                            )

                            strengthModel.setStrength(
                                skill = strength.strength.skill,
                                comment = if (!TextUtils.isEmpty(strength.strength.comment)) String.format(
                                    "\"%s\"",
                                    strength.strength.comment
                                ) else null
                            ) //strength
                            strengthModel.reviewedDate.set(
                                String.format(
                                    Locale.getDefault(),
                                    "<font><b>${LocaleProvider.getString("Reviewed").uppercase(Locale.getDefault())}</b></font> %s %s",
                                    LocaleProvider.getString("On"),
                                    if (strength.updateAtISO8016 == null || strength.updateAtISO8016.iso8601toDateTime() == null) null else strength.updateAtISO8016.iso8601toDateTime()
                                        .printToPattern("MMM dd, yyyy")
                                ).fromHtml()
                            )

                            reviewList.add(strengthModel)
                        }
                    }

                    val weakness = zipModel.taskResponseModel.reviews.firstOrNull()
                    if (weakness != null) {
                        if (weakness.weakness != null) {
                            val weaknessModel = ItemReviewDetailViewModel(
                                weakness.id,
                                zipModel.taskResponseModel.reviews
                            )

                            weaknessModel.setWeakness(
                                skill = weakness.weakness.skill,
                                comment = if (!TextUtils.isEmpty(weakness.weakness.comment)) String.format(
                                    "\"%s\"",
                                    weakness.weakness.comment
                                ) else null
                            ) //weakness
                            reviewList.add(weaknessModel)
                        }

                    }

                    // The section header is added before the review rows, which all use view type
                    // 3.
                    detailTaskList.add(DetailTaskItem(1).setHeaderName( LocaleProvider.getString("Performance Review")) ) //ViewHolder type 1

                    reviewList.forEach {
                        detailTaskList.add(DetailTaskItem(3).setItemTaskDetailReviewViewModel( it )) //viewHolder type 3
                    }
                }
            }
        }

        // The activity section appears only when the log page holds at least one entry. Its header
        // and the "show more" row are added only on the first page, so later pages append log rows
        // alone.
        if (zipModel.taskLogResponseModels != null && zipModel.taskLogResponseModels.data?.size ?: 0 > 0) {

            if (olderThan == null) {
                detailTaskList.add(DetailTaskItem(1).setHeaderName( LocaleProvider.getString("Activities")) ) //ViewHolder type 1
                detailTaskList.add(DetailTaskItem(4).setTaskLogHeader(LocaleProvider.getString("Show more activities...")) ) //ViewHolder type 4
            }
            val taskLogList = convertTaskLog( taskId, zipModel.taskLogResponseModels.data ?: ArrayList(), isGoal )
            detailTaskList.addAll(taskLogList)

        }

        // The pagination is null when there is no task log response at all.
        return DataPaginationResponseModel( detailTaskList, zipModel.taskLogResponseModels?.pagination )
    }

    /**
     * Turns each log entry into a type-2 row, then reverses the list, so the input order [a, b, c]
     * comes out as [c, b, a]. The taskId is handed to every log view model, and isGoal is not read
     * by this method.
     */
    fun convertTaskLog(taskId: Int?, models: ArrayList<TaskLogResponseModel>, isGoal: Boolean): ArrayList<DetailTaskItem> {
        val logTaskList = ArrayList<DetailTaskItem>()

        for (i in models.indices) {
            val task = models[i]
            val taskLogViewModel = ItemTaskLogViewModel( taskId )
            val comment = task.comment

            // The comment is first parsed as HTML. For mention events it is replaced below by a
            // span-styled copy of the raw comment text.
            taskLogViewModel.comment.set( comment?.fromHtml() ) //comment

            if (task.event == "objective.mention"
                || task.event == "objective.comment.mention"
                || task.event == "objective.complete.mention"
                || task.event == "objective.update.mention"
                || task.event == "objective.attachment.create.mention"
            ) {

                // Each mention colors the characters from startIndex up to startIndex + length in
                // the accent color. For example, startIndex 5 with length 4 colors positions 5 to
                // 8. When there are no mentions, the HTML version set above stays in place.
                val str = SpannableString(comment)

                task.metaMentions?.forEach {
                    str.setSpan(
                        ForegroundColorSpan(Color.parseColor( PrefShareUtil.getAccentColor() )),
                        it.startIndex,
                        it.startIndex + it.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    taskLogViewModel.comment.set(str)
                }

            }

            // The file timestamp is formatted as "dd MMM yyyy HH:mm" and inserted into the
            // localized "Taken on %s" text. It is set only when a timestamp is present.
            val fileTimeStamp = if (task.obj?.fileTimestamp == null || task.obj.fileTimestamp.iso8601toDateTime() == null) null else task.obj.fileTimestamp.iso8601toDateTime().printToPattern("dd MMM yyyy HH:mm")
            if (task.obj?.fileTimestamp != null) {
                taskLogViewModel.fileTimestamp.set( String.format(LocaleProvider.getString("Taken on %s"), fileTimeStamp) ) //fileTimestamp
            }

            // The completion time is formatted as "MMM dd, yyyy HH:mm", and is null when it is
            // missing or cannot be parsed.
            val date = if (task.doneAt == null || task.doneAt.iso8601toDateTime() == null) null else  task.doneAt.iso8601toDateTime().printToPattern("MMM dd, yyyy HH:mm")

            // Shows the user's name in bold, followed by the action text.
            taskLogViewModel.logNameAndUserName.set(
                String.format(
                    Locale.getDefault(),
                    "<font color='#2B3E4F'><b>${task.user?.name}</b></font> %s",
                    task.text?.action).fromHtml()
            )

            taskLogViewModel.logName.set( task.user?.name )
            taskLogViewModel.logUrlImage.set( task.user?.profilePicture ) //logUrlImage

            // Values for numeric events are parsed as doubles and reformatted, values for date
            // events are reformatted as dates, and "-" is kept as it is. Every '%' is doubled
            // because the value is placed inside the format string itself; for example, "50%"
            // becomes "50%%" and prints as "50%".
            if (!TextUtils.isEmpty(task.text?.newValue)) {
                val newValueText = when (task.event) {
                    "objective.change_starting_value", "objective.change_target_value", "objective.update_current_value" -> {
                        if (task.text?.newValue == "-") "-" else task.text?.newValue?.toDouble()?.numberFormat()
                    }
                    "objective.change_due_date", "objective.change_start_date" -> {
                        if (task.text?.newValue == "-") "-" else task.text?.newValue?.iso8601toDateTime()?.printToPattern("MMM dd, yyyy")
                    }
                    else -> {
                        task.text?.newValue
                    }
                }

                taskLogViewModel.logNewValue.set(
                    String.format(
                        Locale.getDefault(),
                        "<i>%s : <b>${newValueText?.replace("%", "%%")}</b></i>",
                        LocaleProvider.getString("New") ).fromHtml()
                ) //logNewValue
            }

            // The previous value follows the same rules as the new value, including the '%'
            // doubling that lets String.format print it.
            if (!TextUtils.isEmpty(task.text?.previousValue)) {

                val previousValueText = when(task.event) {
                    "objective.change_starting_value", "objective.change_target_value", "objective.update_current_value" -> {
                        if (task.text?.previousValue == "-") "-" else task.text?.previousValue?.toDouble()?.numberFormat()
                    }
                    "objective.change_due_date", "objective.change_start_date" -> {
                        if (task.text?.previousValue == "-") "-" else task.text?.previousValue?.iso8601toDateTime()?.printToPattern("MMM dd, yyyy")
                    }
                    else -> {
                        task.text?.previousValue
                    }
                }


                taskLogViewModel.logPrevValue.set(
                    String.format(
                        Locale.getDefault(),
                        "<i>%s : <b>${previousValueText?.replace("%", "%%")}</b></i>",
                        LocaleProvider.getString("Previous") ).fromHtml()
                ) //logPrevValue

            }

            // The date may be null when the log entry has no usable completion time.
            taskLogViewModel.logDate.set(date) //logDate

            //set objectId objectType
            taskLogViewModel.setObject(task.objectType, task.obj?.id)


            // The size uses whole-unit thresholds. For example, 3,000,000 reads "3 MB", 5,000
            // reads "5 KB", and anything under 1,000 gives a null size.
            if (task.obj != null && task.objectType == "attachment") {
                taskLogViewModel.showAttachment.set( true )
                val size = when {
                    (task.obj.size/1000000).toFloat() >= 1 -> String.format(Locale.getDefault(), "%.0f MB", (task.obj.size/1000000).toFloat())
                    (task.obj.size/1000).toFloat() >= 1 -> String.format(Locale.getDefault(), "%.0f KB", (task.obj.size/1000).toFloat())
                    else -> null
                }

                taskLogViewModel.attachmentName.set( task.obj.filename ) //attachmentName
                taskLogViewModel.attachmentSize.set( size ) //attachmentSize

                // A non-empty download URL shows the file as a photo in the comment and hides the
                // plain attachment row.
                if (task.obj.downloadUrl != null && task.obj.downloadUrl.isNotEmpty()) {
                    taskLogViewModel.showAttachment.set(false)
                    taskLogViewModel.showCommentPhoto.set(true)
                    taskLogViewModel.commentPhoto.set(task.obj.downloadUrl)
                }
            }

            logTaskList.add(DetailTaskItem(2).setItemTaskLogViewModel(taskLogViewModel))
        }

        // The reversal runs after every row has been built.
        logTaskList.reverse()

        return logTaskList
    }

    /**
     * Builds an AttachmentItem from the response. A null model returns an empty item with nothing
     * set.
     */
    fun convertTaskLogAttachment(model: AttachmentResponseModel?): AttachmentItem {
        val attachmentItem = AttachmentItem()

        if (model != null) {

            // The creation date is formatted as "MM/dd/yyyy", and is null when it is missing or
            // cannot be parsed.
            val date = if (model.createdAtISO8016 == null || model.createdAtISO8016.iso8601toDateTime() == null) null else model.createdAtISO8016.iso8601toDateTime().printToPattern("MM/dd/yyyy")

            // Unlike the log rows, small files fall back to bytes. For example, 3,000,000 reads "3
            // MB", 5,000 reads "5 KB", and 800 reads "800 B".
            val size = when {
                (model.size/1000000).toFloat() >= 1 -> String.format(Locale.getDefault(), "%.0f MB", (model.size/1000000).toFloat())
                (model.size/1000).toFloat() >= 1 -> String.format(Locale.getDefault(), "%.0f KB", (model.size/1000).toFloat())
                else -> String.format(Locale.getDefault(), "%.0f B", model.size.toFloat())
            }

            attachmentItem.setId(model.id)
                .setFileName(model.filename)
                .setFileTimestamp(model.fileTimestamp)
                .setType(model.type)
                .setSize(size)
                .setDownloadUrl(model.downloadUrl)
                .setUsername(model.user?.name ?: null)
                .setCreatedAt(date)

        }

        return attachmentItem
    }

    /**
     * Reads stakeholders rather than involvements and keeps only those with the follower role. A
     * missing user or user id gives -1, and a null data or stakeholder list returns an empty list.
     */
    fun convertTaskFollowers(response: DataResponseModel<TaskResponseModel>): ArrayList<ItemFollowersViewModel> {
        val taskFollowers = ArrayList<ItemFollowersViewModel>()
        response.data?.stakeholders?.forEach {
            if (it.role == "follower") {
                val model = ItemFollowersViewModel()
                model.setUserId( if (it.user == null || it.user.id == null) -1 else it.user.id )
                model.userName.set( it.user?.name )
                model.userPhotoUrl.set( it.user?.profilePicture )
                model.role.set( it.user?.role ) //role user
                taskFollowers.add( model )
            }
        }
        return taskFollowers
    }

    /**
     * Builds empty wizard steps for a new review. A null template yields an empty list. With the
     * work_attributes mechanism, each component emits one rating row per work attribute. Otherwise
     * each component emits a rating row (type 0), a strength row (type 1) and a weakness row (type
     * 2).
     */
    fun convertDataForNewReview(scoring: ScoringTemplateResponseModel?): ArrayList<ReviewWizardItem> {
        val reviewList = ArrayList<ReviewWizardItem>()

        scoring?.apply {
            var stepNumber = 1
            scoringComponents?.forEach {
                // The step total is fixed at 3. With one non-work-attribute component the titles
                // come out as "Step 1 of 3" for the rating, "Step 2 of 3" for strength and "Step 3
                // of 3" for weakness.
                val stepTitle = String.format( Locale.getDefault(), LocaleProvider.getString("Step %d of %d"),  stepNumber,  3)

                when {
                    // Every work attribute row takes its rating options from the current component
                    // and shares that component's step title.
                    scoringMechanism == "work_attributes" -> {
                        workAttributes?.forEach { attribute ->
                            val reviewModel = ReviewRateViewModel()
                            reviewModel.stepTitle.set(stepTitle)
                            reviewModel.question.set(attribute.name)
                            reviewModel.workAttributeId.set(attribute.id)
                            reviewModel.scoringMechanism.set( scoringMechanism ) //work_attributes

                            // Rating items are added only when the config's customIconOnReview is
                            // non-null. Its true or false value then decides whether the options
                            // carry icons.
                            PrefShareUtil.getConfig().customIconOnReview?.let { customIcon ->
                                reviewModel.ratingItems.addAll(getRatingItems(it, customIcon))
                            }

                            reviewList.add(ReviewWizardItem(0).setReviewRateViewModel(reviewModel))
                        }
                    }
                    else -> {
                        val reviewModel = ReviewRateViewModel()
                        reviewModel.stepTitle.set(stepTitle)
                        reviewModel.question.set(it.question)

                        reviewModel.scoringMechanism.set( scoringMechanism )

                        PrefShareUtil.getConfig().customIconOnReview?.let { customIcon ->
                            reviewModel.ratingItems.addAll(getRatingItems(it, customIcon))
                        }

                        reviewList.add(ReviewWizardItem(0).setReviewRateViewModel(reviewModel))

                        val strengthStepTitle = String.format( Locale.getDefault(), LocaleProvider.getString("Step %d of %d"),  ++stepNumber, 3 )
                        val skillForStrengthReviewWizardViewModel = SkillReviewWizardViewModel()
                        skillForStrengthReviewWizardViewModel.stepTitle.set(strengthStepTitle)
                        // The strength step asks the template's recognition question, and the
                        // weakness step asks its feedback question.
                        skillForStrengthReviewWizardViewModel.question.set( recognitionQuestion )
                        reviewList.add(ReviewWizardItem(1).setSkillReviewWizardViewModel(skillForStrengthReviewWizardViewModel))

                        val weaknessStepTitle = String.format( Locale.getDefault(), LocaleProvider.getString("Step %d of %d"),  ++stepNumber, 3 )
                        val skillForWeaknessReviewWizardViewModel = SkillReviewWizardViewModel()
                        skillForWeaknessReviewWizardViewModel.stepTitle.set(weaknessStepTitle)
                        skillForWeaknessReviewWizardViewModel.question.set( feedbackQuestion )
                        reviewList.add(ReviewWizardItem(2).setSkillReviewWizardViewModel(skillForWeaknessReviewWizardViewModel))
                    }
                }

                // This runs after the branch. In the component branch the counter grows by three per
                // component, in the attribute branch by one.
                stepNumber++
            }
        }

        return reviewList
    }

    /**
     * Creates one RatingItem per scoring mark. A null id becomes -1, and the icon is used only
     * when customIcon is true and a URL exists. The list keeps the server order when ordering is
     * "best_to_worst", and is reversed for any other value or null; for example, [A, B, C] becomes
     * [C, B, A].
     */
    fun getRatingItems(model: ScoringComponentResponseModel, customIcon: Boolean): java.util.ArrayList<RatingItem> {
        val ratingItems = ArrayList<RatingItem>()
        model.scoringMarks?.forEach { scoringMark ->
            val iconUrl: String

            if (customIcon && scoringMark.iconUrl != null) {
                iconUrl = scoringMark.iconUrl
            } else {
                iconUrl = ""
            }

            ratingItems.add(
                RatingItem(
                    if (scoringMark.id == null) -1 else scoringMark.id
                )
                    .setName(scoringMark.name ?: "")
                    .setScore(scoringMark.percentage ?: 0f)
                    .setIconUrl(iconUrl)
                    .setColorHex(scoringMark.colorHex ?: "")
                    .setShowWeakness_2(scoringMark.isShowWeakness)
                    .setShowStrength_2(scoringMark.isShowStrength)
                    .setRequiredStrength_2(scoringMark.isRequireStrength)
                    .setRequiredWeakness_2(scoringMark.isRequireWeakness)
            )
        }

        if (model.ordering == "best_to_worst") {

        } else {
            ratingItems.reverse()
        }

        return ratingItems
    }

    /**
     * Builds the same wizard steps as for a new review, but prefilled from existing reviews. A
     * null template yields an empty list. stepNumber only advances inside the non-attribute
     * branch, so in work_attributes mode every title shows step 1.
     */
    fun convertDataForEditReview(reviews: ArrayList<ReviewResponseModel>, scoring: ScoringTemplateResponseModel?): ArrayList<ReviewWizardItem> {
        val reviewWizardList = ArrayList<ReviewWizardItem>()
        var stepNumber = 1

        scoring?.apply {
            // The total is the component count plus two, so one component gives titles ending
            // "of 3".
            val stepMax = (scoringComponents?.size ?: 0) + 2

            for (i in 0 until (scoringComponents?.size ?: 0) ) {
                val counterStep = String.format( Locale.getDefault(), LocaleProvider.getString("Step %d of %d"),  stepNumber, stepMax)

                when {
                    scoringMechanism == "work_attributes" -> {
                        // Every work attribute row uses the marks of component i, and its options
                        // come from getRatingItems whenever the config's customIconOnReview is
                        // non-null.
                        workAttributes?.forEach { attribute ->
                            val review = scoringComponents?.get(i)
                            val reviewModel = ReviewRateViewModel()
                            reviewModel.stepTitle.set(counterStep)
                            reviewModel.question.set(attribute.name)
                            reviewModel.workAttributeId.set(attribute.id)
                            reviewModel.scoringMechanism.set( scoringMechanism ) //work_attributes

                            val ratings = ArrayList<RatingItem>()
                            review?.scoringMarks?.forEach {
                                val iconUrl: String
                                // A missing customIconOnReview value in the config counts as
                                // false.
                                if (PrefShareUtil.getConfig().customIconOnReview == true && it.iconUrl != null) {
                                    iconUrl = it.iconUrl
                                } else {
                                    iconUrl = ""
                                }

                                ratings.add(
                                    RatingItem(
                                        if (it.id == null) -1 else it.id
                                    )
                                        .setName(it.name ?: "")
                                        .setScore(it.percentage ?: 0f)
                                        .setIconUrl(iconUrl)
                                        .setColorHex(it.colorHex ?: "")
                                        .setShowWeakness_2(it.isShowWeakness)
                                        .setShowStrength_2(it.isShowStrength)
                                        .setRequiredStrength_2(it.isRequireStrength)
                                        .setRequiredWeakness_2(it.isRequireWeakness)
                                )
                            }

                            review?.let {
                                PrefShareUtil.getConfig().customIconOnReview?.let { customIcon ->
                                    reviewModel.ratingItems.addAll(getRatingItems(it, customIcon))
                                }
                            }

                            // The matching review prefills the comment and the selected rating.
                            // The selected id comes from the first choice's scoring mark, and the
                            // other fields come from the review's own scoring mark. A missing mark
                            // gives -1, empty text, a score of 0, and flags that default to true.
                            reviews.forEach {
                                // An empty choice list matches no attribute. When several reviews match
                                // the same attribute, the last one wins.
                                if (it.reviewChoices?.firstOrNull()?.workAttribute?.id == attribute.id) {
                                    reviewModel.comment.set( it.comment ) //comment

                                    reviewModel.selectedRating.set(
                                        RatingItem( it.reviewChoices?.get(0)?.scoringMark?.id ?: -1)
                                            .setColorHex( it.scoringMark?.colorHex ?: "")
                                            .setName( it.scoringMark?.name ?: "")
                                            .setScore( it.scoringMark?.percentage ?: 0f)
                                            .setIconUrl( it.scoringMark?.iconUrl ?: "" )
                                            .setShowWeakness_2(it.scoringMark?.isShowWeakness ?: true)
                                            .setShowStrength_2(it.scoringMark?.isShowStrength ?: true)
                                            .setRequiredStrength_2(it.scoringMark?.isRequireStrength ?: true)
                                            .setRequiredWeakness_2(it.scoringMark?.isRequireWeakness ?: true)
                                    )
                                }
                            }

                            reviewWizardList.add(ReviewWizardItem(0).setReviewRateViewModel( reviewModel ))

                        }
                    }
                    else -> {
                        // Expects at least one review, since reviews[0] throws
                        // IndexOutOfBoundsException on an empty list. Every component in this
                        // branch is prefilled from that same first review.
                        val review = reviews[0]
                        val scoringComponent = scoringComponents?.get(i)
                        val reviewModel = ReviewRateViewModel()
                        reviewModel.stepTitle.set(counterStep)
                        reviewModel.question.set(scoringComponent?.question)

                        reviewModel.scoringMechanism.set( scoringMechanism )

                        val ratings = ArrayList<RatingItem>()
                        scoringComponent?.scoringMarks?.forEach {
                            val iconUrl: String
                            if (PrefShareUtil.getConfig().customIconOnReview == true && it.iconUrl != null) {
                                iconUrl = it.iconUrl
                            } else {
                                iconUrl = ""
                            }

                            ratings.add(
                                RatingItem(
                                    if (it.id == null) -1 else it.id
                                )
                                    .setName(it.name ?: "")
                                    .setScore(it.percentage ?: 0f)
                                    .setIconUrl(iconUrl)
                                    .setColorHex(it.colorHex ?: "")
                                    .setShowWeakness_2(it.isShowWeakness)
                                    .setShowStrength_2(it.isShowStrength)
                                    .setRequiredStrength_2(it.isRequireStrength)
                                    .setRequiredWeakness_2(it.isRequireWeakness)
                            )
                        }

                        scoringComponent?.let {
                            PrefShareUtil.getConfig().customIconOnReview?.let { customIcon ->
                                reviewModel.ratingItems.addAll(getRatingItems(it, customIcon))
                            }
                        }

                        // The comment and the selected rating come from the first review. Without
                        // a scoring mark, the selection has id -1 and all its flags are true.
                        reviewModel.comment.set( review.comment ) //comment

                        reviewModel.selectedRating.set(
                            RatingItem( review.scoringMark?.id ?: -1)
                                .setColorHex( review.scoringMark?.colorHex ?: "")
                                .setName( review.scoringMark?.name ?: "")
                                .setScore( review.scoringMark?.percentage ?: 0f)
                                .setIconUrl(review.scoringMark?.iconUrl ?: "")
                                .setShowWeakness_2(review.scoringMark?.isShowWeakness ?: true)
                                .setShowStrength_2(review.scoringMark?.isShowStrength ?: true)
                                .setRequiredStrength_2(review.scoringMark?.isRequireStrength ?: true)
                                .setRequiredWeakness_2(review.scoringMark?.isRequireWeakness ?: true)
                        )

                        reviewWizardList.add(ReviewWizardItem(0).setReviewRateViewModel( reviewModel ))

                        // Both steps advance the counter before building their titles, so with one
                        // component the three rows read steps 1, 2 and 3 of 3.
                        val strengthStepTitle = String.format( Locale.getDefault(), LocaleProvider.getString("Step %d of %d"),  ++stepNumber, stepMax )
                        val skillForStrengthReviewWizardViewModel = SkillReviewWizardViewModel()
                        skillForStrengthReviewWizardViewModel.stepTitle.set(strengthStepTitle)
                        skillForStrengthReviewWizardViewModel.question.set( recognitionQuestion )

                        // The skill and comment are prefilled only when the review has a strength.
                        // The weakness step below follows the same rule.
                        if (review.strength != null) {
                            skillForStrengthReviewWizardViewModel.skillName.set( review.strength.skill ) //skill name
                            skillForStrengthReviewWizardViewModel.comment.set( review.strength.comment ) //comment
                        }

                        reviewWizardList.add(ReviewWizardItem(1).setSkillReviewWizardViewModel(skillForStrengthReviewWizardViewModel))

                        val weaknessStepTitle = String.format( Locale.getDefault(), LocaleProvider.getString("Step %d of %d"),  ++stepNumber, stepMax )
                        val skillForWeaknessReviewWizardViewModel = SkillReviewWizardViewModel()
                        skillForWeaknessReviewWizardViewModel.stepTitle.set(weaknessStepTitle)
                        skillForWeaknessReviewWizardViewModel.question.set( feedbackQuestion )

                        if (review.weakness != null) {
                            skillForWeaknessReviewWizardViewModel.skillName.set( review.weakness.skill ) //skill name
                            skillForWeaknessReviewWizardViewModel.comment.set( review.weakness.comment ) //comment
                        }

                        reviewWizardList.add(ReviewWizardItem(2).setSkillReviewWizardViewModel(skillForWeaknessReviewWizardViewModel))

                    }
                }
            }
        }

        return reviewWizardList
    }

    /**
     * Maps each task through convertTask into a type-2 row. A null input or empty data gives an
     * empty list with a new PaginationResponseModel when no pagination is present.
     */
    fun convertTasks(models: DataPaginationResponseModel<TaskResponseModel>?): DataPaginationResponseModel<TaskItem> {
        val taskItems = ArrayList<TaskItem>()

        if (models != null) {
            if (models.data?.size ?: 0 > 0) {
                models.data?.forEach {
                    taskItems.add(TaskItem(2).setItemTaskViewModel(convertTask(it)))
                }
            }
        }

        return DataPaginationResponseModel<TaskItem>().setData(taskItems)
            .setPagination(models?.pagination ?: DataPaginationResponseModel.PaginationResponseModel())
    }

    /**
     * A null id becomes -1, and only type "goal" counts as a goal here, whereas convertDetailTask
     * treats every type except "task" as a goal. An overdue task always gets the overdue icon.
     * Otherwise the lower-cased state picks the icon, and if no state matches, the measurement's
     * color sets a colored circle, or iconStatus becomes -1.
     */
    fun convertTask(task: TaskResponseModel): ItemTaskViewModel {
        val taskViewModel = ItemTaskViewModel(if(task.id == null) -1 else task.id!!, if (task.type == "goal") true else false)

        taskViewModel.taskName.set(task.name) //taskName

        val stateIsOverdue = task.isOverdue
        if (stateIsOverdue) { //iconStatus
            taskViewModel.iconStatus.set(R.drawable.ic_status_overdue)
            taskViewModel.colorProgress.set( Color.WHITE ) //colorProgress
        } else {
            taskViewModel.colorProgress.set( Color.WHITE ) //colorProgress
            when(task.stateObject?.state?.lowercase(Locale.getDefault())) {
                "completed" -> { taskViewModel.iconStatus.set(R.drawable.ic_status_complete_green_24dp) }
                "reviewed" -> { taskViewModel.isReviewed.set(true); taskViewModel.iconStatus.set(R.drawable.ic_status_reviewed_24dp) }
                "problem" -> { taskViewModel.iconStatus.set(R.drawable.ic_status_overdue) }
                else -> {
                    if (task.measurement != null) {
                        if (task.measurement.progressColorHex != null) {
                            taskViewModel.colorProgress.set(Color.parseColor( "#${task.measurement.progressColorHex}" ))
                            taskViewModel.iconStatus.set(R.drawable.circle)
                        } else {
                            taskViewModel.colorProgress.set( Color.WHITE )
                            taskViewModel.iconStatus.set( -1 )
                        }
                    } else {
                        taskViewModel.iconStatus.set( -1 )
                    }
                }
            }
        }

        return taskViewModel
    }

    /**
     * Maps the page exactly as convertTasks does, turning each task into a type-2 row and keeping
     * the pagination.
     */
    fun convertTasksInvolved(
        isFilter: Boolean,
        isLoadMore: Boolean,
        models: DataPaginationResponseModel<TaskResponseModel>?
    ): DataPaginationResponseModel<TaskItem> {
        val taskItems = ArrayList<TaskItem>()

        if (models != null) {
            if (models.data?.size ?: 0 > 0) {
                models.data?.forEach {
                    taskItems.add(TaskItem(2).setItemTaskViewModel(convertTask(it)))
                }
            }
        }

        return DataPaginationResponseModel<TaskItem>().setData(taskItems)
            .setPagination(models?.pagination ?: DataPaginationResponseModel.PaginationResponseModel())
    }

    /**
     * Emits an "Approved labels" header of type 0 followed by the predefined labels of type 1,
     * then a "Custom labels" header followed by the others. A section is left out when its list is
     * null or empty. StringModelHandler.convertStringsCheckbox marks each label against
     * selectedLabels.
     */
    fun convertLabels(model: DataResponseModel<LabelResponseModel>, selectedLabels: ArrayList<String>): ArrayList<LabelItem> {
        val labelsList = ArrayList<LabelItem>()

        if (model.data?.predefined != null && model.data.predefined.isNotEmpty()) {
            labelsList.add(LabelItem(0).setHeaderString(
                LocaleProvider.getString("Approved labels")
            ))

            val predefinedList = StringModelHandler.convertStringsCheckbox(model.data.predefined, selectedLabels)
            predefinedList.forEach {
                labelsList.add(LabelItem(1).setLabel(it))
            }
        }

        if (model.data?.others != null && model.data.others.isNotEmpty()) {
            labelsList.add(LabelItem(0).setHeaderString(
                LocaleProvider.getString("Custom labels")
            ))

            val othersList = StringModelHandler.convertStringsCheckbox(model.data.others, selectedLabels)
            othersList.forEach {
                labelsList.add(LabelItem(1).setLabel(it))
            }
        }

        return labelsList
    }

    /**
     * Always returns a one-element list whose single item holds both label lists. A list stays
     * empty when its source is null or empty.
     */
    fun convertLabel(model: DataResponseModel<LabelResponseModel>, selectedLabels: ArrayList<String>): ArrayList<LabelSuggestionItem> {
        val labelsList = ArrayList<LabelSuggestionItem>()

        var predefinedList = ArrayList<String>()
        var othersList = ArrayList<String>()

        if (model.data?.predefined != null && model.data.predefined.isNotEmpty()) {
            predefinedList.addAll(model.data.predefined)
        }

        if (model.data?.others != null && model.data.others.isNotEmpty()) {
            othersList.addAll(model.data.others)
        }

        labelsList.add(LabelSuggestionItem()
            .setPredefined(predefinedList)
            .setOthers(othersList)
        )

        return labelsList
    }
}
