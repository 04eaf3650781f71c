/*
 * Turns network response models for users, positions, tasks, skills and values into the item and
 * view-model objects that the app's lists bind to. Each public function walks its response data in
 * order and builds items through chained setters. Where a list has sections, it inserts header
 * items at computed indexes. The paginated converters pass the incoming pagination through
 * unchanged, so callers can keep requesting pages. Labels come from LocaleProvider.getString, and
 * some rows depend on PrefShareUtil config and BuildConfig.FLAVOR, so output reflects that global
 * state at call time. convertUserProfile assembles the profile screen from the private
 * itemProfileReview and getUserCurrentTask, and convertUserGroup reuses convertUser.
 */
package co.norrilin.performance.modelhandler

import android.content.Context
import android.graphics.Color
import co.norrilin.performance.BuildConfig
import co.norrilin.performance.R
import co.norrilin.performance.ext.fromHtml
import co.norrilin.performance.ext.iso8601toDateTime
import co.norrilin.performance.ext.printToPattern
import co.norrilin.performance.models.item.AssigneeSuggestionItem
import co.norrilin.performance.models.item.AssignerSuggestionItem
import co.norrilin.performance.models.item.ProfileItem
import co.norrilin.performance.models.item.SkillItem
import co.norrilin.performance.models.item.SkillReviewedItem
import co.norrilin.performance.models.item.SubordinateItem
import co.norrilin.performance.models.item.SwitchRoleItem
import co.norrilin.performance.models.item.UserGroupItem
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.models.item.UserProfileDetailItem
import co.norrilin.performance.models.item.ValueItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.DataPaginationResponseModel.PaginationResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.SkillCultureDetailResponseModel
import co.norrilin.performance.models.response.SkillResponseModel
import co.norrilin.performance.models.response.SkillReviewedResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.models.response.UserGroupResponseModel
import co.norrilin.performance.models.response.UserPositionResponseModel
import co.norrilin.performance.models.response.UserResponseModel
import co.norrilin.performance.models.response.V2ValueResponseModel
import co.norrilin.performance.models.response.ValueCommentResponseModel
import co.norrilin.performance.models.response.ValueCountResponseModel
import co.norrilin.performance.models.response.ValueDetailResponseModel
import co.norrilin.performance.models.response.ValueResponseModel
import co.norrilin.performance.models.zip.ProfileZipModel
import co.norrilin.performance.models.zip.SubordinateZipModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.viewmodel.ItemStringViewModel
import co.norrilin.performance.viewmodel.review.ItemSkillReviewedViewModel
import co.norrilin.performance.viewmodel.skill.ItemSkillHeaderPrivateViewModel
import co.norrilin.performance.viewmodel.skill.ItemSkillHistoryViewModel
import co.norrilin.performance.viewmodel.task.ItemTaskHistoryViewModel
import co.norrilin.performance.viewmodel.user.EditUserProfileViewModel
import co.norrilin.performance.viewmodel.user.profile.ItemProfileFilterViewModel
import co.norrilin.performance.viewmodel.user.profile.ItemProfilePrivateViewModel
import co.norrilin.performance.viewmodel.user.profile.ItemProfileScoreV1ViewMode
import co.norrilin.performance.viewmodel.user.profile.ItemProfileScoreV2ViewMode
import co.norrilin.performance.viewmodel.user.profile.ItemProfileUserViewModel
import co.norrilin.performance.viewmodel.value.ItemSeeAllV2ViewModel
import co.norrilin.performance.viewmodel.value.ItemValueCommentV2ViewModel
import co.norrilin.performance.viewmodel.value.ItemValueHeaderViewModel
import co.norrilin.performance.viewmodel.value.ItemValueHistoryV2ViewModel
import java.util.Locale

/**
 * Holds no fields of its own. Each function that returns a list builds a new one per call, so the
 * converters can be called in any order and from separate screens.
 */
object UserModelHandler {

    /**
     * Builds the position-detail rows for one user in a fixed order: picture and name, position
     * name, an optional org unit, the active date range, then three config-driven groups. Returns
     * an empty list when models or its data is null.
     */
    fun convertUserProfilePositionDetails(models: DataResponseModel<UserResponseModel>?): ArrayList<UserProfileDetailItem> {
        val results: ArrayList<UserProfileDetailItem> = ArrayList()
        // Local helper shared by every labeled row after the first two. It drops null or empty
        // content, so a missing info field adds no row at all instead of a blank one.
        fun add(label: String, string: String?) {
            if (string.isNullOrEmpty()) return
            results.add(UserProfileDetailItem(2).setHeaderText(label).setContentText(string))
        }

//        start listing the data
        models?.data?.let { item ->
            item.apply {
                // The first two rows are added directly, not through add, so they appear even when
                // profilePicture, name or jobTitle is null.
                results.add(UserProfileDetailItem(0).setUserProfileUrl(this.profilePicture).setHeaderText(this.name))
                results.add(UserProfileDetailItem(1).setHeaderText("Position Name").setContentText(this.jobTitle).setMarginTop(32))
                // The org unit row is emitted only in the build flavor whose name equals this
                // literal. Every other flavor skips it.
                if ("pegadaian" == BuildConfig.FLAVOR) {
                    add("Org Unit Name", this.info?.orgUnit)
                }

                // Both ends of the range use the pattern "dd MMM yyyy". A missing start date
                // leaves activeDateText null instead of skipping the row.
                val activeDateText = this.placement.startsAt?.iso8601toDateTime()?.printToPattern("dd MMM yyyy")
                // An open-ended placement, with endsAt null or empty, shows the localized "Now" as
                // its end. The else branch relies on the isNullOrEmpty contract to treat endsAt as
                // non-null without a safe call.
                val activeDateEndText = if (this.placement.endsAt.isNullOrEmpty()) LocaleProvider.getString("Now") else this.placement.endsAt.iso8601toDateTime().printToPattern("dd MMM yyyy")

                // The interpolated text always contains " - ", so it is never empty and add always
                // emits this row.
                add("Active Date", "$activeDateText - $activeDateEndText")

                // profilePositionDetails is a list of keys from config. Its order sets the row
                // order, keys other than the three matched below are ignored, and a key whose info
                // field is empty adds nothing.
                val userProfileCompanyListOrgUnit = PrefShareUtil.config.profilePositionDetails
                if (userProfileCompanyListOrgUnit.isNotEmpty()) {
                    // A row carrying only a 24 top margin is added before this group whenever the
                    // config list is non-empty, even if none of its keys later produce a row.
                    results.add(UserProfileDetailItem(2).setMarginTop(24))
                    userProfileCompanyListOrgUnit.forEach {
                        when (it) {
                            "region" -> add("Region", this.info?.region)
                            "area" -> add("Area", this.info?.area)
                            "work_unit" -> add("Work Unit", this.info?.workUnit)
                        }
                    }
                }

                // The background keys get no spacer row of their own, so their rows follow the
                // previous group directly.
                val userProfileCompanyListHierarchy = PrefShareUtil.config.profilePositionBackground
                if (userProfileCompanyListHierarchy.isNotEmpty()) {
                    userProfileCompanyListHierarchy.forEach {
                        when (it) {
                            "directorate" -> add("Directorate", this.info?.directorate)
                            "division" -> add("Division", this.info?.division)
                            "department" -> add("Departement", this.info?.department)
                        }

                    }
                }

                // The location group adds its own spacer. A key such as "region" that appears both
                // here and in profilePositionDetails produces a Region row in each group.
                val userProfileCompanyListLocation = PrefShareUtil.config.profileRegion
                if (userProfileCompanyListLocation.isNotEmpty()) {
                    results.add(UserProfileDetailItem(2).setMarginTop(24))
                    userProfileCompanyListLocation.forEach {
                        when (it) {
                            "region" -> add("Region", this.info?.region)
                            "city" -> add("City", this.info?.city)
                            "country" -> add("Country", this.info?.country)
                        }
                    }
                }

            }
        }
        return results
    }

