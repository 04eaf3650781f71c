/*
 * Builds the RxJava requests, plus two suspend requests, that the app uses to reach its backend.
 * Most methods call ApiNetwork.startService() and pass the reply through one of the shared mapper,
 * flatMapper or combiner fields kept at the end of CommonProvider. Query values such as the
 * current user and placement ids, the home period, the sort settings and the home state toggles
 * are read from PrefShareUtil and SortByConstant when a method is called. An Observable built
 * earlier therefore keeps the filters of that moment even if it is subscribed again later. Home
 * lists join two or three requests with Observables.combineLatest, and sign-in and activation
 * chain follow-up steps with flatMap. Uploads first get a presigned URL, then send the bytes
 * through a separately built Retrofit client.
 */
package co.norrilin.performance.provider

import android.content.Context
import android.graphics.Bitmap

import co.norrilin.performance.R
import co.norrilin.performance.constant.SortByConstant
import co.norrilin.performance.models.item.CountNotificationItem
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.item.NeedResponseItem
import co.norrilin.performance.models.item.NotificationItem
import co.norrilin.performance.models.item.OrganizationItem
import co.norrilin.performance.models.item.RecognitionSummaryItem
import co.norrilin.performance.models.item.SimpleDropdownItem
import co.norrilin.performance.models.item.SkillSuggestionItem
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.models.request.ActivationRequestBody
import co.norrilin.performance.models.request.ApproveGoalRequestBody
import co.norrilin.performance.models.request.BehaviorsRequestBody
import co.norrilin.performance.models.request.CheckActivationRequestBody
import co.norrilin.performance.models.request.CloneRequestBody
import co.norrilin.performance.models.request.LoginRequestBody
import co.norrilin.performance.models.request.OtpRequestBody
import co.norrilin.performance.models.request.OtpSubmitBody
import co.norrilin.performance.models.request.RecognitionFeedbackRequestBody
import co.norrilin.performance.models.request.RejectGoalRequestBody
import co.norrilin.performance.models.request.SubmitActivationRequestBody
import co.norrilin.performance.models.response.ApprovalResponseModel
import co.norrilin.performance.models.response.CompetencyValueResponseModel
import co.norrilin.performance.models.response.ConfigResponseModel
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.ObjectiveCountModel
import co.norrilin.performance.models.response.OtpRequestResponseModel
import co.norrilin.performance.models.response.SignInResponseModel
import co.norrilin.performance.models.response.SignOutResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.models.response.UploadPresignResponseModel
import co.norrilin.performance.models.response.UserStatusResponseModel
import co.norrilin.performance.models.zip.CountNotificationZipModel
import co.norrilin.performance.models.zip.HomeOthersZipModel
import co.norrilin.performance.models.zip.HomePersonalZipModel
import co.norrilin.performance.models.zip.HomeTeamsZipModel
import co.norrilin.performance.network.ApiNetwork
import co.norrilin.performance.network.AwsService
import co.norrilin.performance.util.DateUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.factory.DummyDataFactory
import co.norrilin.performance.viewmodel.project.ItemHomeProjectViewModel

import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.GsonBuilder

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor

import org.joda.time.DateTime

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Kotlin initializes every property of an object when the object is first accessed, so the mapper
 * fields declared after the methods are already set before any method runs.
 */
object CommonProvider {
    /**
     * Requests the current user's home projects, sorted by the home sort column and direction and
     * limited to the home period, with the states from getHomeViewFilter spread as trailing
     * varargs; homeProjectsMapper turns the reply into item view models.
     */
    fun getHomeProjects(): Observable<ArrayList<ItemHomeProjectViewModel>> {
        return ApiNetwork.startService().getProjects(PrefShareUtil.currentUserId,
                SortByConstant.homeSortColumn,
                SortByConstant.homeSortDirection,
                PrefShareUtil.homeFilterStartDate,
                PrefShareUtil.homeFilterDueDate,
                true,
                *getHomeViewFilter()
                )
                .map(homeProjectsMapper)
    }

    /**
     * Fetches the children of the current user at the current placement and converts the reply
     * with tasksHomeDirectReportMapper.
     */
    fun getTasksHomeDirectReport(): Observable<ArrayList<HomeItem>> {
        return ApiNetwork.startService().getUserChildren(
                PrefShareUtil.currentUserId,
                PrefShareUtil.currentPlacementId
        ).map(tasksHomeDirectReportMapper)
    }

    /**
     * Observables.combineLatest waits until both the home teams request and the other-teams
     * request have emitted, then builds a HomeTeamsZipModel from the latest pair; an error from
     * either request ends the combined stream, so no partial list is produced.
     */
    fun getTasksHomeTeams(): Observable<ArrayList<HomeItem>> {
        return Observables.combineLatest(ApiNetwork.startService().getHomeTeams(),
                ApiNetwork.startService().getHomeOtherTeams(), tasksHomeTeamsCombiner())
                .map(tasksHomeTeamsMapper)
    }

    /**
     * The assigned and followed workload requests send the same sort, user, period and state
     * filter; getHomeViewFilter is called once for each request, so each gets its own array built
     * from the same preferences.
     */
    fun getTasksHomeOthers(): Observable<ArrayList<HomeItem>> {
        return Observables.combineLatest(ApiNetwork.startService().getWorkloadAssigned(SortByConstant.homeSortColumn,
                SortByConstant.homeSortDirection,
                PrefShareUtil.currentUserId,
                PrefShareUtil.homeFilterStartDate,
                PrefShareUtil.homeFilterDueDate,
                *getHomeViewFilter())
                , ApiNetwork.startService().getWorkloadFollowed(SortByConstant.homeSortColumn,
                SortByConstant.homeSortDirection,
                PrefShareUtil.currentUserId,
                PrefShareUtil.homeFilterStartDate,
                PrefShareUtil.homeFilterDueDate,
                *getHomeViewFilter()),
                tasksHomeOthersCombiner())
                .map(tasksHomeOthersMapper)
    }

