/*
 * Builds RxJava streams for user, group, profile, task and skill screens. Each method gets a
 * service from ApiNetwork.startService(), issues one or more requests and maps the raw response
 * through a mapper object into view items. Some results are returned without any mapping. Profile
 * loading chains several stages: user, parent and child requests are combined, an optional
 * callback runs, and then period-filtered data from eight more requests is merged into a
 * ProfileZipModel. The only shared state is the current user id and placement id, read from
 * PrefShareUtil each time a method is called. No scheduler is set here, so callers choose
 * threading and subscribe themselves.
 */
package co.norrilin.performance.provider

import android.content.Context
import android.graphics.Bitmap

import co.norrilin.performance.constant.SortByConstant
import co.norrilin.performance.event.FilterEvent
import co.norrilin.performance.models.item.AssigneeSuggestionItem
import co.norrilin.performance.models.item.AssignerSuggestionItem
import co.norrilin.performance.models.item.ProfileItem
import co.norrilin.performance.models.item.SkillItem
import co.norrilin.performance.models.item.SkillReviewedItem
import co.norrilin.performance.models.item.SubordinateItem
import co.norrilin.performance.models.item.SwitchRoleItem
import co.norrilin.performance.models.item.TaskItem
import co.norrilin.performance.models.item.UserGroupItem
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.models.item.UserProfileDetailItem
import co.norrilin.performance.models.item.ValueItem
import co.norrilin.performance.models.request.UserChangePasswordRequestBody
import co.norrilin.performance.models.request.UserGroupRequestBody
import co.norrilin.performance.models.request.UserRequestBody
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.ScoreUserResponseModel
import co.norrilin.performance.models.response.SkillResponseModel
import co.norrilin.performance.models.response.TaskCountResponseModel
import co.norrilin.performance.models.response.UserPositionResponseModel
import co.norrilin.performance.models.response.V2ValueResponseModel
import co.norrilin.performance.models.response.ValueResponseModel
import co.norrilin.performance.models.zip.ProfileZipModel
import co.norrilin.performance.network.ApiNetwork
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.viewmodel.task.ItemTaskHistoryViewModel
import co.norrilin.performance.viewmodel.user.EditUserProfileViewModel

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

import java.util.ArrayList

object UserProvider {

    /**
     * Loads the signed-in user, since the id comes from PrefShareUtil rather than a parameter.
     * Placement is passed as null, so no placement narrows the request.
     */
    fun getUserForEdit(): Observable<EditUserProfileViewModel> {
        return ApiNetwork.startService()
            .getUser(PrefShareUtil.getCurrentUserId(), null)
            .map(UserForEditMapper)
    }

    /**
     * The role string "assignee" picks the suggestion kind on the server. selectedUsers is never
     * sent to the server; it goes only to the mapper. olderThan goes to both the request and the
     * mapper, so paging and item building use the same cursor.
     */
    fun getAssigneeSuggestions(
        selectedUsers: IntArray?,
        excludeUsersId: IntArray?,
        olderThan: Int?,
        q: String?,
        objectiveType: String?
    ): Observable<DataPaginationResponseModel<AssigneeSuggestionItem>> {
        return ApiNetwork.startService()
            .getUserSuggestions("assignee", q, excludeUsersId, objectiveType, olderThan)
            .map(AssigneeSuggestionMapper(selectedUsers, olderThan))
    }

    /**
     * Works like the assignee variant with the role "assigner", but takes no selected-user list,
     * so the mapper gets only the paging cursor.
     */
    fun getAssignerSuggestions(
        excludeUsersId: IntArray?,
        olderThan: Int?,
        q: String?,
        objectiveType: String?
    ): Observable<DataPaginationResponseModel<AssignerSuggestionItem>> {
        return ApiNetwork.startService()
            .getUserSuggestions("assigner", q, excludeUsersId, objectiveType, olderThan)
            .map(AssignerSuggestionMapper(olderThan))
    }

