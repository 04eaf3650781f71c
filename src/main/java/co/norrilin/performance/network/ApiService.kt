/*
 * Declares the app's HTTP calls as a Retrofit interface whose implementation
 * ApiNetwork.startService builds, adding the stored Bearer token and a Gson converter with
 * TaskResponseDeserializer. Each path joins a version constant (V1, V2 or V3) with resource
 * constants from ApiUrlConstant, and {name} segments are filled from @Path arguments by name. Most
 * calls return an RxJava Observable through the registered RxErrorHandlingCallAdapterFactory,
 * while the suspend functions return the parsed body directly. Retrofit leaves out any @Query,
 * @Header or @Field argument that is null and writes an array or list query once per element. It
 * throws IllegalArgumentException for a null @Path value, which governs every nullable path
 * parameter below.
 */
package co.norrilin.performance.network

import co.norrilin.performance.constant.ApiUrlConstant.ACTIVATION
import co.norrilin.performance.constant.ApiUrlConstant.ACTIVITIES
import co.norrilin.performance.constant.ApiUrlConstant.APPROVALS
import co.norrilin.performance.constant.ApiUrlConstant.APPROVE
import co.norrilin.performance.constant.ApiUrlConstant.ASSIGNED
import co.norrilin.performance.constant.ApiUrlConstant.ATTACHMENTS
import co.norrilin.performance.constant.ApiUrlConstant.AUTH
import co.norrilin.performance.constant.ApiUrlConstant.AVAILABILITY
import co.norrilin.performance.constant.ApiUrlConstant.BEHAVIORS
import co.norrilin.performance.constant.ApiUrlConstant.CHILDREN
import co.norrilin.performance.constant.ApiUrlConstant.CLONE
import co.norrilin.performance.constant.ApiUrlConstant.COMMENTS
import co.norrilin.performance.constant.ApiUrlConstant.COUNT
import co.norrilin.performance.constant.ApiUrlConstant.CULTURE
import co.norrilin.performance.constant.ApiUrlConstant.CURRENT_VALUE
import co.norrilin.performance.constant.ApiUrlConstant.DIRECT_REPORTS
import co.norrilin.performance.constant.ApiUrlConstant.FOLLOWED
import co.norrilin.performance.constant.ApiUrlConstant.GOALS
import co.norrilin.performance.constant.ApiUrlConstant.LOCALES_DATA
import co.norrilin.performance.constant.ApiUrlConstant.LOCALES_MOBILE
import co.norrilin.performance.constant.ApiUrlConstant.MEASUREMENT_UNITS
import co.norrilin.performance.constant.ApiUrlConstant.MY_TEAMS
import co.norrilin.performance.constant.ApiUrlConstant.NOTIFICATIONS
import co.norrilin.performance.constant.ApiUrlConstant.OBJECTIVES
import co.norrilin.performance.constant.ApiUrlConstant.OBJECTIVE_CATEGORIES
import co.norrilin.performance.constant.ApiUrlConstant.OTHERS
import co.norrilin.performance.constant.ApiUrlConstant.PARENTS
import co.norrilin.performance.constant.ApiUrlConstant.PARENT_SUGGESTIONS
import co.norrilin.performance.constant.ApiUrlConstant.PASSWORDS
import co.norrilin.performance.constant.ApiUrlConstant.PASSWORD_RESET
import co.norrilin.performance.constant.ApiUrlConstant.POSITIONS
import co.norrilin.performance.constant.ApiUrlConstant.PRIORITIES
import co.norrilin.performance.constant.ApiUrlConstant.REJECT
import co.norrilin.performance.constant.ApiUrlConstant.REMINDERS
import co.norrilin.performance.constant.ApiUrlConstant.REQUEST
import co.norrilin.performance.constant.ApiUrlConstant.REVIEWS
import co.norrilin.performance.constant.ApiUrlConstant.SCORE
import co.norrilin.performance.constant.ApiUrlConstant.SCORINGS
import co.norrilin.performance.constant.ApiUrlConstant.SKILLS
import co.norrilin.performance.constant.ApiUrlConstant.STAKEHOLDERS
import co.norrilin.performance.constant.ApiUrlConstant.STARRED
import co.norrilin.performance.constant.ApiUrlConstant.STATE
import co.norrilin.performance.constant.ApiUrlConstant.STATES
import co.norrilin.performance.constant.ApiUrlConstant.STRENGTHS
import co.norrilin.performance.constant.ApiUrlConstant.SUBGOALS
import co.norrilin.performance.constant.ApiUrlConstant.SUBSRIPTION
import co.norrilin.performance.constant.ApiUrlConstant.SUGGESTIONS
import co.norrilin.performance.constant.ApiUrlConstant.SWITCH
import co.norrilin.performance.constant.ApiUrlConstant.TAGS
import co.norrilin.performance.constant.ApiUrlConstant.TEAMS
import co.norrilin.performance.constant.ApiUrlConstant.TEST
import co.norrilin.performance.constant.ApiUrlConstant.UNSEEN
import co.norrilin.performance.constant.ApiUrlConstant.UPLOAD_PRESIGN
import co.norrilin.performance.constant.ApiUrlConstant.USERS
import co.norrilin.performance.constant.ApiUrlConstant.V1
import co.norrilin.performance.constant.ApiUrlConstant.V2
import co.norrilin.performance.constant.ApiUrlConstant.V3
import co.norrilin.performance.constant.ApiUrlConstant.VALUES
import co.norrilin.performance.constant.ApiUrlConstant.WEAKNESSES
import co.norrilin.performance.constant.ApiUrlConstant.WITHDRAW
import co.norrilin.performance.constant.ApiUrlConstant.WORKLOADS
import co.norrilin.performance.models.request.ActivationRequestBody
import co.norrilin.performance.models.request.ApproveGoalRequestBody
import co.norrilin.performance.models.request.AttachmentCommentRequestBody
import co.norrilin.performance.models.request.CheckActivationRequestBody
import co.norrilin.performance.models.request.CloneRequestBody
import co.norrilin.performance.models.request.CommentRequestBody
import co.norrilin.performance.models.request.GoalRequestBody
import co.norrilin.performance.models.request.LoginRequestBody
import co.norrilin.performance.models.request.OtpRequestBody
import co.norrilin.performance.models.request.OtpSubmitBody
import co.norrilin.performance.models.request.RecognitionFeedbackRequestBody
import co.norrilin.performance.models.request.RejectGoalRequestBody
import co.norrilin.performance.models.request.ReviewRequestBody
import co.norrilin.performance.models.request.SkillReviewRequestBody
import co.norrilin.performance.models.request.StakeholderRequestBody
import co.norrilin.performance.models.request.StateChangeRequestBody
import co.norrilin.performance.models.request.SubmitActivationRequestBody
import co.norrilin.performance.models.request.TaskRequestBody
import co.norrilin.performance.models.request.UpdateCurrentValueRequestBody
import co.norrilin.performance.models.request.UpdateWeightRequestBody
import co.norrilin.performance.models.request.UserChangePasswordRequestBody
import co.norrilin.performance.models.request.UserGroupRequestBody
import co.norrilin.performance.models.request.UserRequestBody
import co.norrilin.performance.models.response.ApprovalResponseModel
import co.norrilin.performance.models.response.AttachmentResponseModel
import co.norrilin.performance.models.response.CompetencyValueResponseModel
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.LabelResponseModel
import co.norrilin.performance.models.response.MetricResponseModel
import co.norrilin.performance.models.response.NotificationResponseModel
import co.norrilin.performance.models.response.ObjectiveCategoryModel
import co.norrilin.performance.models.response.ObjectiveCountModel
import co.norrilin.performance.models.response.OrgNameResponseModel
import co.norrilin.performance.models.response.OtpRequestResponseModel
import co.norrilin.performance.models.response.ReviewResponseModel
import co.norrilin.performance.models.response.ScoreUserResponseModel
import co.norrilin.performance.models.response.ScoringTemplateNameResponseModel
import co.norrilin.performance.models.response.ScoringTemplateResponseModel
import co.norrilin.performance.models.response.SignInResponseModel
import co.norrilin.performance.models.response.SignOutResponseModel
import co.norrilin.performance.models.response.SkillCultureDetailResponseModel
import co.norrilin.performance.models.response.SkillResponseModel
import co.norrilin.performance.models.response.SkillReviewedResponseModel
import co.norrilin.performance.models.response.StateResponseModel
import co.norrilin.performance.models.response.TaskCountResponseModel
import co.norrilin.performance.models.response.TaskLogResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.models.response.UploadPresignResponseModel
import co.norrilin.performance.models.response.UserDirectReportsResponseModel
import co.norrilin.performance.models.response.UserGroupResponseModel
import co.norrilin.performance.models.response.UserPositionResponseModel
import co.norrilin.performance.models.response.UserResponseModel
import co.norrilin.performance.models.response.UserStatusResponseModel
import co.norrilin.performance.models.response.V2ValueResponseModel
import co.norrilin.performance.models.response.ValueCommentResponseModel
import co.norrilin.performance.models.response.ValueCountResponseModel
import co.norrilin.performance.models.response.ValueDetailResponseModel
import co.norrilin.performance.models.response.ValueResponseModel
import co.norrilin.performance.models.response.WorkloadOtherResponseModel
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Holds no state of its own. Each instance comes from ApiNetwork.client, so whether null body
 * fields go out as JSON null or are dropped depends on the serializeNulls flag passed to
 * startService.
 */