    /**
     * Three unseen-count requests, one for each notification type string, are joined into a
     * CountNotificationZipModel once all three have emitted, then mapped to a single
     * CountNotificationItem.
     */
    fun getCountNotification(): Observable<CountNotificationItem> {
        return Observables.combineLatest(ApiNetwork.startService().getNotificationsUnseenCount("personal"),
                ApiNetwork.startService().getNotificationsUnseenCount("assigner"),
                ApiNetwork.startService().getNotificationsUnseenCount("follower"),
                countNotificationCombiner())
                .map(countNotificationMapper)
    }

    /**
     * As a property with a getter, each read builds a new request with the placement id and home
     * period current at that read; no earlier count is cached.
     */
    val getNeedResponseCount: Observable<Int> get() {
        return ApiNetwork.startService().getNeedResponseCount(
                PrefShareUtil.currentPlacementId,
                PrefShareUtil.homeFilterStartDate,
                PrefShareUtil.homeFilterDueDate)
                .map(needResponseCountMapper)
    }

    /**
     * Built anew on each read like getNeedResponseCount, but this count and the two below send
     * only the placement id, not the home period.
     */
    val getNeedReviewCount: Observable<Int> get() {
        return ApiNetwork.startService().getNeedReviewCount(
                PrefShareUtil.currentPlacementId
        ).map(needReviewCountMapper)
    }

    val getOverdueCount: Observable<Int> get() {
        return ApiNetwork.startService().getOverdueCount(
                PrefShareUtil.currentPlacementId
        ).map(overdueCountMapper)
    }

    val getApprovalCount: Observable<Int> get() {
        return ApiNetwork.startService().getApprovalsCount(
                PrefShareUtil.currentPlacementId
        ).map(approvalCountMapper)
    }

    /**
     * Calls the same auth endpoint as getAuth but converts the reply with updateConfigMapper
     * instead, so the two methods can emit different results for the same server reply.
     */
    fun getUpdateConfig(): Observable<DataResponseModel<ConfigResponseModel>> {
        return ApiNetwork.startService().getAuth().map(updateConfigMapper)
    }

    /**
     * JvmName makes Java callers see this getter as updateConfig() instead of getUpdateConfig(),
     * which would clash with the method above; reading it just calls that method.
     */
    val updateConfig: Observable<DataResponseModel<ConfigResponseModel>>
        @JvmName("updateConfig") get() = getUpdateConfig()

    /**
     * Sends orgName to the server and turns the reply into an OrganizationItem through
     * testOrgNameMapper.
     */
    fun testOrgName(orgName: String): Observable<OrganizationItem> {
        return ApiNetwork.startService().testOrgName(orgName)
                .map(testOrgNameMapper)
    }

    fun checkOrganizationName(email: String, teamName: String): Observable<DataResponseModel<UserStatusResponseModel>> {
        return ApiNetwork.startService()
                .checkUserOrganization(email, teamName)
    }

    /**
     * orgName may be null and is passed on unchanged with the login body; callers only see the
     * reply after loginMapper has handled it.
     */
    fun login(orgName: String?, requestData: LoginRequestBody): Observable<DataResponseModel<SignInResponseModel>> {
        return ApiNetwork.startService().login(orgName, requestData)
                .map(loginMapper)
    }

    fun getAuth(): Observable<DataResponseModel<SignInResponseModel>> {
        return ApiNetwork.startService().getAuth().map(getAuthMapper)
    }

    /**
     * Returns the server reply without mapping, unlike submitDeviceOtp, which passes its sign-in
     * reply through submitDeviceOtpMapper.
     */
    fun requestDeviceOtp(orgName: String?, requestData: OtpRequestBody): Observable<DataResponseModel<OtpRequestResponseModel>> {
        return ApiNetwork.startService().requestDeviceOtp(orgName, requestData)
    }

    fun submitDeviceOtp(orgName: String?, requestData: OtpSubmitBody): Observable<DataResponseModel<SignInResponseModel>> {
        return ApiNetwork.startService().submitDeviceOtp(orgName, requestData)
                .map(submitDeviceOtpMapper)
    }

    /**
     * The steps run in sequence: the signIn reply goes to signInConfigFlatMapper, and the
     * Observable that returns goes to signInSubscribeNotificationFlatMapper. Each step starts only
     * after the previous one emits, and an error at any step ends the chain without running later
     * steps. The Any result is whatever the last step emits.
     */
    fun signIn(orgName: String,
               username: String,
               password: String): Observable<Any> {
        return ApiNetwork.startService().signIn(orgName, username, password)
                .flatMap(signInConfigFlatMapper)
                .flatMap(signInSubscribeNotificationFlatMapper)
    }

    /**
     * The Firebase token is read when this method is called and sent with the platform string
     * "android"; it can be null if Firebase has not produced a token yet.
     */
    fun subscribeNotification(): Observable<DataResponseModel<Any>> {
        return ApiNetwork.startService()
                .subscribeNotification("android", FirebaseInstanceId.getInstance().token)
    }

    /**
     * Unsubscribing from notifications is sent first, so signOutFlatMapper only runs after the
     * server answers it. signOutMapper is a constructor reference, so each sign-out builds a new
     * handler holding the given context.
     */
    fun signOut(context: Context): Observable<DataResponseModel<SignOutResponseModel>> {
        return ApiNetwork.startService().unSubscribeNotification()
                .flatMap(signOutFlatMapper)
                .map(signOutMapper(context))
    }

    /**
     * Callers receive the Response<Void> itself and read its status, since there is no body to
     * map.
     */
    fun resetPassword(orgName: String, email: String): Observable<Response<Void>> {
        return ApiNetwork.startService().resetPassword(orgName, email)
    }

    fun checkUserActivation(orgName: String,
                            body: CheckActivationRequestBody
    ): Observable<Response<Void>> {
        return ApiNetwork.startService()
                .checkUserActivation(orgName, body)
    }