    /**
     * Builds one page of the switch-role list. Section headers are added only when isNotLoadMore
     * is true, that is, on a refresh. placementId decides which rows are marked as in use, as
     * explained below.
     */
    fun convertUserProfilePositionItem(models: DataPaginationResponseModel<UserPositionResponseModel>?, placementId: Int, isNotLoadMore: Boolean): DataPaginationResponseModel<SwitchRoleItem> {
        val dataList = arrayListOf<SwitchRoleItem>()
        // These flags limit each header to one per call. isFirstCurrent flips only on a refresh,
        // so during load-more every current item takes the current branch.
        var isFirstCurrent = false
        var isFirstNoCurrent = false

        models?.data?.let {
            for (item in it) {
                // On a refresh, only the first current item takes this branch, and later current
                // items fall into the else branch under "Previous". Example: items [current A,
                // current B, past C] give Current, A, Previous, B, C.
                if (item.isCurrent && !isFirstCurrent) {
                    if (isNotLoadMore) {
                        // The header is inserted at index 0, not appended, so it leads even when
                        // past items came first. Example: on a refresh, items [past C, current A]
                        // first give Previous, C, then become Current, A, Previous, C.
                        dataList.add(0, SwitchRoleItem(0).setHeaderName(LocaleProvider.getString("Current")).setHeaderTextColor(R.color.n_600).setMarginTop(8).setMarginBottom(8))
                        isFirstCurrent = true
                    }

                    // The second setIsBeingUsed overrides item.beingUsed. The current entry counts
                    // as in use when its placementId matches, or when the caller passes -1 or 0
                    // for placementId. The entry goes to index 1, or to index 0 when the list is
                    // still empty. On a refresh, index 0 holds the "Current" header added at index
                    // 0. Because of this, the current entry always sits above any "Previous" rows
                    // appended earlier in the loop.
                    dataList.add(minOf(1, dataList.size), SwitchRoleItem(1).setIsBeingUsed(item.beingUsed).setDescription(item.user?.info?.orgUnit).setName(item.name).setUserPositionId(item.id).setPlacementId(item.placementId)
                            .setUnseenCount(item.unseenCount).setIsBeingUsed(item.placementId == placementId || placementId == -1 || placementId == 0).setIsBorderVisible(false).setIsIconVisible(false).setHeaderTextSize(16))

                } else {
                    // The "Previous" header is appended once at the current end of the list, and
                    // only on a refresh. Load-more pages add their past rows without a header.
                    if (!isFirstNoCurrent && isNotLoadMore) {
                        dataList.add(SwitchRoleItem(0).setHeaderName(LocaleProvider.getString("Previous")).setHeaderTextColor(R.color.n_600).setMarginTop(24))
                        isFirstNoCurrent = true
                    }

                    // Here too the second setIsBeingUsed replaces item.beingUsed. Unlike the
                    // current row, a past row counts as in use only when its placementId exactly
                    // equals the argument, so -1 or 0 marks no past row.
                    dataList.add(SwitchRoleItem(1).setIsBeingUsed(item.beingUsed).setDescription(item.user?.info?.orgUnit).setName(item.name).setUserPositionId(item.id).setPlacementId(item.placementId)
                            .setUnseenCount(item.unseenCount).setIsBeingUsed(item.placementId == placementId).setMarginTop(8).setIsBorderVisible(false).setIsIconVisible(false).setHeaderTextSize(16))
                }
            }
        }

        // Pagination is passed through unchanged. It is null when models is null, and in that case
        // the list is also empty.
        return DataPaginationResponseModel(dataList, models?.pagination)
    }

    /**
     * Uses the same grouping and index rules as convertUserProfilePositionItem, but with its own
     * margins. The in-use flag comes straight from item.beingUsed, with no placementId override.
     */
    fun convertUserPositionSwitchRoleItem(models: DataPaginationResponseModel<UserPositionResponseModel>?, isNotLoadMore: Boolean): DataPaginationResponseModel<SwitchRoleItem> {
        val dataList = arrayListOf<SwitchRoleItem>()
        var isFirstCurrent = false
        var isFirstNoCurrent = false

        models?.data?.let {
            for (item in it) {
                if (item.isCurrent && !isFirstCurrent) {
                    if (isNotLoadMore) {
                        dataList.add(0, SwitchRoleItem(0).setHeaderName(LocaleProvider.getString("Current")).setMarginTop(16).setMarginBottom(12))
                        isFirstCurrent = true
                    }

                    // On a load-more page the list may still be empty, so the row goes to index 0.
                    // Otherwise it goes to index 1. Example: a load-more page [past C, current A]
                    // gives C at 0 and A at minOf(1, 1) = 1, so the order is C, A.
                    dataList.add(minOf(1, dataList.size), SwitchRoleItem(1).setIsBeingUsed(item.beingUsed).setDescription(item.user?.info?.orgUnit).setName(item.name).setUserPositionId(item.id)
                            .setPlacementId(item.placementId).setUnseenCount(item.unseenCount))

                } else {
                    // the item right below the "Previous" header gets no top margin
                    var marginTop = 16
                    // Only the first past row on a refresh, directly under the header, gets top
                    // margin 0. Every other past row, including all rows of a load-more page, gets
                    // 16.
                    if (!isFirstNoCurrent && isNotLoadMore) {
                        dataList.add(SwitchRoleItem(0).setHeaderName(LocaleProvider.getString("Previous")).setMarginTop(24).setMarginBottom(12))
                        isFirstNoCurrent = true
                        marginTop = 0
                    }

                    dataList.add(SwitchRoleItem(1).setIsBeingUsed(item.beingUsed).setDescription(item.user?.info?.orgUnit).setName(item.name).setUserPositionId(item.id).setPlacementId(item.placementId)
                            .setUnseenCount(item.unseenCount).setMarginTop(marginTop))
                }
            }
        }

        return DataPaginationResponseModel(dataList, models?.pagination)
    }

    /**
     * Wraps getUserCurrentTask into a fresh list. An empty input gives an empty list.
     */
    fun convertProfileGoalChildList(models: ArrayList<TaskResponseModel>): ArrayList<ProfileItem> {
        val dataList = arrayListOf<ProfileItem>()
        dataList.addAll(getUserCurrentTask(models))
        return dataList
    }

    /**
     * Builds a Manager section and then a Subordinates section. Each header is inserted only when
     * its section received at least one row.
     */
    fun convertSubordinates(zipModel: SubordinateZipModel): ArrayList<SubordinateItem> {
        val dataList = ArrayList<SubordinateItem>()

        if (zipModel.parent != null) {
            zipModel.parent.apply {
                dataList.add(SubordinateItem(2).setUserItem(UserItem().setUserId(this.id).setName(this.name).setUserProfileUrl(this.profilePicture).setRole(this.jobTitle)
                        .setWorkloadStatus(this.workloadStatus).setPlacementId(this.placementId)))
            }

            if (dataList.isNotEmpty()) {
                // The header is inserted at index 0 so it sits above the manager row added just
                // before it.
                dataList.add(0, SubordinateItem(1).setHeaderString(LocaleProvider.getString("Manager")))
            }
        }

        if (!zipModel.children.isNullOrEmpty()) {
            // index marks where the subordinate block starts: 0 without a manager, 2 with one. The
            // header at index is then inserted directly before the first child. Example: with a
            // manager and two children, the list becomes Manager, parent, Subordinates, child,
            // child.
            val index: Int = dataList.size
            zipModel.children?.forEach {
                // Role, workload status and placement come from the child's first position only. A
                // child with no positions gets null for all three.
                dataList.add(SubordinateItem(2).setUserItem(UserItem().setUserId(it.id).setName(it.name).setUserProfileUrl(it.profilePicture).setRole(it.positions.firstOrNull()?.name)
                        .setWorkloadStatus(it.positions.firstOrNull()?.workloadStatus).setPlacementId(it.positions.firstOrNull()?.placementId)))
            }

            if (dataList.size > index)
                dataList.add(index, SubordinateItem(1).setHeaderString(LocaleProvider.getString("Subordinates")))
        }

        return dataList
    }