interface ApiService {

    /**
     * Takes no arguments; only the Authorization header added by ApiNetwork's interceptor, once a
     * token is stored, goes with it. signIn and signOut use the same V1 AUTH path, and only the
     * HTTP method differs.
     */
    @GET("$V1/$AUTH")
    fun getAuth(): Observable<DataResponseModel<SignInResponseModel>>

    /**
     * Sends username and password as form fields rather than JSON, with the organization in the
     * Organization header. login below posts a JSON body to the V2 path instead and returns the
     * same SignInResponseModel.
     */
    @FormUrlEncoded
    @POST("$V1/$AUTH")
    fun signIn(
        @Header("Organization") orgName: String,
        @Field("username") username: String,
        @Field("password") password: String
    ): Observable<DataResponseModel<SignInResponseModel>>

    /**
     * ApiNetwork reads the stored token at the moment the request is made, so this DELETE carries
     * the Authorization header only while PrefShareUtil still holds a token.
     */
    @DELETE("$V1/$AUTH")
    fun signOut(): Observable<DataResponseModel<SignOutResponseModel>>

    @POST("$V2/$AUTH")
    fun login(
        @Header("Organization") orgName: String?,
        @Body body: LoginRequestBody
    ): Observable<DataResponseModel<SignInResponseModel>>

    /**
     * Returns only an OtpRequestResponseModel. submitDeviceOtp, posted to the V2 AUTH ACTIVATION
     * path, is the call that returns a SignInResponseModel.
     */
    @POST("$V2/$AUTH/$REQUEST")
    fun requestDeviceOtp(
        @Header("Organization") orgName: String?,
        @Body body: OtpRequestBody
    ): Observable<DataResponseModel<OtpRequestResponseModel>>

    @POST("$V2/$AUTH/$ACTIVATION")
    fun submitDeviceOtp(
        @Header("Organization") orgName: String?,
        @Body body: OtpSubmitBody
    ): Observable<DataResponseModel<SignInResponseModel>>

    /**
     * The organization name travels only in the header; there is no query or body.
     */
    @GET("$V1/$TEST")
    fun testOrgName(
        @Header("Organization") orgName: String
    ): Observable<DataResponseModel<OrgNameResponseModel>>

    /**
     * The argument named teamName is sent as the Organization header, alongside the email as a
     * query parameter.
     */
    @GET("$V2/$USERS/$TEST")
    fun checkUserOrganization(
        @Query("email") email: String,
        @Header("Organization") teamName: String
    ): Observable<DataResponseModel<UserStatusResponseModel>>

    /**
     * Unlike checkUserOrganization, this V2 call sends no Organization header, only the email
     * query.
     */
    @GET("$V2/$ACTIVATION")
    fun checkActivationStatus(
        @Query("email") email: String
    ): Observable<DataResponseModel<UserStatusResponseModel>>

    /**
     * Returns Response<Void>, so the caller sees the status code and headers while Retrofit parses
     * no body.
     */
    @POST("$V1/$USERS/$ACTIVATION")
    fun checkUserActivation(
        @Header("Organization") orgName: String,
        @Body body: CheckActivationRequestBody
    ): Observable<Response<Void>>

    /**
     * DataResponseModel<Any> leaves data untyped. For a declared Any, Gson builds maps for JSON
     * objects and Double for numbers.
     */
    @POST("$V1/$ACTIVATION/$TEST")
    fun checkActivationToken(
        @Header("Organization") orgName: String?,
        @Body body: ActivationRequestBody
    ): Observable<DataResponseModel<Any>>

    /**
     * Takes the same body type as checkUserActivation, but posts to ACTIVATION REQUEST and is
     * answered with a DataResponseModel rather than a bare Response.
     */
    @POST("$V1/$ACTIVATION/$REQUEST")
    fun resendActivation(
        @Header("Organization") orgName: String,
        @Body body: CheckActivationRequestBody
    ): Observable<DataResponseModel<Any>>

    /**
     * Returns a SignInResponseModel, the same type signIn and login produce.
     */
    @POST("$V1/$ACTIVATION")
    fun submitActivation(
        @Header("Organization") orgName: String,
        @Body body: SubmitActivationRequestBody
    ): Observable<DataResponseModel<SignInResponseModel>>

    /**
     * Form-encoded like signIn, with a single email field. The Response<Void> result exposes only
     * status and headers.
     */
    @FormUrlEncoded
    @POST("$V1/$PASSWORD_RESET")
    fun resetPassword(
        @Header("Organization") orgName: String,
        @Field("email") email: String
    ): Observable<Response<Void>>

    /**
     * userId is nullable in Kotlin, but a null value makes Retrofit throw while building the
     * request, before anything is sent.
     */
    @PUT("$V1/$USERS/{userId}/$PASSWORDS")
    fun changePassword(
        @Path("userId") userId: Int?,
        @Body body: UserChangePasswordRequestBody
    ): Observable<DataResponseModel<Any>>

    /**
     * A null token is dropped from the form by Retrofit, leaving platform as the only field.
     */
    @FormUrlEncoded
    @POST("$V1/$NOTIFICATIONS/$SUBSRIPTION")
    fun subscribeNotification(
        @Field("platform") platform: String,
        @Field("token") token: String?
    ): Observable<DataResponseModel<Any>>