    /**
     * orgName may be null here, while checkUserActivation and resendActivation require a non-null
     * one.
     */
    fun checkActivationToken(orgName: String?,
                             body: ActivationRequestBody
    ): Observable<DataResponseModel<Any>> {
        return ApiNetwork.startService()
                .checkActivationToken(orgName, body)
    }

    fun resendActivation(orgName: String,
                         body: CheckActivationRequestBody
    ): Observable<DataResponseModel<Any>> {
        return ApiNetwork.startService()
                .resendActivation(orgName, body)
    }

    /**
     * Counts objective weight for the current user, whose id is sent in two separate argument
     * positions, over the period from last year's end date to this year's as given by
     * DateUtil.getYearEndDate. It covers both goal and annual_goal types and takes its states from
     * getObjectiveWeightFilter, not getHomeViewFilter.
     */
    fun getObjectiveWeightCount(): Observable<ObjectiveCountModel> {
        val type: Array<String> = arrayOf("goal", "annual_goal")
        return ApiNetwork.startService().getObjectiveWeightCount(PrefShareUtil.currentUserId
                , PrefShareUtil.currentUserId
                , DateUtil.getYearEndDate(DateTime.now().year -1)
                , DateUtil.getYearEndDate(DateTime.now().year)
                , type
                , *getObjectiveWeightFilter())
                .map(objectiveWeightCountMapper)
    }

    /**
     * Observable.zip pairs the n-th emission of the approval-filter request with the n-th emission
     * of the approved-count request and builds one ApprovalResponseModel per pair; the zipped
     * stream ends when either source completes, so a source that never emits yields no result. The
     * approval filter uses the fixed last-year-end to this-year-end period, while the approved
     * count uses the home period, goal and task types, reviews visibility 1 and getApprovedFilter
     * states.
     */
    fun getApprovalAvailability(): Observable<ApprovalResponseModel> {
        return Observable.zip(ApiNetwork.startService().getApprovalFilter(DateUtil
                .getYearEndDate(DateTime.now().year - 1)
                , DateUtil.getYearEndDate(DateTime.now().year)
        ),
                ApiNetwork.startService().getApprovedCount(
                        arrayOf("goal", "task"),
                        PrefShareUtil.homeFilterStartDate,
                        PrefShareUtil.homeFilterDueDate,
                        PrefShareUtil.currentUserId,
                        1,
                        *getApprovedFilter()
                ),
                approvalAvailabilityZipper
        )
    }

    /**
     * Follows the same three-step flatMap chain as signIn, using the activation config step and
     * the activation notification step.
     */
    fun submitActivation(orgName: String,
                         body: SubmitActivationRequestBody
    ): Observable<Any> {
        return ApiNetwork.startService()
                .submitActivation(orgName, body)
                .flatMap(submitActivationConfigFlatMapper)
                .flatMap(submitActivationSubscribeNotificationFlatMapper)

    }

    /**
     * Builds the state list for objective weight counts from the three home toggles in a fixed
     * order. With all three on it returns completed, reviewed, draft, edited, running; with all
     * off it returns an empty array, which callers spread as no state values.
     */
    fun getObjectiveWeightFilter(): Array<String> {
        val filter: ArrayList<String> = arrayListOf()
        if (PrefShareUtil.isHomeShowCompleted)
            filter.add("completed")
        if (PrefShareUtil.isHomeShowReviewed)
            filter.add("reviewed")
        if (PrefShareUtil.isHomeShowOthers) {
            filter.add("draft")
            filter.add("edited")
            filter.add("running")
        }
        return filter.toTypedArray()
    }

    /**
     * Builds the home state filter. For example, completed on, reviewed off and others on give
     * completed, draft, edited, deleted, ongoing, problem, running. isNeedResponse = true skips
     * every toggle and always returns an empty array, so need-response lists send no state values.
     */
    fun getHomeViewFilter(isNeedResponse: Boolean = false): Array<String> {
        val filter: ArrayList<String> = arrayListOf()
        if (!isNeedResponse) {
            if (PrefShareUtil.isHomeShowCompleted)
                filter.add("completed")
            if (PrefShareUtil.isHomeShowReviewed)
                filter.add("reviewed")
            if (PrefShareUtil.isHomeShowOthers) {
                filter.add("draft")
                filter.add("edited")
                filter.add("deleted")
                filter.add("ongoing")
                filter.add("problem")
                filter.add("running")
            }
        }
        return filter.toTypedArray()
    }

    /**
     * Approved items use a smaller set in a different order: reviewed first, then completed, then
     * running when others is on, so the result has at most three values.
     */
    fun getApprovedFilter(): Array<String> {
        val filter: ArrayList<String> = arrayListOf()
        if (PrefShareUtil.isHomeShowReviewed)
            filter.add("reviewed")
        if (PrefShareUtil.isHomeShowCompleted)
            filter.add("completed")
        if (PrefShareUtil.isHomeShowOthers) {
            filter.add("running")
        }
        return filter.toTypedArray()
    }

    /**
     * Joins the starred-tasks request with a getObjectives request for the current user; only the
     * objectives request receives olderThanId, while the starred one gets null in that first
     * position. The mapper is built for this call with olderThanId, and nothing is emitted until
     * both requests have answered.
     */
    fun getTasksHomePersonal(olderThanId: Int?): Observable<DataPaginationResponseModel<HomeItem>> {
        return Observables.combineLatest(ApiNetwork.startService().getTasksHomeStarred(
                null,
                SortByConstant.homeSortColumn,
                SortByConstant.homeSortDirection,
                PrefShareUtil.currentUserId,
                PrefShareUtil.homeFilterStartDate,
                PrefShareUtil.homeFilterDueDate,
                *getHomeViewFilter()
        ), ApiNetwork.startService().getObjectives(
                olderThanId,
                25,
                PrefShareUtil.currentUserId,
                arrayListOf(PrefShareUtil.currentUserId),
                null,
                SortByConstant.homeSortColumn,
                SortByConstant.homeSortDirection,
                PrefShareUtil.currentUserId,
                PrefShareUtil.homeFilterStartDate,
                PrefShareUtil.homeFilterDueDate,
                null,
                *getHomeViewFilter()
        ), tasksHomePersonalCombiner())
                .map(tasksHomePersonalMapper(olderThanId))
    }

