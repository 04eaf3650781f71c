/*
 * Collects one recognition, filled through chained setters. It has a value half and a competency
 * half, each with an id, title, description and comment, plus a recipient, objective, type and
 * task view model. getBehaviors turns the two halves into BehaviorItem entries. It decides which
 * halves to include from the allowUsingValues and allowUsingCompetencies flags in
 * PrefShareUtil.config, read at call time, so the result follows the current config rather than
 * the config when the item was built. The read-only properties return the same fields as the
 * getters.
 */
package co.norrilin.performance.models.item

import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.viewmodel.main.ItemHomeTaskViewModel
import java.io.Serializable

class RecognitionSummaryItem() : Serializable {
    private var _valueId: Int? = null
    private var _valueTitle: String? = null
    private var _valueDescription: String? = null
    private var _competencyId: Int? = null
    private var _competencyTitle: String? = null
    private var _competencyDescription: String? = null
    /**
     * Each half keeps its own comment: this one goes with the value and _commentCompetencyMessage
     * with the competency, and getBehaviors pairs each comment with its own id and title.
     */
    private var _commentValueMessage: String? = null
    private var _commentCompetencyMessage: String? = null
    private var _objectiveId: Int? = null
    private var _recipientId: Int? = null
    private var _recipientName: String? = null
    private var _recipientImageUrl: String? = null
    private var _taskViewModel: ItemHomeTaskViewModel? = null
    private var _type: String? = null

    // Property forms of the getters below, for the Kotlin callers that read them as properties.
    val valueTitle: String? @JvmName("valueTitle") get() = _valueTitle
    val valueDescription: String? @JvmName("valueDescription") get() = _valueDescription
    val competencyTitle: String? @JvmName("competencyTitle") get() = _competencyTitle
    val competencyDescription: String? @JvmName("competencyDescription") get() = _competencyDescription
    val commentValueMessage: String? @JvmName("commentValueMessage") get() = _commentValueMessage
    val commentCompetencyMessage: String? @JvmName("commentCompetencyMessage") get() = _commentCompetencyMessage
    val valueId: Int? @JvmName("valueId") get() = _valueId
    val competencyId: Int? @JvmName("competencyId") get() = _competencyId
    val recipientId: Int? @JvmName("recipientId") get() = _recipientId
    val recipientName: String? @JvmName("recipientName") get() = _recipientName
    val recipientImageUrl: String? @JvmName("recipientImageUrl") get() = _recipientImageUrl
    val taskViewModel: ItemHomeTaskViewModel? @JvmName("taskViewModel") get() = _taskViewModel
    val objectiveId: Int? @JvmName("objectiveId") get() = _objectiveId
    /**
     * Not backed by a field. Each read calls getBehaviors, which builds a new list, so changes
     * made to the returned list are not kept and two reads give different list objects.
     */
    val behaviors: ArrayList<BehaviorItem> @JvmName("behaviors") get() = getBehaviors()
    /**
     * The only property that can also be written this way; its setter writes the same field as
     * setType, which differs only in returning the item for chaining.
     */
    var type: String?
        @JvmName("type") get() = _type
        @JvmName("type") set(value) { _type = value }

    fun getValueId(): Int? {
        return this._valueId
    }

    fun setValueId(valueId: Int?): RecognitionSummaryItem {
        this._valueId = valueId
        return this
    }

    fun getValueTitle(): String? {
        return this._valueTitle
    }

    fun setValueTitle(valueTitle: String?): RecognitionSummaryItem {
        this._valueTitle = valueTitle
        return this
    }

    fun getValueDescription(): String? {
        return this._valueDescription
    }

    fun setValueDescription(valueDescription: String?): RecognitionSummaryItem {
        this._valueDescription = valueDescription
        return this
    }

    fun getCompetencyId(): Int? {
        return this._competencyId
    }

    fun setCompetencyId(competencyId: Int?): RecognitionSummaryItem {
        this._competencyId = competencyId
        return this
    }

    fun getCompetencyTitle(): String? {
        return this._competencyTitle
    }

    fun setCompetencyTitle(competencyTitle: String?): RecognitionSummaryItem {
        this._competencyTitle = competencyTitle
        return this
    }