    /**
     * DELETE on the same SUBSRIPTION path, with no arguments; the request carries only the headers
     * the client adds.
     */
    @DELETE("$V1/$NOTIFICATIONS/$SUBSRIPTION")
    fun unSubscribeNotification(): Observable<DataResponseModel<Any>>

    @get:GET("$V1/$STATES")
    val states: Observable<DataResponseModel<ArrayList<StateResponseModel>>>

    /**
     * Uses the same getter pattern as states, reading the MEASUREMENT_UNITS path into a list of
     * MetricResponseModel.
     */
    @get:GET("$V1/$MEASUREMENT_UNITS")
    val metrics: Observable<DataResponseModel<ArrayList<MetricResponseModel>>>

    /**
     * Lists template names and show options only; getScoringTemplate fetches a full template for
     * one type.
     */
    @get:GET("$V1/$SCORINGS")
    val scoringTemplatesName: Observable<DataResponseModel<ArrayList<ScoringTemplateNameResponseModel>>>

    /**
     * type fills the {type} segment, and a null ownerId or placementId is left off the query
     * string.
     */
    @GET("$V1/$SCORINGS/{type}")
    fun getScoringTemplate(
        @Path("type") type: String,
        @Query("owner_id") ownerId: Int?,
        @Query("placement_id") placementId: Int?
    ): Observable<DataResponseModel<ScoringTemplateResponseModel>>

    /**
     * Written as a function with no arguments, where states and metrics use the property form for
     * the same kind of GET.
     */
    @GET("$V1/$OBJECTIVE_CATEGORIES")
    fun getObjectiveCategories(): Observable<DataResponseModel<ArrayList<ObjectiveCategoryModel>>>

    /**
     * A null skillName drops q, so the request goes out with no search term.
     */
    @GET("$V1/$SKILLS")
    fun getSkills(
        @Query("q") skillName: String?
    ): Observable<DataResponseModel<ArrayList<SkillResponseModel>>>

    /**
     * Returns a single LabelResponseModel rather than a list, unlike getSkills.
     */
    @GET("$V1/$TAGS")
    fun getTags(
        @Query("q") tag: String?
    ): Observable<DataResponseModel<LabelResponseModel>>

    /**
     * isPublic is written as true or false, and null leaves public out. directory and fileType are
     * non-null and always sent.
     */
    @GET("$V1/$UPLOAD_PRESIGN")
    fun getUploadPresign(
        @Query("public") isPublic: Boolean?,
        @Query("directory") directory: String,
        @Query("file_type") fileType: String
    ): Observable<DataResponseModel<UploadPresignResponseModel>>

    /**
     * user_ids[] is repeated once per id, so an array holding 3 and 7 yields
     * user_ids[]=3&user_ids[]=7, and a null array adds nothing. This list pages by offset and a
     * required limit rather than by older_than.
     */
    @GET("$V1/$VALUES")
    fun getRecognitionCompetencyValue(
        @Query("user_ids[]") userIds: IntArray?,
        @Query("type") type: String,
        @Query("q") q: String?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int,
        @Query("owner_placement_id") ownerPlacementId: Int?
    ): Observable<DataPaginationResponseModel<CompetencyValueResponseModel>>

    /**
     * Returns Observable<Any> with no DataResponseModel wrapper, so whatever JSON comes back is
     * parsed into untyped Gson values.
     */
    @POST("$V1/$BEHAVIORS")
    fun createRecognitionFeedback(
        @Body body: RecognitionFeedbackRequestBody
    ): Observable<Any>

    /**
     * type is required; a null olderThanId leaves older_than out, so the request carries only the
     * type.
     */
    @GET("$V1/$NOTIFICATIONS")
    fun getNotifications(
        @Query("type") notificationType: String,
        @Query("older_than") olderThanId: Int?
    ): Observable<DataPaginationResponseModel<NotificationResponseModel>>

    /**
     * data is a flat string-to-string HashMap, and a null organization drops the query.
     */
    @GET("$V1/$LOCALES_MOBILE")
    fun getLocaleMobile(
        @Query("organization") organization: String?
    ): Observable<DataResponseModel<HashMap<String, String>>>

    /**
     * Same map shape as getLocaleMobile, selected by the locale query instead of organization.
     */
    @GET("$V1/$LOCALES_DATA")
    fun getLocaleData(
        @Query("locale") locale: String?
    ): Observable<DataResponseModel<HashMap<String, String>>>

    /**
     * The count arrives as a bare Int inside data; a null type is left off the query.
     */
    @GET("$V1/$NOTIFICATIONS/$UNSEEN/$COUNT")
    fun getNotificationsUnseenCount(
        @Query("type") notificationType: String?
    ): Observable<DataResponseModel<Int>>

    /**
     * Same path as getNotificationsUnseenCount but with DELETE. Here id is optional and type
     * required, and data is typed Int?.
     */
    @DELETE("$V1/$NOTIFICATIONS/$UNSEEN/$COUNT")
    fun deleteNotificationsUnseenCount(
        @Query("id") id: Int?,
        @Query("type") notificationType: String
    ): Observable<DataResponseModel<Int?>>

    /**
     * Names one notification in the path rather than as a query id. The parameter is a non-null
     * Int, so Retrofit's null-path check cannot fail here.
     */
    @DELETE("$V1/$NOTIFICATIONS/{notificationId}/$UNSEEN")
    fun deleteItemNotificationsUnseenCount(
        @Path("notificationId") id: Int
    ): Observable<DataResponseModel<Int?>>

    /**
     * First overload: every parameter except state has a null default, and Retrofit omits null
     * queries, so only the arguments a caller names reach the URL. Because the state vararg sits
     * in the middle, every argument after it must be passed by name. Passing no states writes no
     * state[] key.
     */
    @GET("$V1/$OBJECTIVES")
    fun getObjectives(
        @Query("older_than") offset: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("user_id") userId: Int? = null,
        @Query("assignee_ids[]") assigneeIds: ArrayList<Int>? = null,
        @Query("reviews_visibility") reviewsVisibility: Int? = null,
        @Query("sort_by") sortBy: String? = null,
        @Query("sort_direction") sortDirection: String? = null,
        @Query("assignee_id") assigneeId: Int? = null,
        @Query("period_begin") periodBegin: String? = null,
        @Query("period_end_before") periodEndBefore: String? = null,
        @Query("filter") filter: String? = null,
        @Query("state[]") vararg state: String,
        @Query("parent_id") parentId: Int? = null,
        @Query("is_company_goal") isCompanyGoal: Boolean? = null,
        @Query("is_project") isProject: Boolean? = null,
        @Query("group") group: String? = null
    ): Observable<DataPaginationResponseModel<TaskResponseModel>>