    /**
     * Uses the role "follower" but returns AssigneeSuggestionItem pages, so followers share the
     * assignee item type. selectedUsers reaches only the mapper.
     */
    fun getFollowersSuggestions(
        selectedUsers: IntArray?,
        excludeUsersId: IntArray?,
        olderThan: Int?,
        q: String?,
        objectiveType: String?
    ): Observable<DataPaginationResponseModel<AssigneeSuggestionItem>> {
        return ApiNetwork.startService()
            .getUserSuggestions("follower", q, excludeUsersId, objectiveType, olderThan)
            .map(FollowersSuggestionMapper(selectedUsers, olderThan))
    }

    /**
     * userName is the search term and excludeUserId lists users to leave out. olderThan is the
     * paging cursor.
     */
    fun getSearchUsers(
        userName: String?,
        excludeUserId: IntArray?,
        olderThan: Int?
    ): Observable<DataPaginationResponseModel<UserItem>> {
        return ApiNetwork.startService().getUsers(userName, excludeUserId, olderThan, 10)
            .map(SearchUsersMapper)
    }

    fun createUserGroup(body: UserGroupRequestBody): Observable<UserGroupItem> {
        return ApiNetwork.startService().createUserGroup(body).map(CreateUserGroupMapper)
    }

    /**
     * A null groupId is sent as -1 instead of null. For example, updateUserGroup(null, body)
     * issues updateUserGroup(-1, body).
     */
    fun updateUserGroup(
        groupId: Int?,
        body: UserGroupRequestBody
    ): Observable<UserGroupItem> {
        return ApiNetwork.startService().updateUserGroup(if (groupId == null)-1 else groupId, body)
            .map(UpdateUserGroupMapper)
    }

    /**
     * Unlike updateUserGroup, a null groupId is passed through unchanged here.
     */
    fun getUserGroup(groupId: Int?): Observable<UserGroupItem> {
        return ApiNetwork.startService().getUserGroup(groupId).map(UserGroupMapper)
    }

    /**
     * groupId must be non-null. A null throws NullPointerException at call time, before any
     * Observable is returned.
     */
    fun deleteUserGroup(groupId: Int?): Observable<DataResponseModel<Any>> {
        return ApiNetwork.startService().deleteUserTeam(groupId!!)
    }

    /**
     * onUserComplete is optional and receives each combined profile page together with its
     * ProfileZipModel. The returned stream's pages come from ProfileDetailMapper, not from that
     * intermediate value.
     */
    fun getProfile(
        userId: Int?, placementId: Int?,
        periodBegin: String?,
        periodEndBefore: String?,
        onUserComplete: ((DataPaginationResponseModel<ProfileItem>, ProfileZipModel) -> Unit)? = null
    ): Observable<DataPaginationResponseModel<ProfileItem>> {
        // Viewing one's own profile without a placement falls back to the stored placement
        var tmpPlacementId = placementId
        // The fallback needs all of these: no placement given, a non-null userId equal to the
        // current user, and a stored placement that is neither -1 nor 0. Example: placementId
        // null, userId 5, current user 5, stored placement 12 gives tmpPlacementId 12. If the
        // stored placement is 0, tmpPlacementId stays null.
        if (tmpPlacementId == null && userId != null && userId == PrefShareUtil.getCurrentUserId() &&
            PrefShareUtil.getCurrentPlacementId() != -1 && PrefShareUtil.getCurrentPlacementId() != 0){
                tmpPlacementId = PrefShareUtil.getCurrentPlacementId()
        }

        val user = ApiNetwork.startService()
            .getUser(userId, tmpPlacementId)
            .map(ProfileUserExtractor)

        // The parents request is keyed only by the resolved placement. userId is not sent with it.
        val manager = ApiNetwork.startService()
            .getUserParents(tmpPlacementId)
            .map(ProfilePositionExtractor)

        val subordinates =
            ApiNetwork.startService().getUserChildren(userId, tmpPlacementId)
                .map(ProfileDirectReportsExtractor)

        // combineLatest emits only after all three requests have emitted. None of them has an
        // error fallback, so an error in any one errors the whole profile stream. doOnNext runs
        // the completion callback on each combined value before flatMap starts the period-filtered
        // requests. The resolved tmpPlacementId, not the raw argument, is passed to every later
        // stage.
        return Observable.combineLatest(
            user,
            manager,
            subordinates,
            ProfileCombiner()
        )
            .doOnNext(
                ProfileCompleteConsumer(
                    onUserComplete,
                    userId,
                    tmpPlacementId
                )
            )
            .flatMap(ProfileFilteredSource(userId, tmpPlacementId, periodBegin, periodEndBefore))
            .map(ProfileDetailMapper(userId, tmpPlacementId))
    }