    /**
     * Copies the user's fields into the observable fields of a new EditUserProfileViewModel. Every
     * info-based field is set to null when info is null.
     */
    fun convertUserForEdit(model: UserResponseModel): EditUserProfileViewModel {
        val viewModel = EditUserProfileViewModel()

        viewModel.photoUserUrl.set(model.profilePicture)
        viewModel.name.set(model.name)
        viewModel.phoneNumber.set(model.phoneNumber)
        viewModel.jobTitle.set(model.jobTitle)

        viewModel.city.set(model.info?.city)
        viewModel.region.set(model.info?.region)
        viewModel.division.set(model.info?.division)
        viewModel.jobRole.set(model.info?.jobRole)
        viewModel.department.set(model.info?.department)
        viewModel.directorate.set(model.info?.directorate)
        viewModel.jobFunction.set(model.info?.jobFunction)
        viewModel.salaryLevel.set(model.info?.salaryLevel)

        return viewModel
    }

    /**
     * Produces one history row per task, in response order. The pagination of model is not carried
     * into the result.
     */
    fun convertUserTaskHistory(model: DataPaginationResponseModel<TaskResponseModel>): ArrayList<ItemTaskHistoryViewModel> {
        val dataList = arrayListOf<ItemTaskHistoryViewModel>()
        var isFirstItem = true

        model.data?.let {
            for (item in it) {
                val task = ItemTaskHistoryViewModel(item.id, false)
                // Takes the name from the first involvement whose role is exactly "assigner" and
                // ignores any later ones. The name is null when there is none.
                val assigner = item.involvements.firstOrNull { it.role == "assigner" }?.user?.name

                task.title.set(item.name)
                // The subtitle is an HTML fragment, a grey label followed by the name, parsed by
                // fromHtml. When the task has a scoring mark, it is replaced at 266 with the
                // "Reviewed by" label.
                task.subTitle.set("<font color='#9BA4AC'>${LocaleProvider.getString("Report to")}</font> $assigner".fromHtml())
                task.secondSubTitle.set(item.updateAtISO8016?.iso8601toDateTime()?.printToPattern("MMM dd, yyyy"))
                task.withArrow.set(false)
                task.withMarginBottom.set(true)
                task.backgroundType.set(0)

                item.scoringMark?.let { mark ->
                    task.rateTitle.set(mark.name)
                    // colorHex is prefixed with '#' here, so it must hold bare hex digits.
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    task.rateColor.set(Color.parseColor("#${mark.colorHex}"))
                    task.subTitle.set("<font color='#9BA4AC'>${LocaleProvider.getString("Reviewed by")}</font> $assigner".fromHtml())
                }

                // The flag is local to the call, so only the first row of each call gets the top
                // margin. On paged use, that means the first row of every page.
                if (isFirstItem) {
                    isFirstItem = false
                    task.withMarginTop.set(true)
                }

                // Marks the row as a goal only when the type is exactly "goal". Any other type is
                // shown as a task.
                task.asGoal.set(item.type == "goal")

                dataList.add(task)
            }
        }

        return dataList
    }

    /**
     * Puts a header item first, then one row per input item. The header's first argument is the
     * result of PrefShareUtil.isCurrentUserById(userId).
     */
    fun convertUserWeakness(userId: Int, models: ArrayList<SkillReviewedResponseModel>): ArrayList<SkillReviewedItem> {
        val results: ArrayList<SkillReviewedItem> = arrayListOf()
        results.add(SkillReviewedItem(0).setHeaderPrivateViewModel(
                ItemSkillHeaderPrivateViewModel(PrefShareUtil.isCurrentUserById(userId), true, true)
        ))

        models.forEach { item ->
            ItemSkillReviewedViewModel(item.task?.id).apply {
                imageUserUrl.set(item.from?.profilePicture.orEmpty())
                // The comment is wrapped in literal double quotes before HTML parsing. A null
                // comment leaves the field unset.
                item.comment?.let { this.comment.set("\"$it\"".fromHtml()) }
                item.task?.name?.let {
                    // The task name sits in a font tag whose color is
                    // PrefShareUtil.getAccentColor(), so that value must be usable as an HTML
                    // color attribute.
                    this.relatedTask.set("${LocaleProvider.getString("On")}<font color='${PrefShareUtil.getAccentColor()}'> $it </font>".fromHtml())
                }

                title.set("${LocaleProvider.getString("Given by")} ${item.from?.name}")
                date.set(item.createdAtISO8016?.iso8601toDateTime()?.printToPattern("MMM dd, yyyy"))

            }.run {
                results.add(SkillReviewedItem(1).setSkillReviewedViewModel(this))
            }
        }
        return results
    }

    /**
     * Builds the same rows as the list above but without a header item. The comment and task text
     * go through String.format with %s, which gives the same text as plain interpolation.
     */
    fun convertUserStrengths(models: ArrayList<SkillReviewedResponseModel>): ArrayList<SkillReviewedItem> {
        val results: ArrayList<SkillReviewedItem> = arrayListOf()

        models.forEach { item ->
            ItemSkillReviewedViewModel(item.task?.id).apply {
                imageUserUrl.set(item.from?.profilePicture.orEmpty())
                item.comment?.let { this.comment.set(String.format("\"%s\"", it).fromHtml()) }
                item.task?.name?.let { this.relatedTask.set(String.format("${LocaleProvider.getString("On")}<font color='${PrefShareUtil.getAccentColor()}'> %s </font>", it).fromHtml()) }

                title.set("${LocaleProvider.getString("Given by")} ${item.from?.name}")
                date.set(item.createdAtISO8016?.iso8601toDateTime()?.printToPattern("MMM dd, yyyy"))

            }.run {
                results.add(SkillReviewedItem(1).setSkillReviewedViewModel(this))
            }

        }
        return results
    }

    /**
     * Value rows carry no task: the view model is created with a null task id, relatedTask is
     * cleared and no comment is set. endorsedAt is used without a safe call.
     */
    fun convertUserValues(models: ArrayList<ValueDetailResponseModel>): ArrayList<SkillReviewedItem> {
        val results: ArrayList<SkillReviewedItem> = arrayListOf()

        models.forEach { item ->
            ItemSkillReviewedViewModel(null).apply {
                imageUserUrl.set(item.from?.profilePicture.orEmpty())
                relatedTask.set(null)

                title.set("${LocaleProvider.getString("Given by")} ${item.from?.name}")
                date.set(item.endorsedAt.iso8601toDateTime().printToPattern("MMM dd, yyyy"))

            }.run {
                results.add(SkillReviewedItem(1).setSkillReviewedViewModel(this))
            }
        }
        return results
    }

