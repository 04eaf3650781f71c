package co.norrilin.performance.event

import co.norrilin.performance.models.item.AssigneeSuggestionItem
import co.norrilin.performance.models.item.AssignerSuggestionItem

/**
 * Carries either a picked assignee or a picked assigner; the other one stays null. The setters
 * return this, so the event can be built in one expression.
 */
class AssigneeAssignerEvent {
    private var _assignee: AssigneeSuggestionItem? = null
    private var _assigner: AssignerSuggestionItem? = null

    val assignee: AssigneeSuggestionItem?
        get() = _assignee

    val assigner: AssignerSuggestionItem?
        get() = _assigner

    fun setAssignee(assignee: AssigneeSuggestionItem?): AssigneeAssignerEvent {
        this._assignee = assignee
        return this
    }

    fun setAssigner(assigner: AssignerSuggestionItem?): AssigneeAssignerEvent {
        this._assigner = assigner
        return this
    }
}
