/*
 * Wraps the task-related REST calls of ApiNetwork in RxJava Observables and, where a screen needs
 * shaped data, maps the raw response through TaskModelHandler into items or view models. Each call
 * builds a new chain on a service from ApiNetwork.startService and returns it unsubscribed, so the
 * request work happens when the caller subscribes. Most methods are a single request. A few
 * compose several: getTaskForDetail waits on five requests at once, getDataForEditReview runs
 * three in sequence, and commentTaskWithImage uploads a file before posting the comment that
 * points at it.
 */
package co.norrilin.performance.provider

import android.content.Context
import android.graphics.Bitmap

import co.norrilin.performance.constant.SortByConstant
import co.norrilin.performance.modelhandler.TaskModelHandler
import co.norrilin.performance.models.item.DetailTaskItem
import co.norrilin.performance.models.item.LabelItem
import co.norrilin.performance.models.item.LabelSuggestionItem
import co.norrilin.performance.models.item.ReviewWizardItem
import co.norrilin.performance.models.item.ScoringTemplateNameItem
import co.norrilin.performance.models.item.TaskItem
import co.norrilin.performance.models.item.TaskSuggestionItem
import co.norrilin.performance.models.request.AttachmentCommentRequestBody
import co.norrilin.performance.models.request.CommentRequestBody
import co.norrilin.performance.models.request.MetaMentionRequestBody
import co.norrilin.performance.models.request.ReviewRequestBody
import co.norrilin.performance.models.request.SkillReviewRequestBody
import co.norrilin.performance.models.request.StakeholderRequestBody
import co.norrilin.performance.models.request.StateChangeRequestBody
import co.norrilin.performance.models.request.TaskRequestBody
import co.norrilin.performance.models.request.UpdateCurrentValueRequestBody
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.LabelResponseModel
import co.norrilin.performance.models.response.MetricResponseModel
import co.norrilin.performance.models.response.ReviewResponseModel
import co.norrilin.performance.models.response.ScoringTemplateResponseModel
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.models.zip.DetailTaskZipModel
import co.norrilin.performance.network.ApiNetwork
import co.norrilin.performance.viewmodel.task.CreateTaskViewModel
import co.norrilin.performance.viewmodel.task.ItemFollowersViewModel

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

import java.util.ArrayList

object TaskProvider {

    /**
     * A getter rather than a stored value, so each read of the property builds a fresh chain, and
     * every subscription passes the response through TaskModelHandler.saveListScoringTemplate
     * before it is emitted.
     */
    val updateListScoringTemplate: Observable<ArrayList<ScoringTemplateNameItem>> get() {
        return ApiNetwork.startService().scoringTemplatesName
                .map { TaskModelHandler.saveListScoringTemplate(it) }
    }

    fun getUpdateMetrics(): Observable<ArrayList<MetricResponseModel>> {
        return ApiNetwork.startService().metrics
                .map { TaskModelHandler.saveMetrics(it) }
    }

    fun getTaskForUpdate(taskId: Int): Observable<CreateTaskViewModel> {
        return ApiNetwork.startService().getTaskV3(taskId)
                .map { TaskModelHandler.convertTaskForUpdate(it, "task") }
    }

    /**
     * A response with null data is turned into an empty list, so the converter always receives a
     * non-null list and an empty suggestion list is emitted instead of an error.
     */
    fun getTaskSuggestions(keyword: String?): Observable<ArrayList<TaskSuggestionItem>> {
        return ApiNetwork.startService().getTaskSuggestions(keyword)
                .map { TaskModelHandler.convertTaskSuggestion(it.data ?: ArrayList()) }
    }

    /**
     * Shares the getTags endpoint with getTagSuggestion and getTag; the three differ only in how
     * the response is converted, and the two suggestion variants hand selectedLabels on to their
     * converters.
     */
    fun getTagSuggestions(tag: String, selectedLabels: ArrayList<String>): Observable<ArrayList<LabelItem>> {
        return ApiNetwork.startService().getTags(tag)
                .map { TaskModelHandler.convertLabels(it, selectedLabels) }
    }

    fun getTagSuggestion(tag: String?, selectedLabels: ArrayList<String>): Observable<ArrayList<LabelSuggestionItem>> {
        return ApiNetwork.startService().getTags(tag)
                .map { TaskModelHandler.convertLabel(it, selectedLabels) }
    }

    fun getTag(tag: String?): Observable<LabelResponseModel> {
        return ApiNetwork.startService().getTags(tag).map { it.data }
    }

    fun createTask(body: TaskRequestBody): Observable<DataResponseModel<Any>> {
        return ApiNetwork.startService(false).createTask(body)
    }

    fun updateTask(taskId: Int?, body: TaskRequestBody): Observable<DataResponseModel<Any>> {
        return ApiNetwork.startService(false).updateTask(taskId, body)
    }