    /**
     * Each of the eight requests ends in onErrorReturnItem with a default-constructed model. A
     * single failed request therefore yields an empty part instead of failing the combined
     * profile. The default profileZipModel argument creates a fresh model for each call. A
     * caller-supplied model is handed to ProfileDataCombiner, which builds the result from it.
     */
    internal fun getProfileDataFiltered(
        userId: Int?,
        placementId: Int?,
        periodBegin: String?,
        periodEndBefore: String?,
        profileZipModel: ProfileZipModel = ProfileZipModel()
    ): Observable<ProfileZipModel> {
        val score: Observable<DataResponseModel<ScoreUserResponseModel>> =
            ApiNetwork.startService()
                .getUserScore(
                    userId,
                    periodBegin,
                    periodEndBefore,
                    placementId
                )
                .onErrorReturnItem(DataResponseModel())

        // A null userId becomes a one-element assignee list [-1], while managerId receives the
        // null itself. The period start is sent as analyticEndDate and the period end as endDate.
        // statuses is a vararg, so the array is spread with *. This query asks only for "reviewed"
        // objectives.
        val mostReviewedTask =
            ApiNetwork.startService()
                .getObjectives(
                    isParent = 3,
                    assigneeIds = arrayListOf(userId ?: -1),
                    managerId = userId,
                    analyticEndDate = periodBegin,
                    endDate = periodEndBefore,
                    statuses = *arrayOf("reviewed"),
                    finalScoreStatus = 1,
                    placementId = placementId
                )
                .onErrorReturnItem(DataPaginationResponseModel())

        // The 3 sits in the limit position, as getValueValueItem passes limit there. Together with
        // the null offset, this requests the first page of three strong competencies.
        val skillStrong: Observable<DataPaginationResponseModel<V2ValueResponseModel>> =
            ApiNetwork.startService()
                .getUserStrongCompetency(userId, periodBegin, periodEndBefore, placementId, 3, null)
                .onErrorReturnItem(DataPaginationResponseModel())

        val cultureValue: Observable<DataResponseModel<ArrayList<ValueResponseModel>>> =
            ApiNetwork.startService()
                .getUserCultureValues(userId, periodBegin, periodEndBefore, placementId, 3)
                .onErrorReturnItem(DataResponseModel())

        val skillWeak: Observable<DataPaginationResponseModel<V2ValueResponseModel>> =
            ApiNetwork.startService()
                .getUserWeakCompetency(userId, periodBegin, periodEndBefore, placementId, 3, null)
                .onErrorReturnItem(DataPaginationResponseModel())

        // The strength and weakness value requests use the same first-page-of-three arguments as
        // the competency requests.
        val getUserStrengthValues: Observable<DataPaginationResponseModel<V2ValueResponseModel>> =
            ApiNetwork.startService()
                .getUserStrengthValues(userId, periodBegin, periodEndBefore, placementId, 3, null)
                .onErrorReturnItem(DataPaginationResponseModel())

        val getUserWeaknessValues: Observable<DataPaginationResponseModel<V2ValueResponseModel>> =
            ApiNetwork.startService()
                .getUserWeaknessValues(userId, periodBegin, periodEndBefore, placementId, 3, null)
                .onErrorReturnItem(DataPaginationResponseModel())

        // Same objective query as above, except for isParent and the statuses, which here are both
        // "running" and "completed".
        val currentTask =
            ApiNetwork.startService()
                .getObjectives(
                    isParent = 10,
                    assigneeIds = arrayListOf(userId ?: -1),
                    managerId = userId,
                    analyticEndDate = periodBegin,
                    endDate = periodEndBefore,
                    statuses = *arrayOf("running", "completed"),
                    finalScoreStatus = 1,
                    placementId = placementId
                )
                .onErrorReturnItem(DataPaginationResponseModel())

        // This is the eight-source overload of combineLatest, so ProfileDataCombiner receives the
        // eight results in this argument order. Reordering the sources requires matching changes
        // in the combiner.
        return Observable.combineLatest(
            score,
            mostReviewedTask,
            skillStrong,
            cultureValue,
            skillWeak,
            getUserStrengthValues,
            getUserWeaknessValues,
            currentTask,
            ProfileDataCombiner(profileZipModel)
        )
            .map(ProfileDataIdentity)
    }