    /**
     * Lists users for approval for the current user and placement, converted with
     * approvalUsersMapper.
     */
    fun getApprovalUsers(): Observable<ArrayList<ApprovalResponseModel>> {
        return ApiNetwork.startService().getApprovalUser(
                PrefShareUtil.currentUserId,
                PrefShareUtil.currentPlacementId
        ).map(approvalUsersMapper)
    }

    /**
     * Runs the request in the caller's coroutine and returns totalObjective, or 0 when the reply
     * has no data or no total. A failed request is not caught here and reaches the caller as an
     * exception.
     */
    suspend fun getApprovedCount(
            type: Array<String>,
            periodBegin: String,
            periodEndBefore: String,
            assigneeId: Int,
            reviewsVisibility: Int,
            filter: Array<String>
    ): Int {
        return ApiNetwork.startService().getApprovedCount2(
                type,
                periodBegin,
                periodEndBefore,
                assigneeId,
                reviewsVisibility,
                *filter
        ).data?.totalObjective ?: 0
    }

    /**
     * Returns a default-constructed ApprovalResponseModel when the reply carries no data, so
     * callers never get null; request failures still propagate as exceptions.
     */
    suspend fun getApprovalDetail(approvalId: Int): ApprovalResponseModel {
        return ApiNetwork.startService().getApprovalDetail(
                approvalId
        ).data ?: ApprovalResponseModel()
    }

    /**
     * Sends the search text q together with the current user id and converts the reply with
     * searchApprovalUsersMapper.
     */
    fun searchApprovalUsers(q: String): Observable<ArrayList<ApprovalResponseModel>> {
        return ApiNetwork.startService().searchApprovalUser(
                PrefShareUtil.currentUserId, q
        ).map(searchApprovalUsersMapper)
    }

    /**
     * For filter "approved" the request asks for goal and task types, the states from
     * getApprovedFilter and the home period. For any other value, null included, it asks only for
     * goals in that single state over the last-year-end to this-year-end period. olderThanId and
     * showCreateGoal go to a mapper built for this call.
     */
    fun getApprovalFilteredGoals(
            olderThanId: Int?
            , assigneeId: Int?
            , filter: String?
            , showCreateGoal: Boolean = true): Observable<DataPaginationResponseModel<HomeItem>> {
        var filterType = arrayOf("goal")
        var filterArray: Array<out String?> = arrayOf(filter)
        if (filter == "approved") {
            filterType = arrayOf("goal", "task")
            filterArray = getApprovedFilter()
        }
        // The chosen state array is stored in PrefShareUtil as soon as this method runs, before
        // anything is sent, so the stored state reflects the last list requested rather than the
        // last one loaded.
        PrefShareUtil.setSelectedState(filterArray as Array<String>)

        return ApiNetwork.startService().getApprovalGoals(
                //type
                filterType,
                //period begin
                if (filter == "approved") {
                    PrefShareUtil.homeFilterStartDate
                } else {
                    DateUtil.getYearEndDate(DateTime.now().year - 1)
                },
                //period end before
                if (filter == "approved") {
                    PrefShareUtil.homeFilterDueDate
                } else {
                    DateUtil.getYearEndDate(DateTime.now().year)
                },
                //sort by
                SortByConstant.homeSortColumn,
                //sort direction
                SortByConstant.homeSortDirection,
                assigneeId,
                // assignee id
                assigneeId,
                if (filter == "to_be_deleted") {
                    // Only for "to_be_deleted" is this third assignee argument sent as null; the
                    // two before it keep assigneeId.
                    null
                } else {
                    assigneeId
                },
                //reviews visibility
                1,
                //next id
                olderThanId,
                15,
                //state
                *filterArray
        ).map(getApprovalFilteredGoalsMapper(olderThanId, showCreateGoal))
    }

    /**
     * isNeedResponse = true sends an empty state filter through getHomeViewFilter, while filter is
     * a separate argument passed as given; isLoadMore is handed to the mapper built for this call.
     */
    fun getTasksHomeNeedResponse(filter: String?, olderThanId: Int?, isLoadMore: Boolean, isNeedResponse: Boolean = false): Observable<DataPaginationResponseModel<HomeItem>> {
        return ApiNetwork.startService().getTasksPriorities(
                PrefShareUtil.currentPlacementId,
                olderThanId,
                25,
                1,
                SortByConstant.homeSortColumn,
                SortByConstant.homeSortDirection,
                PrefShareUtil.currentUserId,
                PrefShareUtil.homeFilterStartDate,
                PrefShareUtil.homeFilterDueDate,
                filter,
                *getHomeViewFilter(isNeedResponse))
                .map(getTasksHomeNeedResponseMapper(isLoadMore))
    }

    /**
     * Pairs starred tasks with a second request in the same way as getTasksHomePersonal, but the
     * second request is getTaskWeights limited to the goal type. taskWeightsCombiner is the same
     * combiner as the personal one, so both produce a HomePersonalZipModel.
     */
    fun getTaskWeights(olderThanId: Int?): Observable<DataPaginationResponseModel<HomeItem>> {
        val type: Array<String> = arrayOf("goal")
        return Observables.combineLatest(ApiNetwork.startService().getTasksHomeStarred(
                null,
                SortByConstant.homeSortColumn,
                SortByConstant.homeSortDirection,
                PrefShareUtil.currentUserId,
                PrefShareUtil.homeFilterStartDate,
                PrefShareUtil.homeFilterDueDate,
                *getHomeViewFilter()
        ), ApiNetwork.startService().getTaskWeights(
                olderThanId,
                15,
                SortByConstant.homeSortColumn,
                SortByConstant.homeSortDirection,
                PrefShareUtil.currentUserId,
                PrefShareUtil.currentUserId,
                PrefShareUtil.homeFilterStartDate,
                PrefShareUtil.homeFilterDueDate,
                type,
                *getHomeViewFilter()
        ), taskWeightsCombiner())
                .map(taskWeightsMapper(olderThanId))
    }