    /**
     * Same row shape as convertUserValues, except that endorsedAt is read with safe calls, so a
     * missing date leaves the date field null.
     */
    fun convertUserSkillsCulture(models: ArrayList<SkillCultureDetailResponseModel>): ArrayList<SkillReviewedItem> {
        val results: ArrayList<SkillReviewedItem> = arrayListOf()

        models.forEach { item ->
            ItemSkillReviewedViewModel(null).apply {
                imageUserUrl.set(item.from?.profilePicture.orEmpty())

                title.set("${LocaleProvider.getString("Given by")} ${item.from?.name}")
                date.set(item.endorsedAt?.iso8601toDateTime()?.printToPattern("MMM dd, yyyy"))

            }.run {
                results.add(SkillReviewedItem(1).setSkillReviewedViewModel(this))
            }
        }
        return results
    }

    /**
     * Builds one page of received comments for one value type. A header is added on a refresh,
     * followed by one comment row per comment. Every row repeats the behavior title, icon and
     * count line taken from models.second.
     */
    fun convertValueCommentValueItem(context: Context, valueType: String, models: Pair<DataPaginationResponseModel<ValueCommentResponseModel>, DataResponseModel<ValueCountResponseModel>>,
                                     isRefresh: Boolean): DataPaginationResponseModel<ValueItem> {
        val dataList = arrayListOf<ValueItem>()

        // When models.first.data is null, no header and no rows are built, but the pagination is
        // still returned.
        models.first.data?.let {
            if (isRefresh) {
                // The two strength types choose the green thumb-up header. Any other valueType,
                // including an unrecognised one, gets the yellow "Improvement received" header.
                val viewModel = if (valueType == "skill_strength" || valueType == "value_strength") {
                    ItemValueHeaderViewModel(R.drawable.ic_social_thumb_up_alt_24_dp, R.drawable.circle_g200,
                            R.color.g_800, LocaleProvider.getString("Strength received"), isBackArrow = false,
                            background = R.color.g_100, showMore = false)
                } else {
                    ItemValueHeaderViewModel(R.drawable.ic_actions_feedback_24_dp, R.drawable.circle_y200,
                            R.color.y_800, LocaleProvider.getString("Improvement received"), isBackArrow = false,
                            background = R.color.y_100, showMore = false)
                }

                dataList.add(ValueItem(0).setProfileValueHeaderViewModel(viewModel))
            }

            for (i in 0 until it.size) {
                val comment = ItemValueCommentV2ViewModel().apply {
                    userName.set(it[i].fromUser.name)
                    jobTitle.set(it[i].fromUser.jobTitle)
                    imageUrl.set(it[i].fromUser.profilePicture)
                    this.comment.set(it[i].comment)
                    date.set(it[i].createdAt?.iso8601toDateTime()?.printToPattern("MMM dd, yyyy"))
                    // When there is no objective, the source title falls back to the raw source
                    // string, and the source id becomes -1.
                    sourceTitle.set(it[i].objective?.name ?: it[i].source)
                    sourceId.set(it[i].objective?.id ?: -1)

                    val countData = models.second.data
                    setBehaviorTitle(countData?.behaviorTitle)
                    setBehaviorIcon(countData?.behaviorImage?.iconUrl)

                    // Example: for a strength type with performanceCount 4 and cultureCount 2, the
                    // line reads "4 Performance · 2 Culture" with localized words. The two
                    // improvement types show only totalCount, and any other type leaves the line
                    // empty.
                    val count = when (valueType) {
                        "skill_strength", "value_strength" -> "${countData?.performanceCount} ${LocaleProvider.getString("Performance")} \u00B7 ${countData?.cultureCount} ${LocaleProvider.getString("Culture")}"
                        "skill_weakness", "value_weakness" -> "${countData?.totalCount} ${LocaleProvider.getString("Performance")}"
                        else -> ""
                    }

                    setBehaviorSubTitle(count)
                }

                dataList.add(ValueItem(2).setProfileValueCommentViewModel(comment))
            }
        }

        return DataPaginationResponseModel(dataList, models.first.pagination)
    }

    /**
     * Builds one page of behavior rows for one value type. The header choice on a refresh matches
     * convertValueCommentValueItem, and each response entry becomes one
     * ItemValueHistoryV2ViewModel row.
     */
    fun convertValuesValueItem(userId: Int, type: String, models: DataPaginationResponseModel<V2ValueResponseModel>, isRefresh: Boolean): DataPaginationResponseModel<ValueItem> {
        val dataList = arrayListOf<ValueItem>()

        models.data?.let {
            if (isRefresh) {
                val viewModel = if (type == "value_strength" || type == "skill_strength") {
                    ItemValueHeaderViewModel(R.drawable.ic_social_thumb_up_alt_24_dp, R.drawable.circle_g200,
                            R.color.g_800, LocaleProvider.getString("Strength received"), isBackArrow = false,
                            background = R.color.g_100, showMore = false)
                } else {
                    ItemValueHeaderViewModel(R.drawable.ic_actions_feedback_24_dp, R.drawable.circle_y200,
                            R.color.y_800, LocaleProvider.getString("Improvement received"), isBackArrow = false,
                            background = R.color.y_100, showMore = false)
                }

                dataList.add(ValueItem(0).setProfileValueHeaderViewModel(viewModel))
            }

            for (i in 0 until it.size) {
                val viewModel = ItemValueHistoryV2ViewModel(userId).apply {
                    title.set(it[i].behaviorTitle)

                    // Uses the same count format as the comment rows, but with counts from each
                    // entry instead of one shared count record.
                    val subTitle = when (type) {
                        "value_strength", "skill_strength" -> "${it[i].performanceCount} ${LocaleProvider.getString("Performance")} · ${it[i].cultureCount} ${LocaleProvider.getString("Culture")}"
                        "value_weakness", "skill_weakness" -> "${it[i].totalCount} ${LocaleProvider.getString("Performance")}"
                        else -> ""
                    }

                    this.subTitle.set(subTitle)
                    behaviorId = it[i].behaviorId
                    iconUrl = it[i].iconImageAttributes?.iconUrl
                    withMarginHorizontal = false
                    totalCount = it[i].totalCount
                    valueType.set(type)
                    useElevation = false
                    performanceCount = it[i].performanceCount

                    // cultureCount is copied for every type except "value_weakness", so the
                    // "skill_weakness" rows still receive it.
                    if (type != "value_weakness") {
                        cultureCount = it[i].cultureCount
                    }
                }

                dataList.add(ValueItem(1).setProfileValueHistoryV2ViewModel(viewModel))
            }
        }

        return DataPaginationResponseModel(dataList, models.pagination)
    }

    /**
     * Builds one row per culture value that has been received at least once. Values with
     * valueReceived 0 are dropped before indexing, so the first kept row gets the top margin.
     */
    fun convertCultureValues(userId: Int, models: DataResponseModel<ArrayList<ValueResponseModel>>): ArrayList<SkillItem> {
        val results: ArrayList<SkillItem> = arrayListOf()

        models.data?.filter { it.valueReceived != 0 }?.forEachIndexed { index, value ->
            ItemSkillHistoryViewModel(userId, "values").apply {
                setValueId(value.id)
                setCount(value.valueReceived)
                // When there is no icon image, the literal "url" is used as the icon URL.
                setIconUrl(value.iconImage?.secureUrl ?: "url")

                title.set(value.title)
                // The singular label is used only for exactly 1. Any other count, such as 3, uses
                // the default-locale format "%d" plus the plural label.
                subTitle.set(if (value.valueReceived == 1) "1 ${LocaleProvider.getString("Value")}" else String.format(Locale.getDefault(), "%d ${LocaleProvider.getString("Values")}", value.valueReceived))
                backgroundType.set(0)
                withMarginBottom.set(true)
                withMarginTop.set(index == 0)

            }.run {
                results.add(SkillItem(1).setSkillHistoryViewModel(this))
            }
        }
        return results
    }