    /**
     * Reuses getProfileDataFiltered and only changes the final mapping. Period changes can
     * therefore reload the filtered part without repeating the user, parent and child requests.
     */
    fun getProfileFiltered(
        userId: Int?,
        placementId: Int?,
        periodBegin: String?,
        periodEndBefore: String?,
        profileZipModel: ProfileZipModel = ProfileZipModel()
    ): Observable<DataPaginationResponseModel<ProfileItem>> {
        return getProfileDataFiltered(
            userId,
            placementId,
            periodBegin,
            periodEndBefore,
            profileZipModel
        )
            .map(ProfileFilteredMapper(userId, placementId))
    }

    /**
     * Same filters as the currentTask request in getProfileDataFiltered, plus offset = olderThan
     * for paging. There is no onErrorReturnItem here, so a failed page errors the stream.
     */
    fun getProfileCurrentTask(
        userId: Int?,
        placementId: Int?,
        periodBegin: String?,
        periodEndBefore: String?,
        olderThan: Int?
    ): Observable<DataPaginationResponseModel<ProfileItem>> {
        return ApiNetwork.startService().getObjectives(
            offset = olderThan,
            isParent = 10,
            assigneeIds = arrayListOf(userId ?: -1),
            managerId = userId,
            analyticEndDate = periodBegin,
            endDate = periodEndBefore,
            statuses = *arrayOf("running", "completed"),
            finalScoreStatus = 1,
            placementId = placementId
        )
            .map(ProfileCurrentTaskMapper)
    }

    /**
     * The parents request uses only placementId, while the children request uses both ids.
     * SubordinateCombiner joins the first emissions of the two requests before
     * DetailSubordinateMapper shapes the list.
     */
    fun getDetailSubordinate(userId: Int?, placementId: Int?):Observable<ArrayList<SubordinateItem>>{
        val parent = ApiNetwork.startService().getUserParents(placementId)
        val children = ApiNetwork.startService().getUserChildren(userId, placementId)
        return Observable.combineLatest(parent, children, SubordinateCombiner())
            .map(DetailSubordinateMapper)
    }

    /**
     * The request is keyed only by placementId. userId is accepted but not sent.
     */
    fun getUserParents(userId:Int, placementId: Int?):Observable<UserPositionResponseModel>{
        return ApiNetwork.startService().getUserParents(placementId).map(UserParentsMapper)
    }

    /**
     * The fourth argument is always null here, and placementId follows it.
     */
    fun getUserTaskCount(
        userId: Int?,
        periodBegin: String?,
        periodEndBefore: String?,
        placementId: Int?
    ): Observable<TaskCountResponseModel> {
        return ApiNetwork.startService().getUserTaskCount(
            userId,
            periodBegin,
            periodEndBefore,
            null,
            placementId
        )
            .map(UserTaskCountMapper)
    }

    /**
     * Unlike the profile queries, finalScoreStatus is left at its default. Only "reviewed"
     * objectives are requested.
     */
    fun getUserHistoryTaskReviewed(
        userId: Int?,
        placementId: Int?,
        periodBegin: String?,
        periodEndBefore: String?
    ): Observable<ArrayList<ItemTaskHistoryViewModel>> {
        return ApiNetwork.startService()
            .getObjectives(
                isParent = 10,
                assigneeIds = arrayListOf(userId ?: -1),
                managerId = userId,
                analyticEndDate = periodBegin,
                endDate = periodEndBefore,
                statuses = *arrayOf("reviewed"),
                placementId = placementId
            )
            .map(UserHistoryTaskReviewedMapper)
    }

