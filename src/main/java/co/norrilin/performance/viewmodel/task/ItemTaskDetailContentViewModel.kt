/*
 * Holds the bindable state of a task or goal detail screen, where asGoal picks goal or task
 * wording and visibility picks the privacy text once, at construction. Most fields are public
 * observables that this class never fills itself, so the screen shows whatever callers set. A
 * subscription in init watches recurring to switch the repeat label. Click handlers read the
 * current field values and open other activities. The companion's binding adapter inflates child
 * goal rows into a LinearLayout.
 */
package co.norrilin.performance.viewmodel.task

import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableDouble
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

import co.norrilin.performance.R
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.databinding.ItemGoalBinding
import co.norrilin.performance.ext.fromHtml
import co.norrilin.performance.models.item.AttachmentItem
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.models.response.CommentTemplateResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.goal.GoalChildListActivity
import co.norrilin.performance.ui.task.AttachmentTaskLogActivity
import co.norrilin.performance.util.BuildVariantUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxUtil
import co.norrilin.performance.viewmodel.goal.ItemGoalViewModel

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * taskId is passed unchanged to the reviewer/owner view model, the attachment log, the comment
 * screen and the child list, so a null id reaches all of them.
 */
class ItemTaskDetailContentViewModel(
    val taskId: Int?,
    val type: String?,
    val asGoal: Boolean = false,
    val visibility: String
) : ViewModel() {

    private var subscription: Disposable? = null
    val reviewerOwnerViewModel = IncludeReviewerOwnerViewModel(taskId)
    val name = ObservableField<String>()
    val description = ObservableField<String>()
    val startDate = ObservableField<String>()
    val dueDate = ObservableField<String>()
    val label = ObservableField<String>()
    val labels = ObservableArrayList<String>()
    val recurring = ObservableField<Spanned>()
    val metric = ObservableField<String>()
    val metricInitialValue = ObservableField<String>()
    val metricTargetValue = ObservableField<String>()
    val metricCurrent = ObservableDouble()
    val metricProgress = ObservableFloat()
    val metricProgressColorHex = ObservableField<String>()
    val metricProgressValue = ObservableField<Spanned>()
    val metricUnit = ObservableField<String>()
    val metricProgressPercentage = ObservableField<String>()
    val metricProgressCurrentValue = ObservableField<String>()
    val metricProgressTargetValue = ObservableField<String>()
    val metricCalculationType = ObservableField<String>()
    /**
     * Built once from localized HTML, so the purple Project word arrives as a styled Spanned that
     * needs no further parsing in the layout.
     */
    val projectInformation = ObservableField<Spanned>(LocaleProvider.getString("This goal is set as <font color='#8e44ad'>Project</font>").fromHtml())
    val childrenCount = ObservableInt()
    val isShowOwnerView = ObservableBoolean()
    val isShowReviewerView = ObservableBoolean()
    /**
     * Computed only at construction. For goals, any visibility other than "public" or "private"
     * reads as a company goal. For tasks, only "private" counts as private, so for example
     * visibility "company" with asGoal false gives "This task is public".
     */
    val privacyLocale = ObservableField(if (asGoal) {
        when (visibility) {
            "public" -> "This goal is public"
            "private" -> "This goal is private"
            else     -> "This goal is company goal"
        }
    } else {
        if (visibility == "private") {
            "This task is private"
        } else {
            "This task is public"
        }
    })
    val isShowProgressMetric = ObservableBoolean()
    val isShowUnitMetric = ObservableBoolean()
    val parentGoal = ObservableField<String>()
    val followers = ObservableArrayList<UserItem>()
    var parent = ObservableField<ItemGoalViewModel>()
    var childList = ObservableArrayList<ItemGoalViewModel>()
    val weight = ObservableField<String>()
    val totalDocuments = ObservableField<String>()
    val totalImages = ObservableField<String>()
    val objectiveLabel = ObservableField<String>()
    /**
     * Starts as the non-repeating text. Only the init subscription changes it, and only ever to
     * the repeating text.
     */
    val recurringLabel = ObservableField(if (asGoal) "This goal does not repeat"
                                     else "This task does not repeat")

    val showDate = ObservableBoolean(true)
    val showDateDiv = ObservableBoolean(true)
    val showOverdue = ObservableBoolean(false)
    var showUpdateTaskMetric = ObservableBoolean(false)
    val showComplexity = ObservableBoolean(false)
    var showProjectInformation = ObservableBoolean(false)
    val showWeight = ObservableBoolean(false)
    val showRecurring = ObservableBoolean(true)
    val showWeightWarning = ObservableBoolean(false)
    val showInfoAutomaticUpdate = ObservableBoolean(false)
    val showTotalDocuments = ObservableBoolean(false)
    val showTotalImages = ObservableBoolean(false)
    val showTotalAttachment = ObservableBoolean(false)
    val showObjectiveType = ObservableBoolean(false)
    val showObjectiveLabel = ObservableBoolean(false)

    val islevelOneComplexity = ObservableBoolean()
    val islevelTwoComplexity = ObservableBoolean()
    val islevelThreeComplexity = ObservableBoolean()
    val levelComplexity = ObservableField<String>()

    val isShowMetricLabel = ObservableBoolean(false)
    val isShowMetricProgress = ObservableBoolean(false)

    var assigneeId: Int? = null
    var assignerId: Int? = null
    private var metricTarget: Spanned? = null
    var assigneeEmail = arrayListOf<String>()
    var reviewerEmail = arrayListOf<String>()
    var followerEmail = arrayListOf<String>()
    var documentList = arrayListOf<AttachmentItem>()
    var imageList = arrayListOf<AttachmentItem>()

    var permission: ArrayList<String>? = null
    val config = PrefShareUtil.getConfig()

    var commentOptionList: ArrayList<CommentTemplateResponseModel> = arrayListOf()

    /**
     * Each emission re-reads recurring. A non-null value switches the label to the repeating
     * wording, while a later null leaves that wording in place. Errors are only printed.
     */
    init {
        RxUtil.toObservable(recurring).subscribe(
            Consumer {
                if (recurring.get() != null) {
                    recurringLabel.set(if (asGoal) "This goal does repeat"
                        else "This task does repeat")
                }
            }
        ) {
            it.printStackTrace()
        }
    }

    /**
     * A null assigneeId becomes -1, so it matches only when the stored current user id is also -1.
     */
    fun isCurrentUserAsOwner(): Boolean {
        return (assigneeId ?: -1) == PrefShareUtil.getCurrentUserId()
    }

    /**
     * Same check as the owner test, but against assignerId.
     */
    fun isCurrentUserAsReviewer(): Boolean {
        return (assignerId ?: -1) == PrefShareUtil.getCurrentUserId()
    }

    /**
     * The observable list is cleared and refilled, and label gets the items joined by ", ". For
     * example ["Sales", "Q3"] gives "Sales, Q3".
     */
    fun setLabels(labels: ArrayList<String>) {
        this.labels.clear()
        this.labels.addAll(labels)
        // An empty list sets label to null rather than an empty string.
        if (labels.isEmpty()) {
            this.label.set(null)
        } else {
            var value = ""
            for (i in labels.indices) {
                // The separator is added after every item except the last, so a single label has
                // no trailing comma.
                value += labels[i] + if (i != labels.size - 1) ", " else ""
            }
            this.label.set(value)
        }
    }

    /**
     * metricTarget is a plain field, not an observable, so setting it does not refresh any
     * binding.
     */
    fun setMetricTarget(metricTarget: Spanned) {
        this.metricTarget = metricTarget
    }

    fun getMetricTarget(): Spanned? {
        return metricTarget
    }

    /**
     * Both attachment lists are passed; the true flag marks the documents view.
     */
    fun showDocumentsLog(view: View) {
        AttachmentTaskLogActivity.startActivity(view.context, taskId, documentList, imageList, true)
        AnalyticProvider.trackViewAttachments("documents")
    }

    /**
     * Same launch as the documents log, with false to mark the images view.
     */
    fun showImagesLog(view: View) {
        AttachmentTaskLogActivity.startActivity(view.context, taskId, documentList, imageList, false)
        AnalyticProvider.trackViewAttachments("images")
    }

    /**
     * Copies the current observable values at tap time, so the comment screen sees a snapshot, not
     * live fields.
     */
    fun onClickUpdateMetric(view: View) {
        val context = view.context
        val goalTitle = name.get()
        val metricLabel = metric.get()
        val metricProgressFloat = metricProgress.get()
        val metricProgressPercentage = metricProgressPercentage.get()
        val metricProgressColorHex = metricProgressColorHex.get()
        val metricProgressCurrentValue = metricProgressCurrentValue.get()
        val metricProgressTargetValue = metricProgressTargetValue.get()
        // Both permission flags are false when permission is null and true only for exact string
        // matches.
        val isMyGoal = permission?.contains("update_comment") ?: false
        val isProgressSelected = permission?.contains("update_current_value") ?: false
        // Only the goal variant allows the collapsible progress section.
        val isVisibleCollapseProgress = asGoal
        val initialSelectedTab = "update_progress"
        val metricValueUnit = metricUnit.get()

        // The comment screen opens on the update_progress tab. The trailing lambda is empty, so
        // nothing here reacts to its result.
        BuildVariantUtil.startActivityComment(
            context, commentOptionList, goalTitle, taskId, metricLabel, metricProgressFloat, metricProgressPercentage,
            metricProgressColorHex, metricProgressCurrentValue, metricProgressTargetValue, isMyGoal, isProgressSelected, isVisibleCollapseProgress,
            initialSelectedTab, metricUnit = metricValueUnit
        ) {}
    }

    /**
     * Combines the two values into one HTML line with a grey localized "out of", for example "5
     * out of 10". The raw strings are also kept separately, because onClickUpdateMetric forwards
     * them.
     */
    fun setProgressCurrentValue(currentValue: String?, targetValue: String?) {
        metricProgressValue.set(
            ("$currentValue <font color='#797979'>" +
                    "${LocaleProvider.getString("out of")}" +
                    "</font> $targetValue").fromHtml()
        )
        metricProgressCurrentValue.set(currentValue)
        metricProgressTargetValue.set(targetValue)
    }

    /**
     * Opens the full child list, since the bound row list stops at three.
     */
    fun onMoreChild(view: View) {
        GoalChildListActivity.startActivity(view.context, taskId)
    }

    companion object {
        // Shows at most three child goals.
        @JvmStatic
        @BindingAdapter("childGoal")
        fun bindChildGoal(listView: LinearLayout, itemList: ArrayList<ItemGoalViewModel>?) {
            // Clearing first keeps repeated bindings from stacking duplicate rows.
            listView.removeAllViews()
            // A null list leaves the container empty.
            itemList?.let {
                for (i in 0 until itemList.size) {
                    // Stopping at index 3 keeps items 0 to 2.
                    if (i == 3) break
                    // attachToParent is false, so the row is added explicitly with addView below;
                    // inflating with true as well would add it twice.
                    val binding = DataBindingUtil.inflate<ItemGoalBinding>(
                        LayoutInflater.from(listView.context),
                        R.layout.item_goal,
                        listView,
                        false
                    )
                    binding.viewModel = itemList[i]
                    listView.addView(binding.root)
                }
            }
            listView.invalidate()
        }
    }

    /**
     * Disposes the subscription only if one exists and is still active, then drops the reference.
     */
    override fun onCleared() {
        super.onCleared()
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
        subscription = null
    }
}