    /**
     * Second overload, for filtered lists. period_begin comes from analyticEndDate and
     * period_end_before from endDate. Each list repeats its key per element, so tags a and b give
     * tags[]=a&tags[]=b. The statuses vararg is last, so no named arguments are forced after it.
     */
    @GET("$V1/$OBJECTIVES")
    fun getObjectives(
        @Query("older_than") offset: Int? = null,
        @Query("is_parent") isParent: Int? = null,
        @Query("assignee_ids[]") assigneeIds: ArrayList<Int>? = null,
        @Query("manager_id") managerId: Int? = null,
        @Query("period_begin") analyticEndDate: String? = null,
        @Query("period_end_before") endDate: String? = null,
        @Query("sort_by") sortBy: String? = null,
        @Query("sort_direction") sortDirection: String? = null,
        @Query("q") keyword: String? = null,
        @Query("objective_types[]") objectiveTypes: ArrayList<String>? = null,
        @Query("assigner_ids[]") assignerIds: ArrayList<Int>? = null,
        @Query("tags[]") tags: ArrayList<String>? = null,
        @Query("final_score_status") finalScoreStatus: Int? = null,
        @Query("placement_id") placementId: Int? = null,
        @Query("state[]") vararg statuses: String
    ): Observable<DataPaginationResponseModel<TaskResponseModel>>

    /**
     * Third overload, with no defaults: all 22 parameters must be supplied, and state is a
     * nullable array rather than a vararg. It covers the keys of the first overload plus those of
     * the second, except assigner_ids[] and tags[].
     */
    @GET("$V1/$OBJECTIVES")
    fun getObjectives(
        @Query("older_than") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("user_id") userId: Int?,
        @Query("assignee_ids[]") assigneeIds: ArrayList<Int>?,
        @Query("reviews_visibility") reviewsVisibility: Int?,
        @Query("sort_by") sortBy: String?,
        @Query("sort_direction") sortDirection: String?,
        @Query("assignee_id") assigneeId: Int?,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("filter") filter: String?,
        @Query("state[]") state: Array<String>?,
        @Query("parent_id") parentId: Int?,
        @Query("is_company_goal") isCompanyGoal: Boolean?,
        @Query("is_project") isProject: Boolean?,
        @Query("group") group: String?,
        @Query("is_parent") isParent: Int?,
        @Query("manager_id") managerId: Int?,
        @Query("final_score_status") finalScoreStatus: Int?,
        @Query("placement_id") placementId: Int?,
        @Query("q") keyword: String?,
        @Query("objective_types[]") objectiveTypes: ArrayList<String>?
    ): Observable<DataPaginationResponseModel<TaskResponseModel>>

    /**
     * Same OBJECTIVES endpoint, with userId and the isProject flag required as non-null values and
     * the states passed as a trailing vararg.
     */
    @GET("$V1/$OBJECTIVES")
    fun getProjects(
        @Query("user_id") userId: Int,
        @Query("sort_by") sortBy: String?,
        @Query("sort_direction") sortDirection: String?,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("is_project") isProject: Boolean,
        @Query("state[]") vararg state: String
    ): Observable<DataPaginationResponseModel<TaskResponseModel>>

    /**
     * limit, userId and assigneeId are required here. Both type[] and state[] repeat per element,
     * so two types and two states write two pairs of each key; type is a plain array and state the
     * trailing vararg.
     */
    @GET("$V1/$OBJECTIVES")
    fun getTaskWeights(
        @Query("older_than") olderThanId: Int?,
        @Query("limit") limit: Int,
        @Query("sort_by") sortBy: String?,
        @Query("sort_direction") sortDirection: String?,
        @Query("user_id") userId: Int,
        @Query("assignee_id") assigneeId: Int,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("type[]") type: Array<String>,
        @Query("state[]") vararg state: String
    ): Observable<DataPaginationResponseModel<TaskResponseModel>>

    /**
     * All four arguments are optional, and each one that is null is left out of the URL.
     */
    @GET("$V1/$OBJECTIVES")
    fun getTasksByAssignee(
        @Query("q") q: String?,
        @Query("assignee_id") userId: Int?,
        @Query("placement_id") placementId: Int?,
        @Query("older_than") olderThanId: Int?
    ): Observable<DataPaginationResponseModel<TaskResponseModel>>

    /**
     * Same endpoint, filtered by user_id instead of assignee_id and without a placement filter.
     */
    @GET("$V1/$OBJECTIVES")
    fun getTasksRecognition(
        @Query("q") query: String?,
        @Query("user_id") userId: Int?,
        @Query("older_than") olderThanId: Int?
    ): Observable<DataPaginationResponseModel<TaskResponseModel>>

    /**
     * Reads the STARRED sub-path of OBJECTIVES, with the sort, period and state filters of the
     * main list and a required userId.
     */
    @GET("$V1/$OBJECTIVES/$STARRED")
    fun getTasksHomeStarred(
        @Query("older_than") olderThanId: Int?,
        @Query("sort_by") sortBy: String?,
        @Query("sort_direction") sortDirection: String?,
        @Query("user_id") userId: Int,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("state[]") vararg state: String
    ): Observable<DataPaginationResponseModel<TaskResponseModel>>

    /**
     * placementId, limit, reviewsVisibility and userId are non-null Int, so they are always
     * written; the other scalars drop out when null.
     */
    @GET("$V1/$OBJECTIVES/$PRIORITIES")
    fun getTasksPriorities(
        @Query("placement_id") placementId: Int,
        @Query("older_than") olderThanId: Int?,
        @Query("limit") limit: Int,
        @Query("reviews_visibility") reviewsVisibility: Int,
        @Query("sort_by") sortBy: String?,
        @Query("sort_direction") sortDirection: String?,
        @Query("user_id") userId: Int,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("filter") filter: String?,
        @Query("state[]") vararg state: String
    ): Observable<DataPaginationResponseModel<TaskResponseModel>>

    /**
     * Counts for one placement over an optional period; data is typed Int?.
     */
    @GET("$V1/$OBJECTIVES/$PRIORITIES/$COUNT")
    fun getNeedResponseCount(
        @Query("placement_id") placementId: Int,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?
    ): Observable<DataResponseModel<Int?>>

    @GET("$V1/$OBJECTIVES/$PRIORITIES/$COUNT?filter=needreview")
    fun getNeedReviewCount(
        @Query("placement_id") placementId: Int
    ): Observable<DataResponseModel<Int>>

    /**
     * Same fixed-query pattern with filter=overdue. Like getNeedReviewCount and unlike
     * getNeedResponseCount, it takes no period.
     */
    @GET("$V1/$OBJECTIVES/$PRIORITIES/$COUNT?filter=overdue")
    fun getOverdueCount(
        @Query("placement_id") placementId: Int
    ): Observable<DataResponseModel<Int>>

    /**
     * Requires user and assignee ids and writes one type[] per type and one state[] per trailing
     * state; the period may be left out.
     */
    @GET("$V1/$OBJECTIVES/$COUNT")
    fun getObjectiveWeightCount(
        @Query("user_id") userId: Int,
        @Query("assignee_id") assigneeId: Int,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("type[]") type: Array<String>,
        @Query("state[]") vararg state: String
    ): Observable<DataResponseModel<ObjectiveCountModel>>

    /**
     * Same COUNT path as getObjectiveWeightCount, but filtered by assignee_id and
     * reviews_visibility with no user_id. data is typed ObjectiveCountModel?.
     */
    @GET("$V1/$OBJECTIVES/$COUNT")
    fun getApprovedCount(
        @Query("type[]") type: Array<String>,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("assignee_id") assigneeId: Int,
        @Query("reviews_visibility") reviewsVisibility: Int,
        @Query("state[]") vararg state: String
    ): Observable<DataResponseModel<ObjectiveCountModel?>>