    /**
     * Identical to getUserHistoryTaskReviewed except for the status, which is "running" here.
     */
    fun getUserOnGoingTaskReviewed(
        userId: Int?,
        placementId: Int?,
        periodBegin: String?,
        periodEndBefore: String?
    ): Observable<ArrayList<ItemTaskHistoryViewModel>> {
        return ApiNetwork.startService()
            .getObjectives(
                isParent = 10, assigneeIds = arrayListOf(userId ?: -1),
                managerId = userId, analyticEndDate = periodBegin, endDate = periodEndBefore,
                statuses = *arrayOf("running"), placementId = placementId
            )
            .map(UserOnGoingTaskReviewedMapper)
    }

    /**
     * No placement is sent, and the trailing argument is null. userId is also handed to the
     * mapper.
     */
    fun getSkillStrong(
        userId: Int?,
        periodBegin: String?,
        periodEndBefore: String?
    ): Observable<ArrayList<SkillItem>> {

        return ApiNetwork.startService().getUserStrongSkills(
            userId,
            periodBegin,
            periodEndBefore,
            null
        )
            .map(SkillStrongMapper(userId))
    }

    /**
     * The fifth argument is null here, where getProfileDataFiltered passes 3 in the same position.
     */
    fun getCultureValue(
        userId: Int?,
        periodBegin: String?,
        periodEndBefore: String?,
        placementId: Int?
    ): Observable<ArrayList<SkillItem>> {
        return ApiNetwork.startService()
            .getUserCultureValues(userId, periodBegin, periodEndBefore, placementId, null)
            .map(CultureValueMapper(userId))
    }

    /**
     * Mirrors getSkillStrong against the weak-skills request, with the same null trailing
     * argument.
     */
    fun getSkillWeak(
        userId: Int?,
        periodBegin: String?,
        periodEndBefore: String?
    ): Observable<ArrayList<SkillItem>> {
        return ApiNetwork.startService()
            .getUserWeakSkills(userId, periodBegin, periodEndBefore, null)
            .map(SkillWeakMapper(userId))
    }

    /**
     * type selects one of four paginated requests, and limit and offset are forwarded to whichever
     * is chosen. Any type other than the three named strings falls to the weak-competency request.
     * For example, "skill_weakness", or a misspelled value, ends up in the else branch. isRefresh
     * and type also go to the mapper.
     */
    fun getValueValueItem(
        userId: Int?,
        placementId: Int?,
        type: String,
        periodBegin: String?,
        periodEndBefore: String?,
        offset: Int? = null,
        isRefresh: Boolean = true,
        limit: Int = 10
    ): Observable<DataPaginationResponseModel<ValueItem>> {
        val observable: Observable<DataPaginationResponseModel<V2ValueResponseModel>> =
            when (type) {
                "value_strength" -> {
                    ApiNetwork.startService()
                        .getUserStrengthValues(
                            userId,
                            periodBegin,
                            periodEndBefore,
                            placementId,
                            limit,
                            offset
                        )
                }
                "skill_strength" -> {
                    ApiNetwork.startService()
                        .getUserStrongCompetency(
                            userId,
                            periodBegin,
                            periodEndBefore,
                            placementId,
                            limit,
                            offset
                        )
                }
                "value_weakness" -> {
                    ApiNetwork.startService().getUserWeaknessValues(
                        userId,
                        periodBegin,
                        periodEndBefore,
                        placementId,
                        limit,
                        offset
                    )
                }
                else -> {
                    ApiNetwork.startService()
                        .getUserWeakCompetency(
                            userId,
                            periodBegin,
                            periodEndBefore,
                            placementId,
                            limit,
                            offset
                        )
                }
            }
        return observable.map(ValueValueItemMapper(userId, type, isRefresh))
    }