    /**
     * All four values plus deleteChildren, which is false unless the caller asks for it, go into
     * one StateChangeRequestBody, and only the data part of the response is emitted.
     */
    fun changeStateTask(taskId: Int?, state: String?, comment: String?, mentions: ArrayList<MetaMentionRequestBody>?, deleteChildren: Boolean = false): Observable<TaskResponseModel> {
        return ApiNetwork.startService().changeStateTask(taskId, StateChangeRequestBody(state, comment, mentions, deleteChildren)).map { it.data }
    }

    /**
     * combineLatest emits only once every one of the five sources has emitted, and an error from
     * any one fails the whole chain. The log is fetched five entries at a time before the
     * olderThan cursor, objectives are limited to the states completed and running, and a null
     * taskId is sent as -1 in the objectives query while the other four calls get it unchanged.
     */
    fun getTaskForDetail(taskId: Int?, isGoal: Boolean, olderThan: Int?): Observable<DataPaginationResponseModel<DetailTaskItem>> {
        return Observables.combineLatest(ApiNetwork.startService().getTaskV3(taskId),
                ApiNetwork.startService().getTaskLog(taskId, 5, olderThan), ApiNetwork.startService().states,
                ApiNetwork.startService().getObjectives(null, null, null, null, null,
                        SortByConstant.homeSortColumn, SortByConstant.homeSortDirection, null, null,
                        null, null, arrayOf("completed", "running"), taskId ?: -1,
                        null, null, null, null, null,
                        null, null, null, null),
                ApiNetwork.startService().getAttachmentTaskLog(taskId)) { task, taskLog, states, objectives, attachments ->
                    // bundle the five responses for the detail conversion
                    DetailTaskZipModel(task, taskLog, states, objectives, attachments)
                }
                .map { TaskModelHandler.convertDetailTask(taskId, isGoal, it, olderThan) }
    }

    /**
     * Unlike the detail screen, the page size comes from the caller; null data becomes an empty
     * list, and the converter is called with false as its last argument.
     */
    fun getTaskLog(taskId: Int?, limit: Int?, olderThan: Int?): Observable<ArrayList<DetailTaskItem>> {
        return ApiNetwork.startService().getTaskLog(taskId, limit, olderThan)
                .map { TaskModelHandler.convertTaskLog(taskId, it.data ?: ArrayList(), false) }
    }

    fun remindTask(taskId: Int?): Observable<DataResponseModel<Any>> {
        return ApiNetwork.startService().remindTask(taskId)
    }

    fun commentTask(taskId: Int?, body: CommentRequestBody): Observable<DataResponseModel<Any>> {
        return ApiNetwork.startService(true).commentTask(taskId, body)
    }

    /**
     * The comment request is made inside flatMap, so it starts only after the upload to the files
     * folder has emitted, and it uses the returned path as the attachment location. If the upload
     * fails, the error reaches the caller and no comment is posted.
     */
    fun commentTaskWithImage(context: Context, taskId: Int?, comment: String?, fileTimestamp: String?, mentions: ArrayList<MetaMentionRequestBody>?, image: Bitmap?, filePath: String?, imageName: String?, fileType: String, isPublic: Boolean = true): Observable<DataResponseModel<*>> {
        return CommonProvider.uploadImageAws(context, filePath, image, "files", fileType, isPublic)
                .flatMap { response ->
                    ApiNetwork.startService().commentTaskWithImage(taskId, AttachmentCommentRequestBody(isPublic, response.path, imageName, comment, fileTimestamp, mentions))
                }
    }

    /**
     * Skips the upload step: path must already point at a stored file. It also sends
     * commentOptionId, which commentTaskWithImage does not.
     */
    fun uploadAttachmentWithComment(taskId: Int?, comment: String?, fileTimestamp: String?, mentions: ArrayList<MetaMentionRequestBody>?, imageName: String?, path: String, commentOptionId: Int?, isPublic: Boolean = true): Observable<DataResponseModel<Any>> {
        return ApiNetwork.startService(true).commentTaskWithImage(taskId, AttachmentCommentRequestBody(isPublic, path, imageName, comment, fileTimestamp, mentions, commentOptionId))
    }

    /**
     * Followers are read from the getTask response, not from getTaskV3 as in the other task
     * lookups.
     */
    fun getTaskFollowers(taskId: Int?): Observable<ArrayList<ItemFollowersViewModel>> {
        return ApiNetwork.startService().getTask(taskId)
                .map { TaskModelHandler.convertTaskFollowers(it) }
    }

    /**
     * Following is expressed as adding a stakeholder with the role follower.
     */
    fun addFollowers(taskId: Int?, userId: Int?): Observable<DataResponseModel<Any>> {
        return ApiNetwork.startService().addStakeholder(taskId, StakeholderRequestBody.Builder()
                .setUserId(userId).setRole("follower").build())
    }