    /**
     * Differs from getTasksHomeNeedResponse by asking getObjectives instead of getTasksPriorities
     * and sending no placement id; filter, olderThanId and isLoadMore are handled the same way.
     */
    fun getHomeNeedResponse(filter: String?, olderThanId: Int?, isLoadMore: Boolean, isNeedResponse: Boolean = false): Observable<DataPaginationResponseModel<HomeItem>> {
        return ApiNetwork.startService().getObjectives(
                olderThanId,
                25,
                PrefShareUtil.currentUserId,
                null,
                1,
                SortByConstant.homeSortColumn,
                SortByConstant.homeSortDirection,
                PrefShareUtil.currentUserId,
                PrefShareUtil.homeFilterStartDate,
                PrefShareUtil.homeFilterDueDate,
                filter,
                *getHomeViewFilter(isNeedResponse))
                .map(homeNeedResponseMapper(isLoadMore))
    }

    /**
     * Named arguments leave every other getObjectives parameter at its default. The request asks
     * for company goals that are not projects within the home period, with reviews visibility 1
     * and group passed through, null unless given; getGoalsHome passes "manager".
     */
    fun getCompanyGoal(olderThanId: Int?, group: String? = null): Observable<DataPaginationResponseModel<HomeItem>> {
        return ApiNetwork.startService().getObjectives(
                olderThanId,
                25,
                periodBegin = PrefShareUtil.homeFilterStartDate,
                periodEndBefore = PrefShareUtil.homeFilterDueDate,
                reviewsVisibility = 1,
                isCompanyGoal = true,
                isProject = false,
                group = group
        ).map(companyGoalMapper(olderThanId))
    }

    /**
     * Wraps the ids in one body, so all listed requests are approved by a single call.
     */
    fun approveGoal(requestIds: ArrayList<Int>): Observable<Any> {
        return ApiNetwork.startService().approveRequest(ApproveGoalRequestBody(requestIds))
    }

    /**
     * Sends the same comment for every id in the list in one reject call.
     */
    fun rejectGoal(requestIds: ArrayList<Int>, comment: String): Observable<Any> {
        return ApiNetwork.startService().rejectRequest(RejectGoalRequestBody(requestIds, comment))
    }

    /**
     * A non-null teamId selects the team child endpoint with teamId and goalId, and a null teamId
     * falls back to getObjectives with goalId as parentId. Both paths give childLevel and
     * isNeedResponse to a mapper built for this call.
     */
    fun getGoalChildHome(teamId: Int? = null
                         , goalId: Int,
                         /*indicate which level of hierechy */
                         childLevel: Int,

                         isNeedResponse: Boolean
    ): Observable<ArrayList<HomeItem>> {
        // The elvis branch runs only when teamId is null, because the let block always returns an
        // Observable.
        return teamId?.let { ApiNetwork.startService().getTaskChildHomeTeams(teamId, goalId).map(goalChildHomeTeamsMapper(childLevel, isNeedResponse)) } ?: run {
            ApiNetwork.startService().getObjectives(
                    parentId = goalId,
                    reviewsVisibility = 1
            ).map(goalChildHomeMapper(childLevel, isNeedResponse))
        }
    }

    /**
     * The flags are checked in the order asUser, asTeam, asNeedResponse, asCompanyGoal, and the
     * first true one wins; with all false, the direct-report request runs. For example, asTeam =
     * true together with asCompanyGoal = true still takes the team branch.
     */
    fun getGoalsHome(id: Int,
                     asUser: Boolean = false,
                     asTeam: Boolean = false,
                     asNeedResponse: Boolean = false,
                     asCompanyGoal: Boolean = false
    ): Observable<ArrayList<HomeItem>> {
        // For a user, id is sent as the assignee, as the only member of the assignee list and as
        // the user, and only running and completed states are asked for.
        return if (asUser) {
            ApiNetwork.startService().getObjectives(
                    assigneeId = id,
                    assigneeIds = arrayListOf(id),
                    userId = id,
                    state = *arrayOf("running", "completed"),
                    reviewsVisibility = 1
            ).map(goalsHomeUserMapper)
        } else if (asTeam) {
            ApiNetwork.startService().getTaskHomeTeams(id,
                    id,
                    SortByConstant.homeSortColumn,
                    SortByConstant.homeSortDirection).map(goalsHomeTeamMapper(id))
        } else if (asNeedResponse) {
            ApiNetwork.startService().getObjectives(
                    null,
                    25,
                    PrefShareUtil.currentUserId,
                    arrayListOf(PrefShareUtil.currentUserId),
                    1, SortByConstant.homeSortColumn,
                    SortByConstant.homeSortDirection,
                    PrefShareUtil.currentUserId,
                    PrefShareUtil.homeFilterStartDate,
                    PrefShareUtil.homeFilterDueDate,
                    null,
                    *getHomeViewFilter()
            ).map(goalsHomeNeedResponseMapper(id))
        } else if (asCompanyGoal) {
            // Reuses getCompanyGoal from its first page with group "manager", then converts that
            // paged result into a plain list with goalsHomeCompanyMapper.
            getCompanyGoal(null, "manager").map(goalsHomeCompanyMapper)
        } else {
            ApiNetwork.startService().getTasksHomeDirectReport(
                    id,
                    null,
                    SortByConstant.homeSortColumn,
                    SortByConstant.homeSortDirection,
                    id,
                    id,
                    PrefShareUtil.homeFilterStartDate,
                    PrefShareUtil.homeFilterDueDate,
                    *getHomeViewFilter()
            ).map(goalsHomeDirectMapper)
        }
    }

