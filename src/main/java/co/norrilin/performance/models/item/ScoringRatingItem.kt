package co.norrilin.performance.models.item

import java.io.Serializable

/**
 * The answer given on one rating page: the question, the comment, the chosen rating and the
 * ratings that were offered. The setters return this for chaining.
 */
class ScoringRatingItem : Serializable {
    private var _question: String? = null
    private var _comment: String? = null
    private var _selectedRating: RatingItem? = null
    private var _ratingItems: ArrayList<RatingItem>? = null

    val question: String?
        get() = _question

    val comment: String?
        get() = _comment

    val selectedRating: RatingItem?
        get() = _selectedRating

    val ratingItems: ArrayList<RatingItem>?
        get() = _ratingItems

    fun setQuestion(question: String?): ScoringRatingItem {
        this._question = question
        return this
    }

    fun setComment(comment: String?): ScoringRatingItem {
        this._comment = comment
        return this
    }

    fun setSelectedRating(selectedRating: RatingItem?): ScoringRatingItem {
        this._selectedRating = selectedRating
        return this
    }

    /**
     * Keeps the list passed in, not a copy.
     */
    fun setRatingItems(ratingItems: ArrayList<RatingItem>?): ScoringRatingItem {
        this._ratingItems = ratingItems
        return this
    }
}