    /**
     * Builds one row per skill with no filtering. The skill id is taken from cultureId, and the
     * culture and performance counts are copied for the detail screen.
     */
    fun convertSkillStrong(userId: Int, models: DataResponseModel<ArrayList<SkillResponseModel>>): ArrayList<SkillItem> {
        val results: ArrayList<SkillItem> = arrayListOf()

        models.data?.forEachIndexed { index, skill ->
            ItemSkillHistoryViewModel(userId, "strength").apply {
                setSkillId(skill.cultureId)
                setCultureCount(skill.cultureCount)
                setPerformanceCount(skill.performanceCount)

                title.set(skill.skill)
                // The singular label is used only when strengthCount is 1. A count of 0 or 5 uses
                // the plural form.
                subTitle.set(if (skill.strengthCount == 1) "1 ${LocaleProvider.getString("Strength")}" else String.format(Locale.getDefault(), "%d ${LocaleProvider.getString("Strengths")}", skill.strengthCount))

                backgroundType.set(0)
                withMarginBottom.set(true)
                withMarginTop.set(index == 0)

            }.run {
                results.add(SkillItem(1).setSkillHistoryViewModel(this))
            }
        }
        return results
    }

    /**
     * Like convertSkillStrong but for the improvement side. A header item built from
     * PrefShareUtil.isCurrentUserById(userId) comes first, and each row shows only the title and
     * the improvement count.
     */
    fun convertSkillWeak(userId: Int, models: DataResponseModel<ArrayList<SkillResponseModel>>): ArrayList<SkillItem> {
        val results: ArrayList<SkillItem> = arrayListOf()
        results.add(SkillItem(0).setHeaderPrivateViewModel(
                ItemSkillHeaderPrivateViewModel(PrefShareUtil.isCurrentUserById(userId), true, true)
        ))

        models.data?.forEachIndexed { index, skill ->

            ItemSkillHistoryViewModel(userId, "weakness").apply {
                title.set(skill.skill)
                // The count is formatted with the default locale and the singular "Improvement"
                // label for every count.
                subTitle.set(String.format(Locale.getDefault(), "%d ${LocaleProvider.getString("Improvement")}", skill.weaknessCount))
                backgroundType.set(0)
                withMarginBottom.set(true)
                withMarginTop.set(index == 0)

            }.run {
                results.add(SkillItem(1).setSkillHistoryViewModel(this))
            }
        }
        return results
    }

    /**
     * Returns an empty list for null or empty input. Otherwise each task goes through
     * TaskModelHandler.convertTask and is wrapped in the order received.
     */
    fun getUserCurrentTask(models: ArrayList<TaskResponseModel>?): ArrayList<ProfileItem> {
        val results: ArrayList<ProfileItem> = arrayListOf()

        if (models != null && models.isNotEmpty()) {
            models.map {
                TaskModelHandler.convertTask(it)
            }.forEach {
                results.add(ProfileItem(4).setItemTaskViewModel(it))
            }
        }

        return results
    }

    /**
     * Builds the performance block of the profile. It adds score cards chosen by userScore.type,
     * then up to three tasks from zipModel.taskReviewed with a See All action. If both are empty,
     * it may add a single fallback item.
     */
    private fun itemProfileReview(zipModel: ProfileZipModel): ArrayList<ProfileItem> {
        val results: ArrayList<ProfileItem> = arrayListOf()
        zipModel.userScore?.let {
            // Score types other than the two literals below produce no cards.
            when (it.type) {
                "score-v1" -> {
                    // Inside forEach, return@forEach skips only the current entry, like continue.
                    // A null entry is skipped before any permission check.
                    it.scores?.forEach { item ->

                        if (item == null) return@forEach

                        if (item.type == "task") {
                            // Only an explicit false permission hides the card. A null user or
                            // null permissions keeps it.
                            if (zipModel.user?.permissions?.profileTaskOverallPerformance == false) return@forEach
                        }

                        if (item.type == "goal") {
                            if (zipModel.user?.permissions?.profileGoalOverallPerformance == false) return@forEach
                        }

                        // Entries whose personal objectiveCount is null or 0.0 produce no card.
                        if ((item.personal?.objectiveCount ?: 0.0) == 0.0) return@forEach

                        ItemProfileScoreV1ViewMode().apply {

                            // Any type other than "task" is titled as objective performance.
                            title.set(if (item.type == "task") LocaleProvider.getString("Overall Task Performance") else LocaleProvider.getString("Overall Objective Performance"))

                            withScore.set(false)

                            item.personal?.scoringMark?.let { mark -> rateColor.set(Color.parseColor("#${mark.colorHex}")) }
                            rateName.set(item.personal?.scoringMark?.name)

                            // Math.round on a Double returns a Long by rounding half up. Example:
                            // 2.5 becomes 3, while 0.4 becomes 0, which leaves the count text
                            // unset even though 0.4 passed the zero check above.
                            Math.round(item.personal?.objectiveCount ?: 0.0).let { qtyReview ->
                                if (qtyReview > 0) {
                                    reviewCountDesc.set(if (item.type == "task") String.format(Locale.getDefault(), LocaleProvider.getString("Based on %d task(s) ongoing review"), qtyReview)
                                    else String.format(Locale.getDefault(), LocaleProvider.getString("Based on %d objective(s) ongoing review"), qtyReview))


                                }
                            }

                        }.run {
                            results.add(ProfileItem(1).setScoreV1ViewModel(this))
                        }

                    }
                }

                "score-v2" -> {
                    // A null or empty score list still adds one blank v2 card. That makes results
                    // non-empty, so the Performance History header follows.
                    if (it.scores.isNullOrEmpty()) {
                        val viewModel = ItemProfileScoreV2ViewMode()
                        results.add(ProfileItem(11).setScoreV2ViewModel(viewModel))
                    } else {
                        it.scores.forEach { item ->

                            if (item?.type == "task") {
                                if (zipModel.user?.permissions?.profileTaskOverallPerformance == false) return@forEach
                            }

                            if (item?.type == "goal") {
                                if (zipModel.user?.permissions?.profileGoalOverallPerformance == false) return@forEach
                            }

                            // Only task-type entries produce a v2 card. Goal entries and entries
                            // of any other type add nothing here.
                            if (item?.type == "task") {
                                ItemProfileScoreV2ViewMode().apply {
                                    type.set(item.type)

                                    // The score is formatted to two decimals in the default
                                    // locale, so the separator follows the device locale, for
                                    // example "3.50" or "3,50".
                                    personalScore.set(String.format(Locale.getDefault(), "%.2f", item.personal?.score ?: 0.0))
                                    personalTaskCount.set(Math.round(item.personal?.objectiveCount ?: 0.0).toString())
                                    personalManDays.set(Math.round(item.personal?.manDays ?: 0.0).toString())

                                    // The averages are kept as numbers. The average score stays a
                                    // Double, and the counts are rounded to Long.
                                    avgScore = item.average?.score ?: 0.0
                                    avgTaskCount = Math.round(item.average?.objectiveCount ?: 0.0)
                                    avgMandays = Math.round(item.average?.manDays ?: 0.0)

                                }.run {
                                    results.add(ProfileItem(11).setScoreV2ViewModel(this))
                                }
                            }

                        }


                    }
                }

            }

            // The header goes to index 0 of this function's list and is added only when at least
            // one score card was added.
            if (results.isNotEmpty()){
                results.add(0, ProfileItem(5).setHeaderName(LocaleProvider.getString("Performance History")))
            }

        }

        // This section needs a non-empty taskReviewed list and isReviewsVisibility to be exactly
        // true.
        if (!zipModel.taskReviewed.isNullOrEmpty() && zipModel.user?.isReviewsVisibility == true) {
            results.add(ProfileItem(5).setHeaderName(LocaleProvider.getString("Latest Performance Reviews")))
            // take(3) caps the section at three task rows, however many the response holds.
            zipModel.taskReviewed?.take(3)?.forEachIndexed { index, item ->

                val task = ItemTaskHistoryViewModel(item.id, false).apply {
                    title.set(item.name)
                    withArrow.set(true)

                    item.scoringMark?.let { mark ->
                        rateTitle.set(mark.name)
                        rateColor.set(Color.parseColor("#${mark.colorHex}"))
                    }
                }

                results.add(ProfileItem(2).setTaskHistoryViewModel(task))

                // The first task row gets background type 1, and each later row gets 2.
                if (index == 0) {
                    task.backgroundType.set(1)
                } else {
                    task.backgroundType.set(2)
                }

                task.asGoal.set(item.type == "goal")
            }
            // The See All action is added after the rows, whatever their count, and carries the
            // user's placementId.
            results.add(ProfileItem(6)
                    .setActionName(LocaleProvider.getString("See All Performance Reviews"))
                    .setActionType(0).setPlacementId(zipModel.user?.placementId))

        }

        // The fallback item is added only when nothing above was added, visibility is exactly
        // true, and at least one of the two overall-performance permissions is exactly true.
        if (results.isEmpty() && zipModel.user?.isReviewsVisibility == true) {
            if (zipModel.user?.permissions?.profileTaskOverallPerformance != true && zipModel.user?.permissions?.profileGoalOverallPerformance != true) return results
            results.add(ProfileItem(7))
        }

        return results
    }