    fun removeFollowers(taskId: Int?, userId: Int?): Observable<DataResponseModel<Any>> {
        return ApiNetwork.startService().removeStakeholder(taskId, userId)
    }

    fun updateCurrentValue(taskId: Int?, value: Double?): Observable<DataResponseModel<Any>> {
        return ApiNetwork.startService().updateCurrentValue(taskId, UpdateCurrentValueRequestBody(value))
    }

    fun skillStrengthsReview(body: SkillReviewRequestBody): Observable<DataResponseModel<Any>> {
        return ApiNetwork.startService().skillStrengthsReview(body)
    }

    fun skillWeaknessesReview(body: SkillReviewRequestBody): Observable<DataResponseModel<Any>> {
        return ApiNetwork.startService().skillWeaknessesReview(body)
    }

    /**
     * placement_id takes precedence: when it is set, no owner id is sent; otherwise the first
     * owner id is sent. Because ownersId?.get(0) runs when the method is called, not on
     * subscription, ownersId must be null or non-empty. For example, with isGoal true and
     * placement_id 7, the request is for goal_ongoing with a null owner and placement 7.
     */
    fun getDataForNewReview(ownersId: IntArray?, isGoal: Boolean, placement_id: Int?): Observable<ArrayList<ReviewWizardItem>> {
        return ApiNetwork.startService().getScoringTemplate(if (isGoal) "goal_ongoing" else "task_ongoing",
                if (placement_id == null) ownersId?.get(0) else null,
                placement_id)
                .map { TaskModelHandler.convertDataForNewReview(it.data) }
    }

    fun getDataForEditReview(taskId: Int?, isGoal: Boolean, reviewId: Int?, reviewChoices: ArrayList<ReviewResponseModel>?, placement_id: Int?): Observable<ArrayList<ReviewWizardItem>> {
        // Holds the scoring template between the second stage and the final map; it is written
        // before getReview is started and read only after that call emits, so the sequential
        // flatMaps guarantee it is set when converted. A second subscription overwrites it.
        var scoringNameResponse: ScoringTemplateResponseModel? = null
        // When placement_id is null, the owner sent for the template is the first involvement that
        // is visible and has the role assignee, or null if there is none.
        return ApiNetwork.startService().getTaskV3(taskId).flatMap { taskResponse ->
            ApiNetwork.startService().getScoringTemplate(if (isGoal) "goal_ongoing" else "task_ongoing",
                    if (placement_id == null) taskResponse.data?.involvements?.firstOrNull { it.visible == true && it.role == "assignee" }?.user?.id else null,
                    placement_id)
        }
                .flatMap { scoringTemplateResponse ->
                    scoringNameResponse = scoringTemplateResponse.data
                    // The review response is not used: the final map builds the wizard from the
                    // caller's reviewChoices, falling back to an empty list, together with the
                    // saved template.
                    ApiNetwork.startService().getReview(taskId, reviewId)
                }
                .map { TaskModelHandler.convertDataForEditReview(reviewChoices ?: ArrayList(), scoringNameResponse) }
    }

    /**
     * The response body is discarded and replaced by a plain Any, so subscribers only learn that
     * the request succeeded; updateReview below does the same.
     */
    fun createReview(taskId: Int?, body: ReviewRequestBody): Observable<Any> {
        return ApiNetwork.startService().createReview(taskId, body).map { Any() }
    }

    fun updateReview(taskId: Int?, reviewId: Int?, body: ReviewRequestBody): Observable<Any> {
        return ApiNetwork.startService().updateReview(taskId, reviewId, body).map { Any() }
    }

    /**
     * olderThanId is the paging cursor: pass null for the first page, then an id from the previous
     * page.
     */
    fun getTaskByTag(tag: String, olderThanId: Int?): Observable<DataPaginationResponseModel<TaskItem>> {
        return ApiNetwork.startService().getTaskByTag(tag, olderThanId)
                .map { TaskModelHandler.convertTasks(it) }
    }

    /**
     * Fails with a NullPointerException, so the caller shows its error, when the response carries
     * no data.
     */
    fun getAttachmentUrl(taskId: Int?, attachmentId: Int?): Observable<String?> {
        return ApiNetwork.startService().getAttachmentUrl(taskId, attachmentId)
                .map { it.data?.downloadUrl }
    }

    /**
     * Starring and unstarring are separate endpoints, and both pass the response through
     * unchanged.
     */
    fun setStarTask(taskId: Int): Observable<DataResponseModel<Any>> {
        return ApiNetwork.startService().setStarTask(taskId)
    }

    fun unStarTask(taskId: Int): Observable<DataResponseModel<Any>> {
        return ApiNetwork.startService().unStarTask(taskId)
    }
}