    /**
     * Pages notifications of one type by olderThanId; isLoadMore goes to the mapper built for this
     * call.
     */
    fun getNotification(notificationType: String, olderThanId: Int?, isLoadMore: Boolean): Observable<DataPaginationResponseModel<NotificationItem>> {
        return ApiNetwork.startService().getNotifications(notificationType, olderThanId).map(notificationMapper(isLoadMore))
    }

    fun getNotificationUnseenCount(notificationType: String?): Observable<Int> {
        return ApiNetwork.startService()
                .getNotificationsUnseenCount(notificationType)
                .map(notificationUnseenCountMapper)
    }

    /**
     * Sends the id and type to the delete-unseen-count endpoint and reduces the reply to an Int
     * with its own mapper.
     */
    fun deleteNotificationUnseenCount(id: Int?, notificationType: String): Observable<Int> {
        return ApiNetwork.startService()
                .deleteNotificationsUnseenCount(id, notificationType)
                .map(deleteNotificationUnseenCountMapper)
    }

    fun deleteItemNotificationUnseenCount(id: Int): Observable<Int> {
        return ApiNetwork.startService()
                .deleteItemNotificationsUnseenCount(id)
                .map(deleteItemNotificationUnseenCountMapper)
    }

    /**
     * Calls the same endpoint as deleteItemNotificationUnseenCount, with -1 in place of a
     * notification id, but converts the reply with markAsAllReadMapper.
     */
    fun markAsAllRead(): Observable<Int> {
        return ApiNetwork.startService()
                .deleteItemNotificationsUnseenCount(-1)
                .map(markAsAllReadMapper)
    }

    fun getSkills(skillName: String?): Observable<ArrayList<SimpleDropdownItem>> {
        return ApiNetwork.startService().getSkills(skillName)
                .map(getSkillsMapper)
    }

    fun getSkillsSuggestion(selectedName: String?, keyWord: String?, nextOffset: Int?, ownerPlacementId: Int? = null, needSuggestionSkillOnly: Boolean = true, addedSkillIds: IntArray? = null) : Observable<DataPaginationResponseModel<SkillSuggestionItem>>{
       // Suggestions page 10 at a time. addedSkillIds may be null, unlike getRecognitionCompetencyValue,
       // which always sends one id.
       return ApiNetwork.startService().getRecognitionCompetencyValue(addedSkillIds, "competency", keyWord, nextOffset, 10, ownerPlacementId).map(skillsSuggestionMapper(keyWord, selectedName, needSuggestionSkillOnly))
    }

    /**
     * isPublic defaults to true here, while uploadImageAws passes a nullable value straight to the
     * same presign request.
     */
    fun getUploadPreSign(directory: String, fileType: String, isPublic: Boolean = true): Observable<UploadPresignResponseModel> {
        return ApiNetwork.startService()
                .getUploadPresign(isPublic, directory, fileType)
                .map(uploadPreSignMapper)
    }

    /**
     * Holds the presign data from the most recent uploadImageAws call that got data. Because it is
     * lateinit, reading it before any such call throws UninitializedPropertyAccessException. Each
     * later upload overwrites it, so with several uploads in flight it holds whichever presign
     * arrived last.
     */
    internal lateinit var uploadPresignResponseModel: UploadPresignResponseModel