    /**
     * Assembles the whole profile list in this order: user header, then time filter, performance,
     * values, skills and current tasks, then a locked or empty-state item. isAllDataLoaded false
     * skips the middle sections. The returned pagination belongs to the current-task list.
     */
    fun convertUserProfile(userId: Int, placementId: Int?, zipModel: ProfileZipModel, isAllDataLoaded: Boolean = true): DataPaginationResponseModel<ProfileItem> {
        val results = arrayListOf<ProfileItem>()

        if (zipModel.user != null) {
            // A missing user id becomes -1 in the header view model.
            val userViewModel = ItemProfileUserViewModel(zipModel.user?.id ?: -1).apply {
                userName.set(zipModel.user?.name)
                imageUserUrl.set(zipModel.user?.profilePicture)
                isManageable.set(zipModel.user?.workloadStatus == "manageable")
                showOtherPosition.set(zipModel.user?.permissions?.profileShowOtherPosition ?: false)
                // When isCurrentPosition is missing, the header treats the shown position as the
                // current one.
                isUseCurrentPosition.set(zipModel.user?.isCurrentPosition ?: true)
                userJobTitle.set(zipModel.user?.jobTitle)
                // The placementId field is set only when the caller supplies one. Otherwise the
                // view model keeps its own default.
                if (placementId != null) this.placementId.set(placementId)
                userOrgUnit.set(zipModel.user?.info?.orgUnit)

            }

            if (zipModel.parent != null) {
                userViewModel.parents.add(UserItem().setUserId(zipModel.parent.id).setName(zipModel.parent.name)
                        .setUserProfileUrl(zipModel.parent.profilePicture).setPlacementId(zipModel.parent.placementId))
            }

            if (!zipModel.children.isNullOrEmpty()) {
                zipModel.children.forEach {
                    userViewModel.children.add(UserItem().setUserId(it.id).setName(it.name).setUserProfileUrl(it.profilePicture).setPlacementId(it.positions.firstOrNull()?.placementId))
                }
            }

            // This flag is true only when there is neither a parent nor any child.
            userViewModel.showNoManagerAndSubordinate.set(userViewModel.parents.isEmpty() && userViewModel.children.isEmpty())

            results.add(ProfileItem(0).setUserViewModel(userViewModel))

            // Only an explicit false blocks the profile. The function then returns at once with
            // just the user header and a lock item, and the result carries no pagination.
            if (zipModel.user != null && zipModel.user?.permissions?.profileSee == false) {
                val item = ProfileItem(8).setPrivateProfilePrivate(
                        ItemProfilePrivateViewModel(LocaleProvider.getString("You are not allowed to see this Colleague's objectives"),
                                LocaleProvider.getString("We're sorry, but you do not have the permission to see this colleague's profile page"),
                                R.drawable.ic_lock_black_24dp))
                results.add(item)
                return DataPaginationResponseModel<ProfileItem>().setData(results)
            }
        }

        // This starts as an empty pagination object and is replaced only at 860, so the result
        // carries a non-null pagination unless taskCurrent supplies one that is null.
        var taskCurrentPagination: PaginationResponseModel? = PaginationResponseModel()

        if (isAllDataLoaded) {
            results.add(ProfileItem(5).setHeaderName(LocaleProvider.getString("Time Filter")))
            results.add(ProfileItem(10).setItemProfileFilterViewModel(ItemProfileFilterViewModel(null, null)))

            results.addAll(itemProfileReview(zipModel))

            val textValue = ItemStringViewModel().apply {
                string.set(LocaleProvider.getString("Values"))
                marginTop.set(24)
            }

            // The "Values" heading appears when either the strength list or the improvement list
            // has data.
            if (zipModel.strengthValue?.data.isNullOrEmpty().not() || zipModel.weaknessValue?.data.isNullOrEmpty().not())
                results.add(ProfileItem(15).setItemStringViewModel(textValue))


            if (!zipModel.strengthValue?.data.isNullOrEmpty()) {
                results.add(ProfileItem(13).setProfileValueHeaderViewModel(
                        ItemValueHeaderViewModel(R.drawable.ic_social_thumb_up_alt_24_dp, R.drawable.circle_g200,
                                R.color.g_800, LocaleProvider.getString("Strength"))))

                // At most three behaviors are shown. totalSize comes from pagination, not from the
                // data size, and missing pagination counts as 0. Example: totalSize 2 gives
                // background types 2 then 3, while totalSize 5 gives three rows of type 2 followed
                // by See All.
                zipModel.strengthValue?.data?.take(3)?.forEachIndexed { index, item ->
                    val viewModel = ItemValueHistoryV2ViewModel(userId).apply {
                        title.set(item.behaviorTitle)
                        subTitle.set("${item.totalCount} ${LocaleProvider.getString("Strength")}")
                        behaviorId = item.behaviorId
                        iconUrl = item.iconImageAttributes?.iconUrl
                        performanceCount = item.performanceCount
                        cultureCount = item.cultureCount
                        totalCount = item.totalCount
                        valueType.set("value_strength")

                        // the last item of a list shorter than three gets the closing background
                        backgroundType.set(
                                if (zipModel.strengthValue?.pagination?.totalSize ?: 0 < 3 && zipModel.strengthValue?.pagination?.totalSize
                                                ?: 0 == index + 1) 3 else 2)

                    }

                    results.add(ProfileItem(12).setProfileValueHistoryV2ViewModel(viewModel))

                }


                // See All appears only when totalSize is above 3. With exactly 3, all three rows
                // get type 2 and no See All row follows.
                if (zipModel.strengthValue?.pagination?.totalSize ?: 0 > 3)
                    results.add(ProfileItem(14).setProfileSeeAllV2(ItemSeeAllV2ViewModel(userId, placementId,
                            "value_strength", LocaleProvider.getString("See All Strengths"))))
            }

            // This mirrors the strength block with the yellow header, leaves cultureCount unset
            // and tags rows as "value_weakness".
            if (!zipModel.weaknessValue?.data.isNullOrEmpty()) {
                results.add(ProfileItem(13).setProfileValueHeaderViewModel(ItemValueHeaderViewModel(R.drawable.ic_actions_feedback_24_dp,
                        R.drawable.circle_y200, R.color.y_800, LocaleProvider.getString("Improvement"))))

                zipModel.weaknessValue?.data?.take(3)?.forEachIndexed { index, item ->
                    val viewModel = ItemValueHistoryV2ViewModel(userId).apply {
                        title.set(item.behaviorTitle)
                        subTitle.set("${item.totalCount} ${LocaleProvider.getString("Improvement")}")
                        behaviorId = item.behaviorId
                        iconUrl = item.iconImageAttributes?.iconUrl
                        performanceCount = item.performanceCount
                        totalCount = item.totalCount
                        valueType.set("value_weakness")

                        backgroundType.set(
                                if (zipModel.weaknessValue?.pagination?.totalSize ?: 0 < 3 && zipModel.weaknessValue?.pagination?.totalSize
                                                ?: 0 == index + 1) 3 else 2)

                    }

                    results.add(ProfileItem(12).setProfileValueHistoryV2ViewModel(viewModel))

                }


                if (zipModel.weaknessValue?.pagination?.totalSize ?: 0 > 3)
                    results.add(ProfileItem(14).setProfileSeeAllV2(ItemSeeAllV2ViewModel(userId, placementId,
                            "value_weakness", LocaleProvider.getString("See All Improvements"))))
            }

            val skillsValue = ItemStringViewModel().apply {
                string.set(LocaleProvider.getString("Skills"))
                marginTop.set(24)
            }

            // The "Skills" heading appears when either skill list has data.
            if (zipModel.skillStrength?.data.isNullOrEmpty().not() || zipModel.skillWeakness?.data.isNullOrEmpty().not())
                results.add(ProfileItem(15).setItemStringViewModel(skillsValue))

            if (!zipModel.skillStrength?.data.isNullOrEmpty()) {
                results.add(ProfileItem(13).setProfileValueHeaderViewModel(
                        ItemValueHeaderViewModel(R.drawable.ic_social_thumb_up_alt_24_dp, R.drawable.circle_g200,
                                R.color.g_800, LocaleProvider.getString("Strength"))))

                // Skill rows follow the same three-row and background rules as the value rows, but
                // set no icon URL.
                zipModel.skillStrength?.data?.take(3)?.forEachIndexed { index, item ->
                    val viewModel = ItemValueHistoryV2ViewModel(userId).apply {
                        title.set(item.behaviorTitle)
                        subTitle.set("${item.totalCount} ${LocaleProvider.getString("Strength")}")
                        behaviorId = item.behaviorId
                        performanceCount = item.performanceCount
                        cultureCount = item.cultureCount
                        totalCount = item.totalCount
                        valueType.set("skill_strength")

                        backgroundType.set(
                                if (zipModel.skillStrength?.pagination?.totalSize ?: 0 < 3 && zipModel.skillStrength?.pagination?.totalSize
                                                ?: 0 == index + 1) 3 else 2)

                    }

                    results.add(ProfileItem(12).setProfileValueHistoryV2ViewModel(viewModel))

                }


                if (zipModel.skillStrength?.pagination?.totalSize ?: 0 > 3)
                    results.add(ProfileItem(14).setProfileSeeAllV2(ItemSeeAllV2ViewModel(userId, placementId,
                            "skill_strength", LocaleProvider.getString("See All Strengths"))))
            }

            if (!zipModel.skillWeakness?.data.isNullOrEmpty()) {
                results.add(ProfileItem(13).setProfileValueHeaderViewModel(ItemValueHeaderViewModel(R.drawable.ic_actions_feedback_24_dp,
                        R.drawable.circle_y200, R.color.y_800, LocaleProvider.getString("Improvement"))))

                zipModel.skillWeakness?.data?.take(3)?.forEachIndexed { index, item ->
                    val viewModel = ItemValueHistoryV2ViewModel(userId).apply {
                        title.set(item.behaviorTitle)
                        subTitle.set("${item.totalCount} ${LocaleProvider.getString("Improvement")}")
                        behaviorId = item.behaviorId
                        performanceCount = item.performanceCount
                        cultureCount = item.cultureCount
                        totalCount = item.totalCount
                        valueType.set("skill_weakness")

                        backgroundType.set(
                                if (zipModel.skillWeakness?.pagination?.totalSize ?: 0 < 3 && zipModel.skillWeakness?.pagination?.totalSize
                                                ?: 0 == index + 1) 3 else 2)

                    }

                    results.add(ProfileItem(12).setProfileValueHistoryV2ViewModel(viewModel))

                }


                if (zipModel.skillWeakness?.pagination?.totalSize ?: 0 > 3)
                    results.add(ProfileItem(14).setProfileSeeAllV2(ItemSeeAllV2ViewModel(userId, placementId,
                            "skill_weakness", LocaleProvider.getString("See All Improvements"))))
            }

            // Current tasks appear only when their data is non-empty and objectives visibility is
            // exactly true. Their pagination then becomes the one returned.
            if (!zipModel.taskCurrent?.data.isNullOrEmpty() && zipModel.user?.isObjectivesVisibility == true) {
                taskCurrentPagination = zipModel.taskCurrent?.pagination ?: taskCurrentPagination

                results.add(ProfileItem(5).setHeaderName(LocaleProvider.getString("Current Goals & Tasks")))
                results.addAll(getUserCurrentTask(zipModel.taskCurrent?.data))
            }

        }

        // This runs whether or not isAllDataLoaded is true. Explicitly hidden objectives get the
        // lock item. Otherwise an empty-state item is added when taskCurrent is present and its
        // data is an empty list. Null data adds nothing.
        if (zipModel.user != null && zipModel.user?.isObjectivesVisibility == false) {
            val item = ProfileItem(8).setPrivateProfilePrivate(
                    ItemProfilePrivateViewModel(LocaleProvider.getString("You are not allowed to see this Colleague's objectives"),
                            LocaleProvider.getString("We're sorry, but you do not have sufficient permission or not working in the same department with this colleague"),
                            R.drawable.ic_lock_black_24dp))
            results.add(item)
        } else {
            if (zipModel.user != null && zipModel.user?.isObjectivesVisibility == true && zipModel.taskCurrent != null && zipModel.taskCurrent?.data?.isEmpty() == true) {
                val item = ProfileItem(8).setPrivateProfilePrivate(
                        ItemProfilePrivateViewModel(LocaleProvider.getString("No objective has been created yet"),
                                LocaleProvider.getString("Objective establish a sense of direction that guides your decisions and task to be more aligned with your company mission."),
                                R.drawable.ic_empty_state_task))
                results.add(item)
            }
        }

        return DataPaginationResponseModel<ProfileItem>().setData(results).setPagination(taskCurrentPagination)
    }

