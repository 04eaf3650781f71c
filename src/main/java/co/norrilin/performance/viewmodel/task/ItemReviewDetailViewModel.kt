/*
 * Holds one review's detail for display as observable fields. Setters wrap their arguments in the
 * inner Skill and Review holders. setReview also reads the scoring template's showOption to choose
 * whether the score, the label, or both are shown.
 */
package co.norrilin.performance.viewmodel.task

import android.text.Spanned
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.models.response.ReviewResponseModel
import co.norrilin.performance.models.response.ScoringTemplateNameResponseModel

class ItemReviewDetailViewModel(val reviewId: Int?, val reviews: ArrayList<ReviewResponseModel>?) : ViewModel() {

    var withScore: ObservableBoolean = ObservableBoolean()
    var withLabel: ObservableBoolean = ObservableBoolean()
    var reviewedDate: ObservableField<Spanned> = ObservableField()
    var strength: ObservableField<Skill> = ObservableField()
    var skill: ObservableField<Skill> = ObservableField()
    var review: ObservableField<Review> = ObservableField()

    fun setStrength(skill: String?, comment: String?) {
        strength.set(Skill(skill, comment))
    }

    /**
     * The value is stored in the field named skill, next to strength.
     */
    fun setWeakness(skill: String?, comment: String?) {
        this.skill.set(Skill(skill, comment))
    }

    fun setReview(question: String?, iconUrl: String?, score: String?, name: String?, color: Int?, comment: String?, template: ScoringTemplateNameResponseModel) {
        // Only "score_and_label" sets both flags. Any other value, including null, leaves both
        // false.
        withLabel.set(template.showOption == "label_only" || template.showOption == "score_and_label")
        withScore.set(template.showOption == "score_only" || template.showOption == "score_and_label")
        review.set(Review(question, iconUrl, score, name, color, comment))
    }

    /**
     * Inner classes, so each instance is tied to this view model.
     */
    inner class Skill(val skill: String?, val comment: String?)

    inner class Review(val question: String?, val iconUrl: String?, val score: String?, val name: String?, val color: Int?, val comment: String?)
}
