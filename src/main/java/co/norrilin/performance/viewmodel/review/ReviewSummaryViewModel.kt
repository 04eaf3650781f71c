package co.norrilin.performance.viewmodel.review

import android.app.Activity
import android.view.View
import androidx.lifecycle.ViewModel
import co.norrilin.performance.event.ReviewEvent
import co.norrilin.performance.models.item.ReviewSummaryItem
import co.norrilin.performance.models.request.ReviewRequestBody
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.ui.review.PerformanceReviewSummaryActivity
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.SuccessDialog
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Summary of a performance review before it is sent (activity_review_performance_summary). A
 * summary with a review id updates that review; otherwise a new review is created.
 */
class ReviewSummaryViewModel(
    val item: ReviewSummaryItem,
    val isAsGoal: Boolean,
    val isStrengthSkip: Boolean,
    val isWeaknessSkip: Boolean
) : ViewModel() {

    /**
     * Tapping a scoring row sends the user back to that wizard page.
     */
    var onScoringClick: PerformanceReviewSummaryActivity.OnScoringClick? = null

    /**
     * Called once the review is saved and the success dialog is closed.
     */
    var onLogicDone: (() -> Unit)? = null

    private var subscription: Disposable? = null

    fun submit(view: View) {
        val context = view.context
        val loadToastDialog = LoadToastDialog.newInstance(context, LocaleProvider.getString("Submit") + "...")
        loadToastDialog.show()

        // A skipped or hidden recognition/feedback page (empty skill) sends no skill for it.
        val body = ReviewRequestBody(
            comment = item.getComment(),
            scoringMarkId = item.getScoringRatingItems()?.firstOrNull()?.selectedRating?.id,
            workAttributes = item.getWorkAttributes(),
            strength = if (isStrengthSkip || item.getRecognitionSkill().isNullOrEmpty()) null else ReviewRequestBody.Skill(
                item.getRecognitionSkillId(), item.getRecognitionSkill(), item.getRecognitionComment()
            ),
            weakness = if (isWeaknessSkip || item.getFeedbackSkill().isNullOrEmpty()) null else ReviewRequestBody.Skill(
                item.getFeedbackSkillId(), item.getFeedbackSkill(), item.getFeedbackComment()
            )
        )
        val request = if (item.getEditMode()) {
            TaskProvider.updateReview(item.getTaskId(), item.getReviewId(), body)
        } else {
            TaskProvider.createReview(item.getTaskId(), body)
        }

        subscription = request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadToastDialog.dismiss()
                SuccessDialog.newInstance(context, SuccessDialog.REVIEW_SENT) {
                    // The wizard and the detail/need-response lists react to ReviewEvent.
                    RxBus.default.send(ReviewEvent())
                    onLogicDone?.invoke()
                }.show()
            }, {
                loadToastDialog.error()
                if (context is Activity) SnackBar.make(context, ErrorUtil.handleApiError(it), SnackBar.LONG).show()
            })
    }

    override fun onCleared() {
        subscription?.dispose()
        subscription = null
        super.onCleared()
    }
}