    /**
     * Summarises member names. Examples: 2 users give "A and B", 3 give "A, B and 1 Other", and 5
     * give "A, B and 3 Others". With 0 or 1 users, the empty string is returned.
     */
    private fun getGroupMemberName(users: ArrayList<UserResponseModel>): String? {
        var name = ""
        when (users.size) {
            2 -> {
                name = String.format(Locale.getDefault(), "%s ${LocaleProvider.getString("and")} %s", users[0].name, users[1].name)
            }

            3 -> {
                name = String.format(Locale.getDefault(), "%s, %s ${LocaleProvider.getString("and")} 1 ${LocaleProvider.getString("Other")}", users[0].name, users[1].name)
            }

            else -> {
                if (users.size > 3)
                    name = String.format(Locale.getDefault(), "%s, %s ${LocaleProvider.getString("and")} %d ${LocaleProvider.getString("Others")}", users[0].name, users[1].name, users.size - 2)
            }
        }

        return name
    }

    /**
     * Memberships without a user are dropped. The remaining users feed both the member items,
     * converted through convertUser with null pagination, and the name summary, so both use the
     * same order.
     */
    fun convertUserGroup(model: DataResponseModel<UserGroupResponseModel>): UserGroupItem {
        val users = ArrayList(model.data?.memberships?.mapNotNull { it.user } ?: emptyList())

        return UserGroupItem()
                .setGroupId(model.data?.id)
                .setGroupName(model.data?.name)
                .setUsers(convertUser(DataPaginationResponseModel(users, null)).data ?: arrayListOf())
                .setGroupMemberName(getGroupMemberName(users))
    }

