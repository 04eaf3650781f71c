/*
 * Gathers what a review summary needs, set through chained setters and read back by getters or the
 * matching read-only properties. It holds task and review ids, an edit mode flag, scoring ratings
 * and work attributes, and a comment. It also holds a skill, comment and title for recognition and
 * another set for feedback. Setting a review id also switches edit mode, the three comment setters
 * replace null or empty text with "-", and the add methods drop some input, so what is read back
 * is not always what was passed in.
 */
package co.norrilin.performance.models.item

import co.norrilin.performance.models.response.ScoringTemplateResponseModel.WorkAttributeRequest
import java.io.Serializable

class ReviewSummaryItem() : Serializable {
    private var _taskId: Int? = null
    private var _taskName: String? = null
    private var _reviewId: Int? = null
    private var _editMode: Boolean = false
    var type: Int? = null
    /**
     * Both lists start empty rather than null so the add methods have somewhere to append. After
     * setScoringRatingItems(null), addScoringRatingItem finds no list and adds nothing.
     */
    private var _scoringRatingItems: ArrayList<ScoringRatingItem>? = arrayListOf()
    private var _workAttributes: ArrayList<WorkAttributeRequest>? = arrayListOf()
    private var _scoringRatingItem: ScoringRatingItem? = null
    private var _workAttribute: WorkAttributeRequest? = null

    private var _comment: String? = null

    private var _recognitionSkillId: Int? = null
    private var _recognitionSkill: String? = null
    private var _recognitionComment: String? = null
    private var _recognitionTitle: String? = null

    private var _feedbackSkillId: Int? = null
    private var _feedbackSkill: String? = null
    private var _feedbackComment: String? = null
    private var _feedbackTitle: String? = null

    // Property forms of the getters below, for the Kotlin callers that read them as properties.
    val scoringRatingItem: ScoringRatingItem? @JvmName("scoringRatingItem") get() = _scoringRatingItem
    val workAttribute: WorkAttributeRequest? @JvmName("workAttribute") get() = _workAttribute
    val comment: String? @JvmName("comment") get() = _comment
    val recognitionSkillId: Int? @JvmName("recognitionSkillId") get() = _recognitionSkillId
    val recognitionSkill: String? @JvmName("recognitionSkill") get() = _recognitionSkill
    val recognitionComment: String? @JvmName("recognitionComment") get() = _recognitionComment
    val recognitionTitle: String? @JvmName("recognitionTitle") get() = _recognitionTitle
    val feedbackSkillId: Int? @JvmName("feedbackSkillId") get() = _feedbackSkillId
    val feedbackSkill: String? @JvmName("feedbackSkill") get() = _feedbackSkill
    val feedbackComment: String? @JvmName("feedbackComment") get() = _feedbackComment
    val feedbackTitle: String? @JvmName("feedbackTitle") get() = _feedbackTitle

    /**
     * Sets only type; every other field keeps its default, and the no-argument constructor leaves
     * type null.
     */
    constructor(type: Int) : this() {
        this.type = type
    }

    fun getTaskId(): Int? {
        return this._taskId
    }

    fun setTaskId(taskId: Int?): ReviewSummaryItem {
        this._taskId = taskId
        return this
    }

    fun getTaskName(): String? {
        return this._taskName
    }

    fun setTaskName(taskName: String?): ReviewSummaryItem {
        this._taskName = taskName
        return this
    }

    fun getReviewId(): Int? {
        return this._reviewId
    }

    fun setReviewId(reviewId: Int?): ReviewSummaryItem {
        this._reviewId = reviewId
        // Edit mode follows the id: a non-null id turns it on and null turns it off. A setEditMode
        // call made before setReviewId is therefore overwritten, so call setEditMode afterwards to
        // override it.
        this._editMode = reviewId != null
        return this
    }

    fun getEditMode(): Boolean {
        return this._editMode
    }

    fun setEditMode(editMode: Boolean?): ReviewSummaryItem {
        // Null is taken as false.
        this._editMode = editMode ?: false
        return this
    }

    fun getScoringRatingItem(): ScoringRatingItem? {
        return this._scoringRatingItem
    }

    fun getWorkAttribute(): WorkAttributeRequest? {
        return this._workAttribute
    }

