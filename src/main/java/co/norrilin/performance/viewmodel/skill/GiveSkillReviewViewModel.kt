/*
 * Backs a screen for sending a skill review about a chosen recipient, task and skill. The pick
 * screens opened by onSelectUser, onSelectTask and onSelectSkill hand their choices back as events
 * on the shared RxBus. Each event updates the bound observable fields and re-runs the submittable
 * check. submit builds a request from those fields and sends it to the weaknesses endpoint when
 * isFeedback is set, or the strengths endpoint otherwise. It records the outcome for analytics and
 * then shows a success dialog or an error snackbar, and onCleared disposes both subscriptions.
 */
package co.norrilin.performance.viewmodel.skill

import android.app.Activity
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.event.SelectSkillEvent
import co.norrilin.performance.event.SelectTaskEvent
import co.norrilin.performance.event.SelectUserEvent
import co.norrilin.performance.models.request.SkillReviewRequestBody
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.ui.skill.SelectSkillActivity
import co.norrilin.performance.ui.task.SelectRelatedTaskGoalActivity
import co.norrilin.performance.ui.user.SelectUserActivity
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.SuccessDialog
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class GiveSkillReviewViewModel(isFeedback: Boolean) : ViewModel() {

    /**
     * Holds the submit request so onCleared can dispose it if the screen closes while the request
     * is in flight.
     */
    private var subscription: Disposable? = null
    private var subscriptionBus: Disposable? = null

    /**
     * userId and taskId stay null until a selection event sets them, and checkSubmittable treats
     * null as not selected.
     */
    private var userId: Int? = null
    private var taskId: Int? = null
    private var analyticFrom: String? = null
    private var skillEventType: String? = null

    private var selectSkillEvent: SelectSkillEvent? = null
    /**
     * Copied from the last SelectSkillEvent and used only by the analytics event.
     */
    private var isPredefinedSkill = false

    var isFeedback = ObservableBoolean(isFeedback)
    var userName = ObservableField<String>()
    var skillId = ObservableInt()
    var skillName = ObservableField<String>()
    var comment = ObservableField<String>()
    var taskName = ObservableField<String>()

    private var onSubmittable: ((submittable: Boolean) -> Unit)? = null

    /**
     * Listening starts at construction, so choices made on the pick screens reach this instance
     * for as long as it lives.
     */
    init {
        initSubscriptionBus()
    }

    fun setOnSubmittable(submittable: ((submittable: Boolean) -> Unit)) {
        this.onSubmittable = submittable
    }

    /**
     * Does nothing until setOnSubmittable is called. The callback gets true only when recipient,
     * task and a non-blank skill name are all set. skillId is not checked, so a skill event with a
     * name but no id still enables submit.
     */
    private fun checkSubmittable() {
        onSubmittable?.let {
            val validUser = userId != null
            val validTask = taskId != null
            val validSkill = !skillName.get().isNullOrBlank()

            it(validUser && validTask && validSkill)
        }
    }

    private fun initSubscriptionBus() {
        subscriptionBus = RxBus.getDefault()
            .toObservables()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                // Any other event type on the bus is ignored.
                when (it) {
                    is SelectUserEvent -> {
                        val user = it.user
                        // An event with a null user clears userId, so the callback turns submit
                        // off again.
                        userId = user?.userId
                        userName.set(user?.name)
                        checkSubmittable()
                    }

                    is SelectTaskEvent -> {
                        val task = it.itemTaskViewModel
                        taskId = task?.taskId
                        taskName.set(task?.taskName?.get())
                        checkSubmittable()
                    }

                    is SelectSkillEvent -> {
                        selectSkillEvent = it

                        // A missing skill id is stored as -1, and submit sends that value as it
                        // is.
                        skillId.set(selectSkillEvent?.skillId ?: -1)
                        skillName.set(selectSkillEvent?.skill.orEmpty())
                        isPredefinedSkill = selectSkillEvent?.isPredefined ?: false

                        checkSubmittable()
                    }
                }
            }, { throwable -> throwable.printStackTrace() })
    }

    fun onSelectSkill(view: View) {
        SelectSkillActivity.startActivity(view.context, userId)
    }

    /**
     * The task picker is opened for the chosen recipient, so with no recipient yet a snackbar asks
     * for one instead.
     */
    fun onSelectTask(view: View) {
        userId?.let {
            SelectRelatedTaskGoalActivity.startActivity(view.context, it)
        } ?: run {
            val string = LocaleProvider.getString("Please select recipient first")
            SnackBar.make(view, string, SnackBar.LONG).show()
        }
    }

    fun onSelectUser(view: View) {
        SelectUserActivity.startActivity(
            view.context,
            true,
            *intArrayOf(PrefShareUtil.getCurrentUserId())
        )
    }

    fun submit(activity: Activity) {
        val loadToastDialog = LoadToastDialog.newInstance(
            context = activity,
            message = LocaleProvider.getString("Submit") + "..."
        )
        loadToastDialog.show()

        val body = SkillReviewRequestBody(
            skillId = skillId.get(),
            comment = comment.get()?.trim { it <= ' ' },
            taskId = taskId,
            userId = userId
        )

        // Feedback mode posts to the weaknesses review; otherwise the strengths review is used.
        val observable = if (isFeedback.get()) {
            TaskProvider.skillWeaknessesReview(body)
        } else {
            TaskProvider.skillStrengthsReview(body)
        }

        subscription = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The loading dialog is dismissed before the success dialog opens. In the failure
                // branch it is switched to its error state instead, and both branches log the
                // analytics event with their status.
                loadToastDialog.dismiss()
                createIdentifyStrengthAndImprovementEvent("success")
                onProgressSuccess(activity)
            }, {
                createIdentifyStrengthAndImprovementEvent("fail")
                loadToastDialog.error()
                showErrorMessage(activity, it)
            })
    }

    private fun createIdentifyStrengthAndImprovementEvent(status: String) {
        AnalyticProvider.trackIdentifyStrengthAndImprovementEvent(
            type = skillEventType,
            from = analyticFrom,
            skillName = skillName.get(),
            isPredefined = isPredefinedSkill,
            taskId = taskId,
            status = status
        )
    }

    private fun onProgressSuccess(activity: Activity) {
        // The activity finishes only from the success dialog's callback, not right after the
        // request succeeds.
        SuccessDialog.newInstance(activity, SuccessDialog.REVIEW_SENT) {
            activity.finish()
        }.show()
    }

    private fun showErrorMessage(activity: Activity, throwable: Throwable) {
        throwable.printStackTrace()
        // A throwable with no message only prints its stack trace and shows the user nothing.
        throwable.message?.let {
            SnackBar.make(activity, it, SnackBar.LONG).show()
        }
    }

    fun setAnalyticFrom(analyticFrom: String) {
        this.analyticFrom = analyticFrom
    }

    override fun onCleared() {
        super.onCleared()

        // Disposing here stops bus events and a pending request result from updating fields or
        // dialogs after the screen is gone.
        subscriptionBus?.let {
            if (!it.isDisposed) it.dispose()
        }

        subscription?.let {
            if (!it.isDisposed) it.dispose()
        }

        subscription = null
        subscriptionBus = null
    }

    fun setSkillEventType(skillEventType: String) {
        this.skillEventType = skillEventType
    }
}