    /**
     * Maps each user to a UserItem in response order. Null data gives an empty list, and the
     * pagination is kept.
     */
    fun convertUser(model: DataPaginationResponseModel<UserResponseModel>): DataPaginationResponseModel<UserItem> {
        val dataList = arrayListOf<UserItem>()

        model.data?.let {
            for (item in it) {
                dataList.add(UserItem()
                        .setUserId(item.id)
                        .setRole(item.role)
                        .setJobTitle(item.jobTitle)
                        .setEmail(item.email)
                        .setUserProfileUrl(item.profilePicture)
                        .setName(item.name)
                        .setWorkloadStatus(item.workloadStatus)
                        .setTaskCount(item.userTaskCount)
                        .setSubTitle(item.userSubtitle)
                        .setPlacementId(item.placementId)
                )
            }
        }

        return DataPaginationResponseModel(dataList, model.pagination)
    }

    /**
     * Maps suggestions to checkable, non-clickable rows that include manager details. A row is
     * checked when its id appears in selectedUsers, and a null selection leaves every row
     * unchecked.
     */
    fun convertAssigneeSuggestion(
            userSuggestions: DataPaginationResponseModel<UserResponseModel>?,
            selectedUsers: IntArray?,
            olderThan: Int?
    ): DataPaginationResponseModel<AssigneeSuggestionItem> {
        val dataList = arrayListOf<AssigneeSuggestionItem>()

        if (userSuggestions?.data?.isNotEmpty() == true) {
            // userSuggestions.data is smart-cast to non-null here because the == true check above
            // fails for a null receiver or null data.
            for (item in userSuggestions.data) {
                dataList.add(AssigneeSuggestionItem(0)
                        .setUserId(item.id)
                        .setName(item.name)
                        .setEmail(item.email)
                        .setRole(item.role)
                        .setJobTitle(item.jobTitle)
                        .setUserProfileUrl(item.profilePicture)
                        .setManagerId(item.manager?.id)
                        .setManagerName(item.manager?.name)
                        .setManagerProfileUrl(item.manager?.profilePicture)
                        .setCheckable(true)
                        .setClickable(false)
                        .setChecked(selectedUsers?.any { it == item.id } ?: false)
                        .setTaskCount(item.userTaskCount))
            }
        }
        return DataPaginationResponseModel(dataList, userSuggestions?.pagination)
    }

    /**
     * Delegates to convertSearchFollowers and copies its rows into a new list. These rows
     * therefore carry no manager fields and never call setClickable.
     */
    fun convertSuggestionFollowers(
            userSuggestions: DataPaginationResponseModel<UserResponseModel>?,
            selectedUsers: IntArray?,
            olderThan: Int?
    ): DataPaginationResponseModel<AssigneeSuggestionItem> {
        val dataList = arrayListOf<AssigneeSuggestionItem>()
        convertSearchFollowers(userSuggestions, selectedUsers).data?.let { dataList.addAll(it) }
        return DataPaginationResponseModel(dataList, userSuggestions?.pagination)
    }

    /**
     * Assigner suggestions carry no selection state and no checkable or clickable flags, only user
     * details and the task count.
     */
    fun convertAssignerSuggestion(userSuggestions: DataPaginationResponseModel<UserResponseModel>?, olderThan: Int?): DataPaginationResponseModel<AssignerSuggestionItem> {
        val dataList = arrayListOf<AssignerSuggestionItem>()

        if (userSuggestions?.data?.isNotEmpty() == true) {
            for (item in userSuggestions.data) {
                dataList.add(AssignerSuggestionItem(0)
                        .setUserId(item.id)
                        .setName(item.name)
                        .setEmail(item.email)
                        .setRole(item.role)
                        .setJobTitle(item.jobTitle)
                        .setUserProfileUrl(item.profilePicture)
                        .setTaskCount(item.userTaskCount))
            }
        }
        return DataPaginationResponseModel(dataList, userSuggestions?.pagination)
    }

    /**
     * Like convertAssigneeSuggestion but without manager fields. The checked state comes from
     * selectedUsers, and a null selection leaves every row unchecked.
     */
    fun convertSearchAssignee(responseModel: DataPaginationResponseModel<UserResponseModel>, selectedUsers: IntArray?): DataPaginationResponseModel<AssigneeSuggestionItem> {
        val dataList = arrayListOf<AssigneeSuggestionItem>()

        if (responseModel.data?.isNotEmpty() == true) {
            for (item in responseModel.data) {
                dataList.add(AssigneeSuggestionItem(0)
                        .setUserId(item.id)
                        .setName(item.name)
                        .setEmail(item.email)
                        .setRole(item.role)
                        .setJobTitle(item.jobTitle)
                        .setCheckable(true)
                        .setClickable(false)
                        .setChecked(selectedUsers?.any { it == item.id } ?: false)
                        .setUserProfileUrl(item.profilePicture)
                        .setTaskCount(item.userTaskCount))
            }
        }
        return DataPaginationResponseModel(dataList, responseModel.pagination)
    }

    /**
     * Accepts a null response and then returns an empty list with null pagination. setClickable is
     * never called, so each row keeps the item's default for that flag.
     */
    fun convertSearchFollowers(responseModel: DataPaginationResponseModel<UserResponseModel>?, selectedFollowers: IntArray?): DataPaginationResponseModel<AssigneeSuggestionItem> {
        val dataList = arrayListOf<AssigneeSuggestionItem>()

        if (responseModel?.data?.isNotEmpty() == true) {
            for (item in responseModel.data) {
                dataList.add(AssigneeSuggestionItem(0)
                        .setUserId(item.id).setName(item.name)
                        .setEmail(item.email)
                        .setRole(item.role)
                        .setJobTitle(item.jobTitle)
                        .setChecked(selectedFollowers?.any { it == item.id } ?: false)
                        .setCheckable(true)
                        .setUserProfileUrl(item.profilePicture)
                        .setTaskCount(item.userTaskCount))
            }
        }

        return DataPaginationResponseModel(dataList, responseModel?.pagination)
    }

    /**
     * Like convertAssignerSuggestion but for a non-null search response. It maps each user to a
     * row with no selection state and keeps the pagination.
     */
    fun convertSearchAssigner(responseModel: DataPaginationResponseModel<UserResponseModel>): DataPaginationResponseModel<AssignerSuggestionItem> {
        val dataList = arrayListOf<AssignerSuggestionItem>()

        if (responseModel.data?.isNotEmpty() == true) {
            for (item in responseModel.data) {
                dataList.add(AssignerSuggestionItem(0)
                        .setUserId(item.id)
                        .setName(item.name)
                        .setEmail(item.email)
                        .setRole(item.role)
                        .setJobTitle(item.jobTitle)
                        .setUserProfileUrl(item.profilePicture)
                        .setTaskCount(item.userTaskCount))
            }
        }
        return DataPaginationResponseModel(dataList, responseModel.pagination)
    }
}