    fun getValueDetail(
        userId: Int?,
        behaviorId: Int?,
        context: Context,
        valueType: String,
        offset: Int? = null,
        isRefresh: Boolean = true,
        limit: Int = 10
    ): Observable<DataPaginationResponseModel<ValueItem>> {
        // Each branch pairs a comments page with a count request through RxKotlin's
        // Observables.combineLatest. That produces a Pair of (comments, counts), and
        // ValueDetailMapper reads the Pair. As in getValueValueItem, any valueType not named here
        // is treated as weakness skills.
        val observable = when (valueType) {
            "value_weakness" -> {
                Observables.combineLatest(
                    ApiNetwork.startService()
                        .getCommentDetailWeaknessValues(
                            userId, behaviorId,
                            limit, offset
                        ),
                    ApiNetwork.startService()
                        .getCountDetailWeaknessValues(userId, behaviorId)
                )
            }
            "skill_strength" -> {
                Observables.combineLatest(
                    ApiNetwork.startService()
                        .getCommentDetailStrengthSkills(
                            userId, behaviorId, limit,
                            offset
                        ),
                    ApiNetwork.startService()
                        .getCountDetailStrengthSkills(userId, behaviorId)
                )
            }
            "value_strength" -> {
                Observables.combineLatest(
                    ApiNetwork.startService()
                        .getCommentDetailStrengthValues(
                            userId, behaviorId, limit,
                            offset
                        ),
                    ApiNetwork.startService()
                        .getCountDetailStrengthValues(userId, behaviorId)
                )
            }
            else -> {
                Observables.combineLatest(
                    ApiNetwork.startService()
                        .getCommentDetailWeaknessSkills(
                            userId, behaviorId, limit,
                            offset
                        ),
                    ApiNetwork.startService()
                        .getCountDetailWeaknessSkills(userId, behaviorId)
                )
            }
        }

        // context is passed only to the mapper; none of the requests use it.
        return observable.map(ValueDetailMapper(context, valueType, isRefresh))
    }

    /**
     * The second argument is always null, and skillName is the filter.
     */
    fun getSkillCount(userId: Int?, skillName: String): Observable<SkillResponseModel> {
        return ApiNetwork.startService().getUserSkills(userId, null, skillName).map(SkillCountExtractor)
    }

    fun getUserStrengths(
        userId: Int?,
        skillName: String,
        periodBegin: String?,
        periodEndBefore: String?
    ): Observable<ArrayList<SkillReviewedItem>> {
        return ApiNetwork.startService()
            .getUserStrengths(userId, skillName, periodBegin, periodEndBefore)
            .map(UserStrengthsMapper)
    }

    fun getUserWeakness(
        userId: Int?,
        skillName: String,
        periodBegin: String?,
        periodEndBefore: String?
    ): Observable<ArrayList<SkillReviewedItem>> {
        // Unlike getUserStrengths, the weakness mapper also receives userId.
        return ApiNetwork.startService()
            .getUserWeaknesses(userId, skillName, periodBegin, periodEndBefore)
            .map(UserWeaknessMapper(userId))
    }

    fun getUserValues(userId: Int?, valueId: Int?): Observable<ArrayList<SkillReviewedItem>> {
        // The service takes valueId first and userId second, the reverse of this method's
        // parameters. Keep that order when editing.
        return ApiNetwork.startService().getUserValuesFromCulture(valueId, userId)
            .map(UserValuesMapper)
    }

    fun getUserSkillsCulture(
        userId: Int?,
        skillId: Int?,
        periodBegin: String?,
        periodEndBefore: String?
    ): Observable<ArrayList<SkillReviewedItem>> {
        // As with getUserValues, the service receives skillId before userId.
        return ApiNetwork.startService()
            .getUserSkillFromCulture(skillId, userId, periodBegin, periodEndBefore)
            .map(UserSkillsCultureMapper)
    }

    fun getTask(
        q: String?,
        userId: Int?,
        olderThanId: Int?
    ): Observable<DataPaginationResponseModel<TaskItem>> {
        // The third argument is always null, and olderThanId is the paging cursor.
        return ApiNetwork.startService()
            .getTasksByAssignee(q, userId, null, olderThanId)
            .map(TaskMapper)
    }