    /**
     * Suspend twin of getApprovedCount with identical parameters. As a suspend function it returns
     * the parsed body directly, and an HTTP error surfaces as a thrown exception instead of an
     * Observable error.
     */
    @GET("$V1/$OBJECTIVES/$COUNT")
    suspend fun getApprovedCount2(
        @Query("type[]") type: Array<String>,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("assignee_id") assigneeId: Int,
        @Query("reviews_visibility") reviewsVisibility: Int,
        @Query("state[]") vararg state: String
    ): DataResponseModel<ObjectiveCountModel?>

    /**
     * userId, assigneeId and ownerId are all non-null ints and always sent; only the cursor, sort
     * and period may be left out.
     */
    @GET("$V1/$OBJECTIVES/$DIRECT_REPORTS")
    fun getTasksHomeDirectReport(
        @Query("user_id") userId: Int,
        @Query("older_than") olderThanId: Int?,
        @Query("sort_by") sortBy: String?,
        @Query("sort_direction") sortDirection: String?,
        @Query("assignee_id") assigneeId: Int,
        @Query("owner_id") ownerId: Int,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("state[]") vararg state: String
    ): Observable<DataPaginationResponseModel<TaskResponseModel>>

    /**
     * assigneeIds is a non-null IntArray and must be passed, though an empty array writes no
     * assignee_ids[] key. goalId and assignerId drop out when null.
     */
    @GET("$V1/$OBJECTIVES/$PARENT_SUGGESTIONS")
    fun getGoalParentsSuggestions(
        @Query("q") q: String?,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("goal_id") goalId: Int?,
        @Query("assigner_id") assignerId: Int?,
        @Query("assignee_ids[]") assigneeIds: IntArray,
        @Query("state[]") vararg state: String
    ): Observable<DataPaginationResponseModel<TaskResponseModel>>

    /**
     * Returns plain strings for the keyword, not task models.
     */
    @GET("$V1/$OBJECTIVES/$SUGGESTIONS")
    fun getTaskSuggestions(
        @Query("q") keyword: String?
    ): Observable<DataResponseModel<ArrayList<String>>>

    @POST("$V1/$OBJECTIVES")
    fun createTask(
        @Body body: TaskRequestBody
    ): Observable<DataResponseModel<Any>>

    /**
     * PUT on the collection path rather than on one objective: every changed weight travels in the
     * body with its own id, together with the single comment.
     */
    @PUT("$V1/$OBJECTIVES")
    fun updateWeight(
        @Body body: UpdateWeightRequestBody
    ): Observable<DataResponseModel<Any>>

    /**
     * V1 detail of one objective; a null taskId fails in Retrofit before any request is sent.
     */
    @GET("$V1/$OBJECTIVES/{objectiveId}")
    fun getTask(
        @Path("objectiveId") taskId: Int?
    ): Observable<DataResponseModel<TaskResponseModel>>

    /**
     * Same path shape under V3. Parsing still goes through the TaskResponseDeserializer that
     * ApiNetwork registers for TaskResponseModel.
     */
    @GET("$V3/$OBJECTIVES/{objectiveId}")
    fun getTaskV3(
        @Path("objectiveId") taskId: Int?
    ): Observable<DataResponseModel<TaskResponseModel>>

    /**
     * Sends the full TaskRequestBody to one objective and leaves the response data as Any.
     */
    @PUT("$V1/$OBJECTIVES/{objectiveId}")
    fun updateTask(
        @Path("objectiveId") taskId: Int?,
        @Body body: TaskRequestBody
    ): Observable<DataResponseModel<Any>>

    /**
     * Unlike updateTask, the response is typed, so a TaskResponseModel comes back in data.
     */
    @PUT("$V1/$OBJECTIVES/{objectiveId}/$STATE")
    fun changeStateTask(
        @Path("objectiveId") taskId: Int?,
        @Body body: StateChangeRequestBody
    ): Observable<DataResponseModel<TaskResponseModel>>

    /**
     * objectiveId is non-null here, and the response is untyped Any rather than a
     * DataResponseModel.
     */
    @POST("$V1/$OBJECTIVES/{objectiveId}/$CLONE")
    fun cloneObjectives(
        @Path("objectiveId") objectiveId: Int,
        @Body body: CloneRequestBody
    ): Observable<Any>

    /**
     * Activity log paged by limit and older_than. Its result type matches the
     * taskLogResponseModels field of DetailTaskZipModel.
     */
    @GET("$V1/$OBJECTIVES/{objectiveId}/$ACTIVITIES")
    fun getTaskLog(
        @Path("objectiveId") taskId: Int?,
        @Query("limit") limit: Int?,
        @Query("older_than") olderThan: Int?
    ): Observable<DataPaginationResponseModel<TaskLogResponseModel>>

    /**
     * Lists the attachments of the activity log in one response, with no paging arguments.
     */
    @GET("$V1/$OBJECTIVES/{objectiveId}/$ACTIVITIES/$ATTACHMENTS")
    fun getAttachmentTaskLog(
        @Path("objectiveId") taskId: Int?
    ): Observable<DataResponseModel<ArrayList<AttachmentResponseModel>>>

    /**
     * Posts a text comment in CommentRequestBody; commentTaskWithImage posts an
     * AttachmentCommentRequestBody to the ATTACHMENTS path instead.
     */
    @POST("$V1/$OBJECTIVES/{objectiveId}/$COMMENTS")
    fun commentTask(
        @Path("objectiveId") taskId: Int?,
        @Body body: CommentRequestBody
    ): Observable<DataResponseModel<Any>>

    @POST("$V1/$OBJECTIVES/{objectiveId}/$ATTACHMENTS")
    fun commentTaskWithImage(
        @Path("objectiveId") taskId: Int?,
        @Body body: AttachmentCommentRequestBody
    ): Observable<DataResponseModel<Any>>

    /**
     * Both path segments are nullable Int, and either one being null stops the call inside
     * Retrofit.
     */
    @GET("$V1/$OBJECTIVES/{objectiveId}/$ATTACHMENTS/{attachmentId}")
    fun getAttachmentUrl(
        @Path("objectiveId") taskId: Int?,
        @Path("attachmentId") attachmentId: Int?
    ): Observable<DataResponseModel<AttachmentResponseModel>>

    /**
     * POST with no body, so the objective id in the path is the whole request.
     */
    @POST("$V1/$OBJECTIVES/{objectiveId}/$REMINDERS")
    fun remindTask(
        @Path("objectiveId") taskId: Int?
    ): Observable<DataResponseModel<Any>>

    /**
     * Adds stakeholders through a body, while removeStakeholder names the user in the path and
     * uses DELETE.
     */
    @POST("$V1/$OBJECTIVES/{objectiveId}/$STAKEHOLDERS")
    fun addStakeholder(
        @Path("objectiveId") taskId: Int?,
        @Body body: StakeholderRequestBody
    ): Observable<DataResponseModel<Any>>

    @DELETE("$V1/$OBJECTIVES/{objectiveId}/$STAKEHOLDERS/{userId}")
    fun removeStakeholder(
        @Path("objectiveId") taskId: Int?,
        @Path("userId") userId: Int?
    ): Observable<DataResponseModel<Any>>

