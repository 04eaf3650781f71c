/*
 * A view model that creates, edits and deletes a goal or project on top of the task view model it
 * extends. One secondary constructor starts a new entry under an optional parent. The other takes
 * over the observable state of an existing CreateTaskViewModel, so a task can be turned into a
 * goal. Both secondary constructors finish with initWeight, which keeps taskRequestBody.weight in
 * step with the weight field, while the init block mirrors isProject into the same request body.
 * Submit and delete calls run on the io scheduler and report back on the main thread through a
 * LoadToastDialog, and deletes are confirmed first through a WarningDialog.
 */
package co.norrilin.performance.viewmodel.goal

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.databinding.Observable

import co.norrilin.performance.R
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.event.ResetEvent
import co.norrilin.performance.ext.isNotNull
import co.norrilin.performance.models.request.GoalRequestBody
import co.norrilin.performance.models.response.ConfigUtils
import co.norrilin.performance.models.response.ObjectiveCategoryModel
import co.norrilin.performance.provider.GoalProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.ui.goal.CreateGoalNavigator
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.RxUtil
import co.norrilin.performance.viewmodel.WarningDialog
import co.norrilin.performance.viewmodel.task.CreateTaskViewModel
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
class CreateGoalViewModel(taskId: Int?, private val objectiveType: String?, navigator: CreateGoalNavigator) : CreateTaskViewModel(taskId, objectiveType, navigator) {
    /**
     * Only the secondary constructors assign this field, so reading it after building the object
     * through the primary constructor alone throws UninitializedPropertyAccessException.
     */
    private lateinit var navigator: CreateGoalNavigator

    /**
     * The objective type passed upward is derived from projectMode: true gives "project", false
     * gives "goal".
     */
    constructor(navigator: CreateGoalNavigator, goalId: Int?, parentId: Int?, parentName: String?, projectMode: Boolean) : this(goalId, if (projectMode) "project" else "goal", navigator) {
        this.navigator = navigator
        // A parentId of -1 leaves the request's parentId untouched; any other value is stored as
        // text, so 42 becomes "42".
        if (parentId != -1) taskRequestBody.parentId = parentId.toString()
        // parentGoal must be set before initWeight runs, because buildWeights is told whether a
        // parent exists.
        this.parentGoal.set(parentName)
        this.isProject.set(projectMode)
        taskRequestBody.isProject = projectMode
        initWeight()
    }