    /**
     * Builds a new Retrofit client on every call, with Gson that leaves HTML characters unescaped,
     * RxJava2 call adapters and 60-second read and write timeouts, then uploads to uploadUrl. A
     * non-null picture takes priority over filePath: it is compressed in memory to JPEG at quality
     * 100 and sent as image/jpg. Otherwise the file at filePath is sent with a wildcard media
     * type.
     */
    fun uploadAws(context: Context, uploadUrl: String, picture: Bitmap?, filePath: String): Observable<Response<Void>> {
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        return Retrofit.Builder().baseUrl("https://api.app.example/")
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().disableHtmlEscaping().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpClient.Builder().apply {
                    readTimeout(60, TimeUnit.SECONDS)
                    writeTimeout(60, TimeUnit.SECONDS)
                }.build())
                .build()
                .create(AwsService::class.java)
                .run {
                    if (picture != null) {
                        val baos = ByteArrayOutputStream()
                        picture.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                        upload(uploadUrl, baos.toByteArray().toRequestBody("image/jpg".toMediaTypeOrNull()))
                    } else {
                        upload(uploadUrl, File(filePath).asRequestBody("*/*".toMediaTypeOrNull()))
                    }
                }
    }

    /**
     * If both picture and filePath are null, this returns an empty UploadPresignResponseModel and
     * makes no network call. Otherwise it gets a presigned URL, uploads to it, and emits a new
     * model that carries only the presign path and download url.
     */
    fun uploadImageAws(context: Context, filePath: String?, picture: Bitmap?, directory: String, fileType: String, isPublic: Boolean?): Observable<UploadPresignResponseModel> {
        return if (picture == null && filePath == null) {
            Observable.just(UploadPresignResponseModel())
        } else {
            HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            }
            // The upload client is built before the presign request is sent, with the same
            // settings as in uploadAws, and the flatMap below reuses it.
            val service = Retrofit.Builder().baseUrl("https://api.app.example/")
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().disableHtmlEscaping().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(OkHttpClient.Builder().apply {
                        readTimeout(60, TimeUnit.SECONDS)
                        writeTimeout(60, TimeUnit.SECONDS)
                    }.build())
                    .build()
                    .create(AwsService::class.java)
            // The presign URL comes from the main ApiNetwork service; only the upload itself uses
            // the separate client.
            return ApiNetwork.startService()
                    .getUploadPresign(isPublic, directory, fileType)
                    .flatMap {
                        // The presign result of this call is kept in a local value and passed
                        // from this flatMap to the map below. The uploadPresignResponseModel
                        // field is still updated with the latest presign result.
                        val presign = it.data ?: return@flatMap Observable.error<UploadPresignResponseModel>(
                                IllegalStateException("Presign response has no data"))
                        uploadPresignResponseModel = presign
                        val upload = if (picture != null) {
                            val baos = ByteArrayOutputStream()
                            picture.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                            service.upload(presign.uploadUrl ?: "", baos.toByteArray().toRequestBody("image/jpg".toMediaTypeOrNull()))
                        } else {
                            service.upload(presign.uploadUrl ?: "", File(filePath).asRequestBody("*/*".toMediaTypeOrNull()))
                        }
                        // A refused upload (an error status) fails the stream, so no caller uses its path.
                        upload.map { response ->
                            check(response.isSuccessful) { "Image upload failed with status ${response.code()}" }
                            presign
                        }
                    }
                    .map {
                        UploadPresignResponseModel(path = it.path,
                                downloadUrl = it.downloadUrl)
                    }
        }
    }

    /**
     * Builds two or three rows: need review and overdue always, approval only when the stored
     * config grants approvalSee. Each subtitle pattern is translated, lowercased with the default
     * locale, and only then formatted with the count. For example, with a lookup that returns the
     * key unchanged, needReview = 3 gives "3 objective(s) / task(s)".
     */
    fun getNeedResponseItems(needReview: Int, overdue: Int, approval: Int): Observable<ArrayList<NeedResponseItem>> {
        val list = ArrayList<NeedResponseItem>().apply {
            add(NeedResponseItem(R.drawable.ic_status_review_accent_24dp, LocaleProvider.getString("Need Review"), String.format(LocaleProvider.getString("%s Objective(s) / Task(s)").toLowerCase(Locale.getDefault()), needReview)))
            add(NeedResponseItem(R.drawable.ic_status_overdue, LocaleProvider.getString("Overdue"), String.format(LocaleProvider.getString("%s Objective(s) / Task(s)").toLowerCase(Locale.getDefault()), overdue)))
            if (PrefShareUtil.config.permissions.approvalSee) {
                add(NeedResponseItem(R.drawable.ic_status_approval, LocaleProvider.getString("Approval"), String.format(LocaleProvider.getString("%s Employee(s)").toLowerCase(Locale.getDefault()), approval)))
            }
        }
        // The list is built when this method runs, and the onSubscribe made from it emits that
        // same list to subscribers.
        return Observable.create(needResponseItemsOnSubscribe(list))
    }

    /**
     * Uses sample data from DummyDataFactory instead of a network request, building a new list on
     * each call.
     */
    fun getDummySelectApprovalPersonList(): Observable<ArrayList<UserItem>> {
        val list = DummyDataFactory.selectApprovalPersonListData()
        return Observable.create(dummySelectApprovalPersonListOnSubscribe(list))
    }

    fun getApprovalDetailListObservable(): Observable<ArrayList<TaskResponseModel>> {
        val list = DummyDataFactory.approvalDetailData()
        return Observable.create(approvalDetailListOnSubscribe(list))
    }

    /**
     * Takes the TaskResponseModel list from getApprovalDetailListObservable, which also comes from
     * DummyDataFactory, and converts it into HomeItem rows.
     */
    fun getDummyApprovalDetailList(): Observable<ArrayList<HomeItem>> {
        return getApprovalDetailListObservable().map(dummyApprovalDetailListMapper)
    }

    fun checkUserActivationStatus(email: String): Observable<DataResponseModel<UserStatusResponseModel>> {
        return ApiNetwork.startService().checkActivationStatus(email)
    }

    /**
     * Passes query, userId and olderThanId on unchanged, any of them null, and maps the paged
     * reply with tasksRecognitionMapper.
     */
    fun getTasksRecognition(
            query: String?,
            userId: Int?,
            olderThanId: Int?
    ): Observable<DataPaginationResponseModel<HomeItem>> {
        return ApiNetwork.startService().getTasksRecognition(query, userId, olderThanId)
                .map(tasksRecognitionMapper)
    }

    /**
     * A null userId becomes 0 inside the one-element id array; type, q and nextOffset are passed
     * through, and the paged reply is returned without mapping.
     */
    fun getRecognitionCompetencyValue(
            userId: Int?,
            type: String,
            q: String?,
            nextOffset: Int?
    ): Observable<DataPaginationResponseModel<CompetencyValueResponseModel>> {
        return ApiNetwork.startService().getRecognitionCompetencyValue(
                intArrayOf(userId ?: 0),
                type,
                q,
                nextOffset,
                10,
                null
        )
    }

    /**
     * Copies each behavior of summaryItem into a request body, keeping their order. A behavior
     * with an id keeps it, and one without uses named arguments so the id takes its default. A
     * null summaryItem or a null behavior list gives an empty behavior list and a request whose
     * objective, recipient and type are all null.
     */
    fun createRecognitionFeedback(summaryItem: RecognitionSummaryItem?): Observable<Any> {
        val behaviour: ArrayList<BehaviorsRequestBody> = arrayListOf()
        summaryItem?.behaviors?.map {
            if (it.id != null) {
                behaviour.add(
                        BehaviorsRequestBody(
                                it.id,
                                it.skill,
                                it.comment,
                                it.type
                        )
                )
            } else {
                behaviour.add(
                        BehaviorsRequestBody(
                                skill = it.skill,
                                comment = it.comment,
                                behaviorType = it.type
                        )
                )
            }
        }

        val request: RecognitionFeedbackRequestBody =
                RecognitionFeedbackRequestBody(
                        summaryItem?.objectiveId ?: null,
                        summaryItem?.recipientId,
                        summaryItem?.type,
                        behaviour
                )
        return ApiNetwork.startService().createRecognitionFeedback(request)
    }

    /**
     * Sends the clone body for objectiveId and returns the reply unmapped.
     */
    fun cloneObjective(objectiveId: Int, body: CloneRequestBody): Observable<Any> {
        return ApiNetwork.startService().cloneObjectives(objectiveId, body)
    }

    // The mapping steps used above, each under the name its call site uses.
    private val homeProjectsMapper = CommonProviderHomeProjectsFunction
    private val tasksHomeDirectReportMapper = TasksHomeDirectReportMapper
    private val tasksHomeTeamsMapper = TasksHomeTeamsMapper
    private val tasksHomeOthersMapper = TasksHomeOthersMapper
    private val countNotificationMapper = CountNotificationMapper
    private val needResponseCountMapper = NeedResponseCountMapper
    private val needReviewCountMapper = CommonProviderGetNeedReviewCountFunction
    private val overdueCountMapper = CommonProviderGetOverdueCountFunction
    private val approvalCountMapper = ApprovalCountMapper
    private val updateConfigMapper = UpdateConfigMapper
    private val testOrgNameMapper = TestOrgNameMapper
    private val loginMapper = CommonProviderLoginFunction
    private val getAuthMapper = AuthMapper
    private val submitDeviceOtpMapper = SubmitDeviceOtpMapper
    private val signInConfigFlatMapper = CommonProviderSignInFunction
    private val signInSubscribeNotificationFlatMapper = CommonProviderSignInSubscribeNotificationFunction
    private val signOutFlatMapper = CommonProviderSignOutFunction
    /**
     * Fields that hold a function reference (::Name) are constructors, so each use, such as
     * signOutMapper(context), makes a new mapper for that call's arguments; fields holding a plain
     * object share one instance across all calls.
     */
    private val signOutMapper = ::CommonProviderSignOutHandlerFunction
    private val objectiveWeightCountMapper = CommonProviderGetObjectiveWeightCountFunction
    private val approvalAvailabilityZipper = ApprovalAvailabilityCombiner
    private val submitActivationConfigFlatMapper = CommonProviderSubmitActivationFunction
    private val submitActivationSubscribeNotificationFlatMapper = CommonProviderSubmitActivationSubscribeNotificationFunction
    private val tasksHomePersonalMapper = ::CommonProviderGetTasksHomePersonalFunction
    private val approvalUsersMapper = ApprovalUsersMapper
    private val searchApprovalUsersMapper = CommonProviderSearchApprovalUsersFunction
    private val getApprovalFilteredGoalsMapper = ::ApprovalFilteredGoalsMapper
    private val getTasksHomeNeedResponseMapper = ::CommonProviderGetTasksHomeNeedResponseFunction
    private val taskWeightsMapper = ::CommonProviderGetTaskWeightsFunction
    private val homeNeedResponseMapper = ::HomeNeedResponseMapper
    private val companyGoalMapper = ::CompanyGoalMapper
    private val goalChildHomeTeamsMapper = ::GoalChildHomeMapper
    private val goalChildHomeMapper = ::GoalChildHomePaginationMapper
    private val goalsHomeUserMapper = GoalsHomeMapper
    private val goalsHomeTeamMapper = ::GoalsHomeIdMapper
    private val goalsHomeNeedResponseMapper = ::GoalsHomeIdNeedResponseMapper
    private val goalsHomeCompanyMapper = GoalsHomeItemsMapper
    private val goalsHomeDirectMapper = GoalsHomeDefaultMapper
    private val notificationMapper = ::CommonProviderGetNotificationFunction
    private val notificationUnseenCountMapper = CommonProviderGetNotificationUnseenCountFunction
    private val deleteNotificationUnseenCountMapper = DeleteNotificationUnseenCountMapper
    private val deleteItemNotificationUnseenCountMapper = DeleteItemNotificationUnseenCountMapper
    private val markAsAllReadMapper = CommonProviderMarkAsAllReadFunction
    private val getSkillsMapper = CommonProviderGetSkillsFunction
    private val skillsSuggestionMapper = ::CommonProviderGetSkillsSuggestionFunction
    private val uploadPreSignMapper = CommonProviderGetUploadPreSignFunction
    /**
     * These constructors take a prebuilt list, so each Observable.create in the need-response and
     * sample-data methods emits the list captured when that method ran.
     */
    private val needResponseItemsOnSubscribe = ::NeedResponseItemsOnSubscribe
    private val dummySelectApprovalPersonListOnSubscribe = ::DummySelectApprovalPersonListOnSubscribe
    private val approvalDetailListOnSubscribe = ::ApprovalDetailListOnSubscribe
    private val dummyApprovalDetailListMapper = DummyApprovalDetailListMapper
    private val tasksRecognitionMapper = CommonProviderGetTasksRecognitionFunction

    // Observables.combineLatest takes Kotlin functions, so each combiner is passed as its apply.
    private fun tasksHomeTeamsCombiner(): (Any, Any) -> HomeTeamsZipModel =
            TasksHomeTeamsCombiner<Any, Any, HomeTeamsZipModel>()::apply
    /**
     * Each call to these helpers makes a new combiner instance; the Any type arguments let each
     * combiner accept whatever its two or three requests emit.
     */
    private fun tasksHomeOthersCombiner(): (Any, Any) -> HomeOthersZipModel =
            TasksHomeOthersCombiner<Any, Any, HomeOthersZipModel>()::apply
    private fun countNotificationCombiner(): (Any, Any, Any) -> CountNotificationZipModel =
            CountNotificationCombiner<Any, Any, Any, CountNotificationZipModel>()::apply
    private fun tasksHomePersonalCombiner(): (Any, Any) -> HomePersonalZipModel =
            TasksHomePersonalCombiner<Any, Any, HomePersonalZipModel>()::apply
    /**
     * Delegates to tasksHomePersonalCombiner, so task weights and the personal home list are
     * joined by the same kind of combiner.
     */
    private fun taskWeightsCombiner(): (Any, Any) -> HomePersonalZipModel = tasksHomePersonalCombiner()
}