    /**
     * PUT on the CURRENT_VALUE sub-path of one objective, carrying an
     * UpdateCurrentValueRequestBody.
     */
    @PUT("$V1/$OBJECTIVES/{objectiveId}/$CURRENT_VALUE")
    fun updateCurrentValue(
        @Path("objectiveId") taskId: Int?,
        @Body body: UpdateCurrentValueRequestBody
    ): Observable<DataResponseModel<Any>>

    /**
     * setStarTask and unStarTask share one path and differ only in POST versus DELETE; both take a
     * non-null id.
     */
    @POST("$V1/$OBJECTIVES/{objectiveId}/$STARRED")
    fun setStarTask(
        @Path("objectiveId") taskId: Int
    ): Observable<DataResponseModel<Any>>

    @DELETE("$V1/$OBJECTIVES/{objectiveId}/$STARRED")
    fun unStarTask(
        @Path("objectiveId") taskId: Int
    ): Observable<DataResponseModel<Any>>

    /**
     * getReview and updateReview address one review by reviewId, while createReview posts to the
     * REVIEWS collection; the two writes share ReviewRequestBody.
     */
    @GET("$V1/$OBJECTIVES/{objectiveId}/$REVIEWS/{reviewId}")
    fun getReview(
        @Path("objectiveId") taskId: Int?,
        @Path("reviewId") reviewId: Int?
    ): Observable<DataResponseModel<ReviewResponseModel>>

    @POST("$V1/$OBJECTIVES/{objectiveId}/$REVIEWS")
    fun createReview(
        @Path("objectiveId") taskId: Int?,
        @Body body: ReviewRequestBody
    ): Observable<DataResponseModel<Any>>

    @PUT("$V1/$OBJECTIVES/{objectiveId}/$REVIEWS/{reviewId}")
    fun updateReview(
        @Path("objectiveId") taskId: Int?,
        @Path("reviewId") reviewId: Int?,
        @Body body: ReviewRequestBody
    ): Observable<DataResponseModel<Any>>

    /**
     * tag fills a path segment, so Retrofit escapes characters such as spaces in it; older_than
     * drops out when null.
     */
    @GET("$V1/$TAGS/{tag}/$OBJECTIVES")
    fun getTaskByTag(
        @Path("tag") tag: String,
        @Query("older_than") olderThanId: Int?
    ): Observable<DataPaginationResponseModel<TaskResponseModel>>

    /**
     * Goals are created on the GOALS path rather than OBJECTIVES, with a GoalRequestBody whose
     * nulls follow the same serializeNulls rule as createTask.
     */
    @POST("$V1/$GOALS")
    fun createGoal(
        @Body body: GoalRequestBody
    ): Observable<DataResponseModel<Any>>

    /**
     * Unlike updateTask, the id here is a non-null Int.
     */
    @PUT("$V1/$GOALS/{goalId}")
    fun updateGoal(
        @Path("goalId") goalId: Int,
        @Body body: GoalRequestBody
    ): Observable<DataResponseModel<Any>>

    /**
     * Sub-goals come back as WorkloadOtherResponseModel items, the same type the workload lists
     * use.
     */
    @GET("$V1/$GOALS/{goalId}/$SUBGOALS")
    fun getSubGoals(
        @Path("goalId") goalId: Int
    ): Observable<DataResponseModel<ArrayList<WorkloadOtherResponseModel>>>

    /**
     * skillStrengthsReview and skillWeaknessesReview share SkillReviewRequestBody and differ only
     * in the REVIEWS sub-path.
     */
    @POST("$V1/$REVIEWS/$STRENGTHS")
    fun skillStrengthsReview(
        @Body body: SkillReviewRequestBody
    ): Observable<DataResponseModel<Any>>

    @POST("$V1/$REVIEWS/$WEAKNESSES")
    fun skillWeaknessesReview(
        @Body body: SkillReviewRequestBody
    ): Observable<DataResponseModel<Any>>

    /**
     * data is typed ApprovalResponseModel?, and both period bounds are optional.
     */
    @GET("$V1/$APPROVALS/$AVAILABILITY")
    fun getApprovalFilter(
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?
    ): Observable<DataResponseModel<ApprovalResponseModel?>>

    @GET("$V1/$APPROVALS/$COUNT")
    fun getApprovalsCount(
        @Query("placement_id") placementId: Int
    ): Observable<DataResponseModel<Int?>>

    /**
     * Filters by a required placementId; searchApprovalUser uses the same path with a required q
     * instead.
     */
    @GET("$V1/$APPROVALS/$USERS")
    fun getApprovalUser(
        @Query("user_id") userId: Int,
        @Query("placement_id") placementId: Int
    ): Observable<DataPaginationResponseModel<ApprovalResponseModel>>

    @GET("$V1/$APPROVALS/$USERS")
    fun searchApprovalUser(
        @Query("user_id") userId: Int,
        @Query("q") q: String
    ): Observable<DataPaginationResponseModel<ApprovalResponseModel>>

    /**
     * The state vararg is typed String?, and Retrofit skips null elements of an array query, so
     * only non-null states are written. limit and reviewsVisibility are always sent.
     */
    @GET("$V1/$APPROVALS/$OBJECTIVES")
    fun getApprovalGoals(
        @Query("type[]") type: Array<String>,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("sort_by") sortBy: String?,
        @Query("sort_direction") sortDirection: String?,
        @Query("assignee_id") assigneeId: Int?,
        @Query("user_id") userId: Int?,
        @Query("owner_id") ownerId: Int?,
        @Query("reviews_visibility") reviewsVisibility: Int,
        @Query("older_than") olderThanId: Int?,
        @Query("limit") limit: Int,
        @Query("state[]") vararg state: String?
    ): Observable<DataPaginationResponseModel<TaskResponseModel>>

    /**
     * Suspend call that returns one approval's body directly, and throws on an HTTP error.
     */
    @GET("$V1/$APPROVALS/{approvalId}")
    suspend fun getApprovalDetail(
        @Path("approvalId") approvalId: Int
    ): DataResponseModel<ApprovalResponseModel>

    /**
     * requestApproval and withdrawApproval take no arguments or body; each request carries only
     * the client's headers.
     */
    @POST("$V1/$APPROVALS/$REQUEST")
    fun requestApproval(): Observable<DataResponseModel<Any>>

    @POST("$V1/$APPROVALS/$WITHDRAW")
    fun withdrawApproval(): Observable<DataResponseModel<Any>>

    /**
     * Approve and reject post different body types and return untyped Any.
     */
    @POST("$V1/$APPROVALS/$APPROVE")
    fun approveRequest(
        @Body body: ApproveGoalRequestBody
    ): Observable<Any>

    @POST("$V1/$APPROVALS/$REJECT")
    fun rejectRequest(
        @Body body: RejectGoalRequestBody
    ): Observable<Any>

    /**
     * getWorkloadAssigned and getWorkloadFollowed take identical filters and each return one
     * unpaged list.
     */
    @GET("$V1/$WORKLOADS/$ASSIGNED")
    fun getWorkloadAssigned(
        @Query("sort_by") sortBy: String?,
        @Query("sort_direction") sortDirection: String?,
        @Query("user_id") userId: Int,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("state[]") vararg state: String
    ): Observable<DataResponseModel<ArrayList<WorkloadOtherResponseModel>>>