    fun getCompetencyDescription(): String? {
        return this._competencyDescription
    }

    fun setCompetencyDescription(competencyDescription: String?): RecognitionSummaryItem {
        this._competencyDescription = competencyDescription
        return this
    }

    fun getCommentValueMessage(): String? {
        return this._commentValueMessage
    }

    fun setCommentValueMessage(comment: String?): RecognitionSummaryItem {
        this._commentValueMessage = comment
        return this
    }

    fun getCommentCompetencyMessage(): String? {
        return this._commentCompetencyMessage
    }

    fun setCommentCompetencyMessage(comment: String?): RecognitionSummaryItem {
        this._commentCompetencyMessage = comment
        return this
    }

    fun getRecipientId(): Int? {
        return this._recipientId
    }

    fun setRecipientId(id: Int?): RecognitionSummaryItem {
        this._recipientId = id
        return this
    }

    fun getRecipientName(): String? {
        return this._recipientName
    }

    fun setRecipientName(name: String?): RecognitionSummaryItem {
        this._recipientName = name
        return this
    }

    fun getRecipientImageUrl(): String? {
        return this._recipientImageUrl
    }

    fun setRecipientImageUrl(imageUrl: String?): RecognitionSummaryItem {
        this._recipientImageUrl = imageUrl
        return this
    }

    fun getTaskViewModel(): ItemHomeTaskViewModel? {
        return this._taskViewModel
    }

    fun setTaskViewModel(viewModel: ItemHomeTaskViewModel?): RecognitionSummaryItem {
        this._taskViewModel = viewModel
        return this
    }

    fun getObjectiveId(): Int? {
        return this._objectiveId
    }

    fun setObjectiveId(id: Int?): RecognitionSummaryItem {
        this._objectiveId = id
        return this
    }

    fun getType(): String? {
        return this._type
    }

    fun setType(type: String?): RecognitionSummaryItem {
        this._type = type
        return this
    }

    /**
     * Builds a fresh list on every call. A flag counts as on only when it is exactly true and as
     * off only when it is exactly false, while null is neither. For example, competencies null
     * with values false gives only the competency entry, and competencies false with values null
     * gives only the value entry. Both flags null, or one true and the other null, gives an empty
     * list.
     */
    fun getBehaviors(): ArrayList<BehaviorItem> {
        val behaviors: ArrayList<BehaviorItem> = arrayListOf()
        // With both flags true the competency entry is added first and the value entry second, so
        // a caller indexing the list finds the competency at 0.
        if (PrefShareUtil.config.allowUsingCompetencies == true && PrefShareUtil.config.allowUsingValues == true) {
            behaviors.add(
                BehaviorItem(
                    id = this._competencyId,
                    skill = this._competencyTitle,
                    comment = this._commentCompetencyMessage,
                    type = "competency"
                )
            )
            behaviors.add(
                BehaviorItem(
                    id = this._valueId,
                    skill = this._valueTitle,
                    comment = this._commentValueMessage,
                    type = "value"
                )
            )
        } else if (PrefShareUtil.config.allowUsingValues == false && PrefShareUtil.config.allowUsingCompetencies != false) {
            // allowUsingValues is tested before allowUsingCompetencies; when both are false no
            // entry is added.
            behaviors.add(
                BehaviorItem(
                    id = this._competencyId,
                    skill = this._competencyTitle,
                    comment = this._commentCompetencyMessage,
                    type = "competency"
                )
            )
        } else if (PrefShareUtil.config.allowUsingCompetencies == false && PrefShareUtil.config.allowUsingValues != false) {
            // Same fields as the value entry in the first branch, but here it is the only entry.
            behaviors.add(
                BehaviorItem(
                    id = this._valueId,
                    skill = this._valueTitle,
                    comment = this._commentValueMessage,
                    type = "value"
                )
            )
        }
        // Entries carry the ids, titles and comments as stored, nulls included; nothing here
        // checks that the chosen half was filled in.
        return behaviors
    }

    /**
     * One half of the recognition. getBehaviors sets type to the literal "competency" or "value",
     * and as a data class its equality compares all four fields.
     */
    data class BehaviorItem(
        val id: Int?,
        val skill: String?,
        val comment: String?,
        val type: String?
    )
}