    fun getTaskInvolved(
        isFilter: Boolean,
        q: String?,
        filterEvent: FilterEvent?,
        olderThanId: Int?
    ): Observable<DataPaginationResponseModel<TaskItem>> {
        // The request shape depends only on whether filterEvent is non-null. isFilter does not
        // affect it and goes only to the mapper. For example, isFilter true with a null
        // filterEvent still sends the unfiltered query. filterEvent.sortBy is read twice, once for
        // the column and once for the direction.
        val filter = if (filterEvent != null) {
            // A null taskStates list becomes an empty vararg, so no status is sent rather than
            // null.
            ApiNetwork.startService().getObjectives(
                offset = olderThanId,
                assigneeIds = filterEvent.assigneeIds,
                sortBy = SortByConstant.getSortColumn(filterEvent.sortBy),
                sortDirection = SortByConstant.getSortDirection(filterEvent.sortBy),
                analyticEndDate = filterEvent.startDateISO8601,
                endDate = filterEvent.dueDateISO8601,
                statuses = *(filterEvent.taskStates?.toTypedArray() ?: arrayOf<String>()),
                finalScoreStatus = 1,
                keyword = q,
                objectiveTypes = filterEvent.taskTypes,
                assignerIds = filterEvent.assignerIds,
                tags = filterEvent.tags
            )
        } else {
            // The unfiltered query keeps only paging, the finalScoreStatus flag and the keyword.
            ApiNetwork.startService()
                .getObjectives(
                    offset = olderThanId,
                    finalScoreStatus = 1,
                    keyword = q
                )
        }
        return filter.map(TaskInvolvedMapper(isFilter, olderThanId))
    }

    fun updateUser(
        context: Context,
        userId: Int?,
        body: UserRequestBody,
        profilePicture: Bitmap?
    ): Observable<Any> {
        // The update waits on the upload: flatMap hands the upload's emission to UpdateUserMapper,
        // which issues the user update. If the upload errors, the update is never sent. The image
        // goes to the "profiles" folder as "jpg".
        return CommonProvider.uploadImageAws(context, null, profilePicture, "profiles", "jpg", null)
            .flatMap(UpdateUserMapper(body, userId))
    }

    fun getUserPosition(
        olderThan: Int?,
        isNotLoadMore: Boolean
    ): Observable<DataPaginationResponseModel<SwitchRoleItem>> {
        // Always lists positions of the signed-in user. isNotLoadMore tells the mapper whether
        // this is a first page.
        return ApiNetwork.startService().getUserPosition(PrefShareUtil.getCurrentUserId(), olderThan)
            .map(UserPositionSwitchRoleMapper(isNotLoadMore))
    }

    fun getUserProfilePosition(
        olderThan: Int?,
        userId: Int?,
        placementId: Int,
        isNotLoadMore: Boolean
    ): Observable<DataPaginationResponseModel<SwitchRoleItem>> {
        // Lists positions of any user. placementId is not sent with the request and reaches only
        // the mapper.
        return ApiNetwork.startService().getUserPosition(userId, olderThan)
            .map(UserProfilePositionMapper(placementId, isNotLoadMore))
    }

    fun changeUserPosition(placementId: Int?): Observable<Any> {
        // Switches the signed-in user's placement and returns the raw service response without
        // mapping.
        return ApiNetwork.startService()
            .putUserPosition(PrefShareUtil.getCurrentUserId(), placementId)
    }

    fun getUserProfilePositionDetails(
        userId: Int?,
        placementId: Int?
    ): Observable<ArrayList<UserProfileDetailItem>> {
        // The user request includes the placement, unlike getUserForEdit, which passes null.
        return ApiNetwork.startService().getUser(userId, placementId)
            .map(UserProfilePositionDetailsMapper)
    }

    fun changePassword(
        userId: Int?,
        body: UserChangePasswordRequestBody
    ): Observable<DataResponseModel<Any>> {
        // Returns the service response directly. Any error surfaces to the subscriber.
        return ApiNetwork.startService().changePassword(userId, body)
    }

    fun getUserManager(
        userId: Int?,
        placementId: Int?
    ): Observable<DataResponseModel<UserPositionResponseModel>> {
        // Same request as getUserParents but returns the unmapped response. Only placementId is
        // sent.
        return ApiNetwork.startService().getUserParents(placementId)
    }
}