    @GET("$V1/$WORKLOADS/$FOLLOWED")
    fun getWorkloadFollowed(
        @Query("sort_by") sortBy: String?,
        @Query("sort_direction") sortDirection: String?,
        @Query("user_id") userId: Int,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("state[]") vararg state: String
    ): Observable<DataResponseModel<ArrayList<WorkloadOtherResponseModel>>>

    /**
     * Own teams and other teams both come back as pages of UserGroupResponseModel, and neither
     * call takes a cursor.
     */
    @GET("$V1/$MY_TEAMS")
    fun getHomeTeams(): Observable<DataPaginationResponseModel<UserGroupResponseModel>>

    @GET("$V1/$TEAMS/$OTHERS")
    fun getHomeOtherTeams(): Observable<DataPaginationResponseModel<UserGroupResponseModel>>

    /**
     * Posts the body made by UserGroupRequestBody.Builder and returns the stored team, typed.
     */
    @POST("$V1/$TEAMS")
    fun createUserGroup(
        @Body body: UserGroupRequestBody
    ): Observable<DataResponseModel<UserGroupResponseModel>>

    /**
     * A nullable groupId fills {teamId}, and a null value stops the call.
     */
    @GET("$V1/$TEAMS/{teamId}")
    fun getUserGroup(
        @Path("teamId") groupId: Int?
    ): Observable<DataResponseModel<UserGroupResponseModel>>

    /**
     * updateUserGroup takes a non-null id and the same body type as createUserGroup;
     * deleteUserTeam below uses the same path with DELETE.
     */
    @PUT("$V1/$TEAMS/{teamId}")
    fun updateUserGroup(
        @Path("teamId") groupId: Int,
        @Body body: UserGroupRequestBody
    ): Observable<DataResponseModel<UserGroupResponseModel>>

    @DELETE("$V1/$TEAMS/{teamId}")
    fun deleteUserTeam(
        @Path("teamId") groupId: Int
    ): Observable<DataResponseModel<Any>>

    /**
     * teamId fills the path and groupId goes separately as group_id; both are required ints.
     */
    @GET("$V1/$TEAMS/{teamId}/$OBJECTIVES")
    fun getTaskHomeTeams(
        @Path("teamId") teamId: Int,
        @Query("group_id") groupId: Int,
        @Query("sort_by") sortBy: String?,
        @Query("sort_direction") sortDirection: String?
    ): Observable<DataPaginationResponseModel<TaskResponseModel>>

    /**
     * data is typed as a nullable list, so callers handle null as well as an empty list.
     */
    @GET("$V1/$TEAMS/{teamId}/$OBJECTIVES/{objectiveId}/$CHILDREN")
    fun getTaskChildHomeTeams(
        @Path("teamId") teamId: Int?,
        @Path("objectiveId") goalId: Int
    ): Observable<DataResponseModel<ArrayList<TaskResponseModel>?>>

    /**
     * limit is required; exclude_ids[] repeats once per excluded id and is dropped when the array
     * is null.
     */
    @GET("$V1/$USERS")
    fun getUsers(
        @Query("q") userName: String?,
        @Query("exclude_ids[]") excludeUserId: IntArray?,
        @Query("older_than") olderThan: Int?,
        @Query("limit") limit: Int
    ): Observable<DataPaginationResponseModel<UserResponseModel>>

    /**
     * type is required, and the other queries are left out when null.
     */
    @GET("$V1/$USERS/$SUGGESTIONS")
    fun getUserSuggestions(
        @Query("type") type: String,
        @Query("q") q: String?,
        @Query("exclude_ids[]") excludeUsersId: IntArray?,
        @Query("objective_type") objectiveType: String?,
        @Query("older_than") olderThan: Int?
    ): Observable<DataPaginationResponseModel<UserResponseModel>>

    /**
     * The path userId must not be null, and placement_id is optional.
     */
    @GET("$V1/$USERS/{userId}")
    fun getUser(
        @Path("userId") userId: Int?,
        @Query("placement_id") placementId: Int?
    ): Observable<DataResponseModel<UserResponseModel>>

    /**
     * UserRequestBody leaves unset fields null, and how those nulls serialize depends on the Gson
     * this service was built with.
     */
    @PUT("$V1/$USERS/{userId}")
    fun updateUser(
        @Path("userId") userId: Int?,
        @Body body: UserRequestBody
    ): Observable<DataResponseModel<Any>>

    /**
     * getUserParents2 below is the suspend form of the same path and takes a non-null placementId.
     */
    @GET("$V1/$USERS/$PARENTS")
    fun getUserParents(
        @Query("placement_id") placementId: Int?
    ): Observable<DataResponseModel<UserPositionResponseModel>>

    @GET("$V1/$USERS/$PARENTS")
    suspend fun getUserParents2(
        @Query("placement_id") placementId: Int
    ): DataResponseModel<UserPositionResponseModel>

    /**
     * Returns UserDirectReportsResponseModel items, the type also used by getUsersDirectReports
     * and SubordinateZipModel.
     */
    @GET("$V1/$USERS/{userId}/$CHILDREN")
    fun getUserChildren(
        @Path("userId") userId: Int?,
        @Query("placement_id") placementId: Int?
    ): Observable<DataResponseModel<ArrayList<UserDirectReportsResponseModel>>>

    /**
     * Suspend call in which state is a single required query value, not a state[] array.
     */
    @GET("$V1/$USERS/{userId}/$DIRECT_REPORTS")
    suspend fun getUsersDirectReports(
        @Path("userId") userId: Int,
        @Query("state") state: String,
        @Query("placement_id") placementId: Int
    ): DataResponseModel<ArrayList<UserDirectReportsResponseModel>>

    /**
     * Positions of one user, paged by an optional older_than.
     */
    @GET("$V1/$USERS/{userId}/$POSITIONS")
    fun getUserPosition(
        @Path("userId") userId: Int?,
        @Query("older_than") olderThan: Int?
    ): Observable<DataPaginationResponseModel<UserPositionResponseModel>>

    /**
     * Both ids are required path segments, and the result is still a list.
     */
    @GET("$V1/$USERS/{userId}/$POSITIONS/{placementId}")
    fun getUserPositionById(
        @Path("userId") userId: Int,
        @Path("placementId") placementId: Int
    ): Observable<DataResponseModel<ArrayList<UserPositionResponseModel>>>

    /**
     * Form-encoded PUT; a null placementId is dropped, leaving an empty form.
     */
    @FormUrlEncoded
    @PUT("$V1/$USERS/{userId}/$POSITIONS/$SWITCH")
    fun putUserPosition(
        @Path("userId") userId: Int,
        @Field("placement_id") placementId: Int?
    ): Observable<Any>

    /**
     * Score for one user; the period bounds and placement are each optional.
     */
    @GET("$V1/$USERS/{userId}/$SCORE")
    fun getUserScore(
        @Path("userId") userId: Int?,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("placement_id") placementId: Int?
    ): Observable<DataResponseModel<ScoreUserResponseModel>>

    /**
     * type here is a single optional value, not the type[] array of the objective count calls.
     */
    @GET("$V1/$USERS/{userId}/$OBJECTIVES/$COUNT")
    fun getUserTaskCount(
        @Path("userId") userId: Int?,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("type") type: String?,
        @Query("placement_id") placementId: Int?
    ): Observable<DataResponseModel<TaskCountResponseModel>>