    /**
     * Conversion constructor: the type is always "goal", and the fields are copied one by one from
     * the given task view model so the form keeps what the user already entered.
     */
    constructor(navigator: CreateGoalNavigator, goalId: Int?, weight: Int, isProject: Boolean,
                objectiveCategoryModel: ObjectiveCategoryModel?,
                taskViewModel: CreateTaskViewModel) : this(goalId, "goal", navigator) {
        this.navigator = navigator
        this.name.set(taskViewModel.name.get())
        this.description.set(taskViewModel.description.get())
        this.startDate.set(taskViewModel.startDate.get())
        this.dueDate.set(taskViewModel.dueDate.get())
        this.recurring.set(taskViewModel.recurring.get())
        this.isProject.set(taskViewModel.isProject.get())
        this.objectiveCategory.set(objectiveCategoryModel)
        this.objectiveCategoryType.set(taskViewModel.objectiveCategoryType.get())
        this.objectiveCategories = taskViewModel.objectiveCategories
        this.objectiveLabel.set(taskViewModel.objectiveLabel.get())
        // This overwrites the isProject value copied two lines up, so the isProject argument
        // decides the final value.
        this.isProject.set(isProject)
        this.metric.set(taskViewModel.metric.get())
        this.metricInitialValue.set(taskViewModel.metricInitialValue.get())
        this.metricTargetValue.set(taskViewModel.metricTargetValue.get())
        this.metricCalculationType.set(taskViewModel.metricCalculationType.get())
        this.metricProgress.set(taskViewModel.metricProgress.get())
        this.metricProgressValue.set(taskViewModel.metricProgressValue.get())
        this.metricProgressColorHex.set(taskViewModel.metricProgressColorHex.get())
        this.metricUnit.set(taskViewModel.metricUnit.get())
        this.childrenCount.set(taskViewModel.childrenCount.get())
        this.commentOptionList = taskViewModel.commentOptionList
        this.metricCurrentValue = taskViewModel.metricCurrentValue
        this.parentGoal.set(taskViewModel.parentGoal.get())
        this.parentStartDate = taskViewModel.parentStartDate
        this.parentDueDate = taskViewModel.parentDueDate
        this.label.set(taskViewModel.label.get())
        // labels, followers, tasks and permissions are appended to this model's collections, not
        // replaced, so entries already present stay.
        this.labels.addAll(taskViewModel.labels)
        this.islevelOneComplexity.set(taskViewModel.islevelOneComplexity.get())
        this.islevelTwoComplexity.set(taskViewModel.islevelTwoComplexity.get())
        this.islevelThreeComplexity.set(taskViewModel.islevelThreeComplexity.get())
        this.isCommentRequired.set(taskViewModel.isCommentRequired.get())
        this.isUpdateCurrentValue.set(taskViewModel.isUpdateCurrentValue.get())
        this.isGoal.set(taskViewModel.isGoal.get())
        taskViewModel.initMetric()
        this.followers.addAll(taskViewModel.followers)
        this.tasks.addAll(taskViewModel.tasks)
        this.visibilityObjective.set((taskViewModel.visibilityObjective.get()))
        this.comment.set(taskViewModel.comment.get())
        permissions.addAll(taskViewModel.permissions)
        showContent.set(taskViewModel.showContent.get())
        showComment.set(taskViewModel.showComment.get())
        showConverter.set(taskViewModel.showConverter.get())
        showDelete.set(taskViewModel.showDelete.get())
        showRemoveFollower.set(taskViewModel.showRemoveFollower.get())
        showVisibility.set(taskViewModel.showVisibility.get())
        showDate.set(taskViewModel.showDate.get())
        showWeight.set(taskViewModel.showWeight.get())
        // Weight stays visible only for the "percentage" category type; with any other type it is
        // hidden even if the source model showed it.
        if (showWeight.get() && objectiveCategoryType.get() != "percentage") {
            showWeight.set(false)
        }
        showRecurring.set(taskViewModel.showRecurring.get())
        showObjectiveCategory.set(taskViewModel.showObjectiveCategory.get())
        showMetricLabel.set(taskViewModel.showMetricLabel.get())
        showMetricProgress.set(taskViewModel.showMetricProgress.get())
        this.isDateNull.set(taskViewModel.isDateNull.get())
        this.startDateTime = taskViewModel.startDateTime
        this.dueDateTime = taskViewModel.dueDateTime
        this.allowChangeMetric.set(taskViewModel.allowChangeMetric.get())
        this.reviewerOwnerViewModel = taskViewModel.reviewerOwnerViewModel
        // Only the menu flags listed below are carried over from the source model's menu view
        // model.
        val includeMenuCreateTaskViewModel = taskViewModel.menuCreateTaskViewModel
        menuCreateTaskViewModel.metric.set(includeMenuCreateTaskViewModel.metric.get())
        menuCreateTaskViewModel.parent.set(includeMenuCreateTaskViewModel.parent.get())
        menuCreateTaskViewModel.label.set(includeMenuCreateTaskViewModel.label.get())
        menuCreateTaskViewModel.follower.set(includeMenuCreateTaskViewModel.follower.get())
        menuCreateTaskViewModel.showFollower.set(includeMenuCreateTaskViewModel.showFollower.get())
        menuCreateTaskViewModel.showLabel.set(includeMenuCreateTaskViewModel.showLabel.get())
        menuCreateTaskViewModel.showAlignment.set(includeMenuCreateTaskViewModel.showAlignment.get())
        // After this assignment both view models hold the same request body object. The weight is
        // written after it so the copied body does not overwrite it, and initWeight comes last so
        // the derived weight is computed from the final field values.
        taskRequestBody = taskViewModel.taskRequestBody
        this.weight.set(weight.toString())
        taskRequestBody.weight = weight
        initWeight()
    }

    /**
     * This block runs as part of the primary constructor, before either secondary constructor
     * body, so the isProject subscription is already active when those bodies set isProject.
     */
    init {
        RxUtil.toObservable(isProject).subscribe({
            taskRequestBody.isProject = it
        }, {
            it.printStackTrace()
        })
        initObjectiveCategories()
    }