    fun getScoringRatingItems(): ArrayList<ScoringRatingItem>? {
        return this._scoringRatingItems
    }

    fun getWorkAttributes(): ArrayList<WorkAttributeRequest>? {
        return this._workAttributes
    }

    fun getComment(): String? {
        return this._comment
    }

    fun getRecognitionSkillId(): Int? {
        return this._recognitionSkillId
    }

    fun getRecognitionSkill(): String? {
        return this._recognitionSkill
    }

    fun getRecognitionComment(): String? {
        return this._recognitionComment
    }

    fun getRecognitionTitle(): String? {
        return this._recognitionTitle
    }

    fun getFeedbackSkillId(): Int? {
        return this._feedbackSkillId
    }

    fun getFeedbackSkill(): String? {
        return this._feedbackSkill
    }

    fun getFeedbackComment(): String? {
        return this._feedbackComment
    }

    fun getFeedbackTitle(): String? {
        return this._feedbackTitle
    }

    fun setComment(comment: String?): ReviewSummaryItem {
        // A null or empty comment is stored as "-", so getComment returns null only if this setter
        // was never called; whitespace such as "  " is kept as given.
        this._comment = if(comment.isNullOrEmpty()) "-" else comment
        return this
    }

    fun setRecognitionSkillId(recognitionSkillId: Int?): ReviewSummaryItem {
        this._recognitionSkillId = recognitionSkillId
        return this
    }

    fun setRecognitionSkill(recognitionSkill: String?): ReviewSummaryItem {
        this._recognitionSkill = recognitionSkill
        return this
    }

    fun setRecognitionComment(recognitionComment: String?): ReviewSummaryItem {
        this._recognitionComment = if(recognitionComment.isNullOrEmpty()) "-" else recognitionComment
        return this
    }

    fun setRecognitionTitle(recognitionTitle: String?): ReviewSummaryItem {
        this._recognitionTitle = recognitionTitle
        return this
    }

    fun setFeedbackSkillId(feedbackSkillId: Int?): ReviewSummaryItem {
        this._feedbackSkillId = feedbackSkillId
        return this
    }

    fun setFeedbackSkill(feedbackSkill: String?): ReviewSummaryItem {
        this._feedbackSkill = feedbackSkill
        return this
    }

    fun setFeedbackComment(feedbackComment: String?): ReviewSummaryItem {
        this._feedbackComment = if(feedbackComment.isNullOrEmpty()) "-" else feedbackComment
        return this
    }

    fun setFeedbackTitle(feedbackTitle: String?): ReviewSummaryItem {
        this._feedbackTitle = feedbackTitle
        return this
    }

    fun setScoringRatingItems(scoringRatingItems: ArrayList<ScoringRatingItem>?): ReviewSummaryItem {
        this._scoringRatingItems = scoringRatingItems
        return this
    }

    /**
     * A null item is ignored, and so is any item once the list has been set to null; items are
     * appended without checking, so adding one twice gives two entries.
     */
    fun addScoringRatingItem(scoringRatingItem: ScoringRatingItem?): ReviewSummaryItem {
        scoringRatingItem?.let {
            this._scoringRatingItems?.add(it)
        }
        return this
    }
    /**
     * Only an attribute with a non-null id is appended; a null attribute, or one whose id is null,
     * leaves the list unchanged.
     */
    fun addWorkAttributes(workAttribute: WorkAttributeRequest?): ReviewSummaryItem {
        workAttribute?.let {wa ->
            wa.id?.let {
                this._workAttributes?.add(wa)
            }
        }
        return this
    }

    fun setScoringRatingItem(scoringRatingItem: ScoringRatingItem?): ReviewSummaryItem {
        this._scoringRatingItem = scoringRatingItem
        return this
    }

    /**
     * Replaces the held attribute only when its scoringMarkId is non-null; otherwise the previous
     * value, possibly null, stays, and the item is still returned.
     */
    fun setWorkAttribute(workAttribute: WorkAttributeRequest): ReviewSummaryItem {
        workAttribute.let {
            it.scoringMarkId?.let {
                this._workAttribute = workAttribute
            }
        }
        return this
    }

}