    /**
     * skill_name is required and non-null, unlike the optional q of getSkills.
     */
    @GET("$V1/$USERS/{userId}/$SKILLS")
    fun getUserSkills(
        @Path("userId") userId: Int?,
        @Query("placement_id") placementId: Int?,
        @Query("skill_name") skillName: String
    ): Observable<DataResponseModel<ArrayList<SkillResponseModel>>>

    /**
     * getUserStrongSkills and getUserWeakSkills take the same optional period and placement and
     * differ only in the sub-path.
     */
    @GET("$V1/$USERS/{userId}/$SKILLS/$STRENGTHS")
    fun getUserStrongSkills(
        @Path("userId") userId: Int?,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("placement_id") placementId: Int?
    ): Observable<DataResponseModel<ArrayList<SkillResponseModel>>>

    @GET("$V1/$USERS/{userId}/$SKILLS/$WEAKNESSES")
    fun getUserWeakSkills(
        @Path("userId") userId: Int?,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("placement_id") placementId: Int?
    ): Observable<DataResponseModel<ArrayList<SkillResponseModel>>>

    /**
     * V1 strengths and weaknesses for a required skill name, returned as
     * SkillReviewedResponseModel lists.
     */
    @GET("$V1/$USERS/{userId}/$STRENGTHS")
    fun getUserStrengths(
        @Path("userId") userId: Int?,
        @Query("skill_name") skillName: String,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?
    ): Observable<DataResponseModel<ArrayList<SkillReviewedResponseModel>>>

    @GET("$V1/$USERS/{userId}/$WEAKNESSES")
    fun getUserWeaknesses(
        @Path("userId") userId: Int?,
        @Query("skill_name") skillName: String,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?
    ): Observable<DataResponseModel<ArrayList<SkillReviewedResponseModel>>>

    /**
     * A null limit leaves the limit query out, like the other optional filters.
     */
    @GET("$V1/$USERS/{userId}/$CULTURE/$VALUES")
    fun getUserCultureValues(
        @Path("userId") userId: Int?,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("placement_id") placementId: Int?,
        @Query("limit") limit: Int?
    ): Observable<DataResponseModel<ArrayList<ValueResponseModel>>>

    /**
     * valueId is declared before userId, but Retrofit binds path values by name, so the argument
     * order does not change the URL.
     */
    @GET("$V1/$USERS/{userId}/$CULTURE/$VALUES/{valueId}")
    fun getUserValuesFromCulture(
        @Path("valueId") valueId: Int?,
        @Path("userId") userId: Int?
    ): Observable<DataResponseModel<ArrayList<ValueDetailResponseModel>>>

    /**
     * Same by-name binding of skillId and userId, plus an optional period.
     */
    @GET("$V1/$USERS/{userId}/$CULTURE/$SKILLS/{skillId}")
    fun getUserSkillFromCulture(
        @Path("skillId") skillId: Int?,
        @Path("userId") userId: Int?,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?
    ): Observable<DataResponseModel<ArrayList<SkillCultureDetailResponseModel>>>

    /**
     * The four V2 lists below share one signature, strengths or weaknesses of skills or values,
     * and page by optional limit and offset.
     */
    @GET("$V2/$USERS/{userId}/$STRENGTHS/$SKILLS")
    fun getUserStrongCompetency(
        @Path("userId") userId: Int?,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("placement_id") placementId: Int?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Observable<DataPaginationResponseModel<V2ValueResponseModel>>

    @GET("$V2/$USERS/{userId}/$WEAKNESSES/$SKILLS")
    fun getUserWeakCompetency(
        @Path("userId") userId: Int?,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("placement_id") placementId: Int?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Observable<DataPaginationResponseModel<V2ValueResponseModel>>

    @GET("$V2/$USERS/{userId}/$STRENGTHS/$VALUES")
    fun getUserStrengthValues(
        @Path("userId") userId: Int?,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("placement_id") placementId: Int?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Observable<DataPaginationResponseModel<V2ValueResponseModel>>

    /**
     * Last of the four lists; a null offset or limit leaves that query out.
     */
    @GET("$V2/$USERS/{userId}/$WEAKNESSES/$VALUES")
    fun getUserWeaknessValues(
        @Path("userId") userId: Int?,
        @Query("period_begin") periodBegin: String?,
        @Query("period_end_before") periodEndBefore: String?,
        @Query("placement_id") placementId: Int?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?
    ): Observable<DataPaginationResponseModel<V2ValueResponseModel>>

    /**
     * The comment lists page by a required limit and an optional offset, while each COUNT call
     * takes only the user and behavior ids.
     */
    @GET("$V2/$USERS/{userId}/$STRENGTHS/$SKILLS/{behaviorId}/$COMMENTS")
    fun getCommentDetailStrengthSkills(
        @Path("userId") userId: Int?,
        @Path("behaviorId") behaviorId: Int?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int?
    ): Observable<DataPaginationResponseModel<ValueCommentResponseModel>>

    @GET("$V2/$USERS/{userId}/$STRENGTHS/$SKILLS/{behaviorId}/$COUNT")
    fun getCountDetailStrengthSkills(
        @Path("userId") userId: Int?,
        @Path("behaviorId") behaviorId: Int?
    ): Observable<DataResponseModel<ValueCountResponseModel>>

    @GET("$V2/$USERS/{userId}/$WEAKNESSES/$SKILLS/{behaviorId}/$COMMENTS")
    fun getCommentDetailWeaknessSkills(
        @Path("userId") userId: Int?,
        @Path("behaviorId") behaviorId: Int?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int?
    ): Observable<DataPaginationResponseModel<ValueCommentResponseModel>>

    @GET("$V2/$USERS/{userId}/$WEAKNESSES/$SKILLS/{behaviorId}/$COUNT")
    fun getCountDetailWeaknessSkills(
        @Path("userId") userId: Int?,
        @Path("behaviorId") behaviorId: Int?
    ): Observable<DataResponseModel<ValueCountResponseModel>>

    @GET("$V2/$USERS/{userId}/$STRENGTHS/$VALUES/{behaviorId}/$COMMENTS")
    fun getCommentDetailStrengthValues(
        @Path("userId") userId: Int?,
        @Path("behaviorId") behaviorId: Int?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int?
    ): Observable<DataPaginationResponseModel<ValueCommentResponseModel>>

    @GET("$V2/$USERS/{userId}/$STRENGTHS/$VALUES/{behaviorId}/$COUNT")
    fun getCountDetailStrengthValues(
        @Path("userId") userId: Int?,
        @Path("behaviorId") behaviorId: Int?
    ): Observable<DataResponseModel<ValueCountResponseModel>>

    @GET("$V2/$USERS/{userId}/$WEAKNESSES/$VALUES/{behaviorId}/$COMMENTS")
    fun getCommentDetailWeaknessValues(
        @Path("userId") userId: Int?,
        @Path("behaviorId") behaviorId: Int?,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int?
    ): Observable<DataPaginationResponseModel<ValueCommentResponseModel>>

    /**
     * Count twin of getCommentDetailWeaknessValues, returning a ValueCountResponseModel for the
     * same two path ids.
     */
    @GET("$V2/$USERS/{userId}/$WEAKNESSES/$VALUES/{behaviorId}/$COUNT")
    fun getCountDetailWeaknessValues(
        @Path("userId") userId: Int?,
        @Path("behaviorId") behaviorId: Int?
    ): Observable<DataResponseModel<ValueCountResponseModel>>
}