    /**
     * The weight is computed once right away and then again on each change of the weight field. A
     * null weight is mapped as an empty string. The callback is registered after the first
     * computation, so that first run does not depend on a change event.
     */
    private fun initWeight() {
        val onPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val weight: Int = weightMapping(weight.get() ?: "")
                weightUtils.buildWeights(weight, parentGoal.get().isNotNull())
                taskRequestBody.weight = weight
            }
        }
        val weight: Int = weightMapping(weight.get() ?: "")
        weightUtils.buildWeights(weight, parentGoal.get().isNotNull())
        taskRequestBody.weight = weight
        this.weight.addOnPropertyChangedCallback(onPropertyChangedCallback)
    }

    /**
     * Run before each goal submit, so the complexity value inherited from the task form is never
     * sent in goal requests.
     */
    private fun removeUnnecessaryBodyRequest() {
        taskRequestBody.complexity = null
    }

    /**
     * Updates an existing goal. logicDone is attached as the dialog's success listener instead of
     * being called directly from the subscriber.
     */
    override fun submitEdit(context: Context) {
        removeUnnecessaryBodyRequest()
        val loadDialog = LoadToastDialog.newInstance(context, LocaleProvider.getString("Submit") + "...")
        loadDialog.show()
        loadDialog.setOnSuccessListener { logicDone() }
        // A null taskId is sent as -1.
        subscription = (GoalProvider.updateGoal(taskId ?: -1, GoalRequestBody(taskRequestBody)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            loadDialog.success()
        }, {
            it.printStackTrace()
            // With a real id the failure is marked as an edit error and reported. With id -1 the
            // dialog is only dismissed and no error message is shown.
            if ((taskId ?: -1) != -1) {
                isEditError = true
                loadDialog.error()
                onProgressError(context, ErrorUtil.handleApiError(it))
            } else {
                loadDialog.dismiss()
            }
        }))
    }

    /**
     * Creates a goal and records an analytics event for both outcomes. The event is always
     * labelled "goal", even in project mode.
     */
    override fun submitNew(context: Context) {
        removeUnnecessaryBodyRequest()
        val loadDialog = LoadToastDialog.newInstance(context, LocaleProvider.getString("Submit") + "...")
        loadDialog.show()
        subscription = (GoalProvider.createGoal(GoalRequestBody(taskRequestBody)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            loadDialog.success()
            addCreatingObjectiveEvent(analyticFrom, taskRequestBody.build(), "goal", "success")
            // Unlike submitEdit, success handling is called straight from the subscriber, not
            // through a dialog listener.
            onProgressSuccess(context)
        }, { it ->
            it.printStackTrace()
            addCreatingObjectiveEvent(analyticFrom, taskRequestBody.build(), "goal", "fail")
            loadDialog.error()
            onProgressError(context, ErrorUtil.handleApiError(it))
        }))

    }

    /**
     * Deletion is a state change to "deleted" through TaskProvider rather than a goal-specific
     * call. Sub goals are not included here; onClickSubDelete covers that case.
     */
    override fun onClickDelete(view: View) {
        val warningDialog = WarningDialog(view.context)
        warningDialog.setCancelable(false)
                .setTitle(LocaleProvider.getString("Delete goal?"))
                .setNegativeButton(LocaleProvider.getString("Cancel")) { warningDialog.dismiss() }
                .setPositiveButton(LocaleProvider.getString("Yes, Delete")) {
                    val loadToastDialog = LoadToastDialog.newInstance(view.context, LocaleProvider.getString("Deleting") + "...")
                    // Once the dialog reports success, the optional onLogicDone callback runs and
                    // a DataUpdateEvent(true) is broadcast on RxBus so other screens can refresh.
                    loadToastDialog.setOnSuccessListener {
                        val onLogicDone: (() -> Unit)? = onLogicDone
                        if (onLogicDone != null) onLogicDone()
                        RxBus.default?.send(DataUpdateEvent(true))
                    }

                    loadToastDialog.show()
                    // The new request replaces whatever subscription the field held before.
                    subscription = (TaskProvider.changeStateTask(taskId = this.taskId, state = "deleted", comment = null, mentions = null)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                loadToastDialog.success()
                            }, {
                                loadToastDialog.error()
                                SnackBar.make(view, ErrorUtil.handleApiError(it), SnackBar.LONG).show()
                            }))
                }
                .setPositiveBackground(R.drawable.v2_shp_rect_r600_4dp)
        // The sub goal warning appears only when there are children, e.g. childrenCount 3 fills %d
        // with 3.
        if (this.childrenCount.get() > 0) {
            warningDialog.setWarning(String.format(LocaleProvider.getString("This goal has %d sub goal"), this.childrenCount.get()))
        }
        // The configuration flag picks the text. When it is set, the dialog also shows the stored
        // total of top-level objectives from PrefShareUtil.
        if (ConfigUtils.isShowMinimumConfirmationWarning()) {
            warningDialog.setDescription(LocaleProvider.getString("Are you sure you want to delete this goal? This will affect of minimum goal you own"))
                    .setAnotherWarning(String.format(LocaleProvider.getString("Total goals, %d top parent objective(s)"), PrefShareUtil.totalObjective))
        } else {
            warningDialog.setDescription(LocaleProvider.getString("Are you sure you want to delete this objective? Your action can't be reversed"))
        }
        warningDialog.show()
    }

    /**
     * Same flow as onClickDelete, but deleteChildren = true also deletes sub goals, and the sub
     * goal warning is always shown, even when childrenCount is 0.
     */
    override fun onClickSubDelete(view: View) {
        val warningDialog = WarningDialog(view.context)
        warningDialog.setCancelable(false)
                .setTitle(LocaleProvider.getString("Delete goal and sub goal?"))
                .setNegativeButton(LocaleProvider.getString("Cancel")) { warningDialog.dismiss() }
                .setPositiveButton(LocaleProvider.getString("Yes, Delete")) {
                    val loadToastDialog = LoadToastDialog.newInstance(view.context, LocaleProvider.getString("Deleting") + "...")
                    loadToastDialog.setOnSuccessListener {
                        val onLogicDone: (() -> Unit)? = onLogicDone
                        if (onLogicDone != null) onLogicDone()
                        RxBus.default?.send(DataUpdateEvent(true))
                    }
                    loadToastDialog.show()
                    subscription = (TaskProvider.changeStateTask(taskId = this.taskId, state = "deleted", comment = null, mentions = null, deleteChildren = true)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                loadToastDialog.success()
                            }, {
                                loadToastDialog.error()
                                SnackBar.make(view, ErrorUtil.handleApiError(it), SnackBar.LONG).show()
                            }))
                }
                .setPositiveBackground(R.drawable.v2_shp_rect_r600_4dp)
        warningDialog.setWarning(String.format(LocaleProvider.getString("This goal has %d sub goal"), this.childrenCount.get()))
        if (ConfigUtils.isShowMinimumConfirmationWarning()) {
            warningDialog.setDescription(LocaleProvider.getString("Are you sure you want to delete this goal? This will affect of minimum goal you own"))
                    .setAnotherWarning(String.format(LocaleProvider.getString("Total goals, %d top parent objective(s)"), PrefShareUtil.totalObjective))
        } else {
            warningDialog.setDescription(LocaleProvider.getString("Are you sure you want to delete this objective? Your action can't be reversed"))
        }
        warningDialog.show()
    }

    /**
     * By the time this click handler runs, the checkbox has already toggled, so isChecked holds
     * the requested new state.
     */
    fun cbProjectChangeListener(view: View) {
        val checkBox: AppCompatCheckBox = view as AppCompatCheckBox
        val dialog = AlertDialog.Builder(view.context, R.style.AlertDialog)
                .setCancelable(false)
                .setMessage(LocaleProvider.getString("Goal details will be reset. Proceed?"))
                .setPositiveButton(LocaleProvider.getString("OK")) { _, _ ->
                    isProject.set(checkBox.isChecked)
                    // Setting isProject also updates taskRequestBody through the init
                    // subscription. ResetEvent is then sent so listeners can clear the goal
                    // details the message warns about.
                    RxBus.default?.send(ResetEvent())
                }
                .setNegativeButton(LocaleProvider.getString("Cancel")) { dialog, _ ->
                    // Revert the checkbox to its state before the click
                    checkBox.isChecked = !checkBox.isChecked
                    // Because the dialog is not cancelable, OK and Cancel are the only ways to
                    // close it, so the checkbox always ends up either committed or reverted.
                    dialog.dismiss()
                }.create()
        dialog.show()
    }
}
