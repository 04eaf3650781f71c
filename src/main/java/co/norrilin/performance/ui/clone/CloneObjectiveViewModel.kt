/*
 * Backs a data-bound form that clones an objective of type "goal", "task" or "project". It
 * prefills the name, the dates and the owner and reviewer, tracks the user's edits, and sends one
 * clone request. The constructor runs a fixed sequence: child count, warning and hint text,
 * default dates from config, then owner and reviewer chosen by permission flags. Each date is held
 * three ways, as a DateTime field, a display string and a request string, and convertDate and
 * setDate update all three together. The host must forward bus events to observeBusEvent and call
 * submitCLone. On success, submitCLone broadcasts DataUpdateEvent, restarts MainActivity and
 * invokes onLogicDone.
 */
package co.norrilin.performance.ui.clone

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.app.TaskStackBuilder
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import co.norrilin.performance.event.AssigneeAssignerEvent
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.event.DatePickerEvent
import co.norrilin.performance.event.UserGroupEvent
import co.norrilin.performance.ext.endOfDay
import co.norrilin.performance.ext.isNotNull
import co.norrilin.performance.ext.iso8601toDateTime
import co.norrilin.performance.ext.printToPattern
import co.norrilin.performance.ext.startOfDay
import co.norrilin.performance.models.item.OwnerReviewerItem
import co.norrilin.performance.models.request.CloneRequestBody
import co.norrilin.performance.models.request.ObjectiveRequestBody
import co.norrilin.performance.models.request.StakeholderRequestBody
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.DatePickerActivity
import co.norrilin.performance.ui.main.MainActivity
import co.norrilin.performance.util.DateUtil
import co.norrilin.performance.util.EditTextWatcher
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.task.CreateTaskViewModel
import co.norrilin.performance.viewmodel.task.IncludeReviewerOwnerViewModel
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import org.joda.time.DateTime

/**
 * objectiveName only seeds the editable name, and a null childSize leaves childCount at 0;
 * ownerReviewerItem is the source of the owner and reviewer copied when permissions allow it.
 */
class CloneObjectiveViewModel(
        private val objectiveId: Int,
        objectiveName: String,
        private val objectiveType: String?,
        childSize: Int?,
        private val ownerReviewerItem: OwnerReviewerItem?) : ViewModel() {

    /**
     * Runs last in the success path of submitCLone, after the data update event and the new
     * MainActivity task stack.
     */
    var onLogicDone: (() -> Unit)? = null
    /**
     * Both getDefaultReviewer and submitCLone assign this, so it holds only the most recently
     * started stream.
     */
    private var subscription: Disposable? = null

    /**
     * Its reviewerOwnerViewModel is the same object as reviewerOwner, so user-group and assignee
     * events routed to it change this form's owner and reviewer.
     */
    private val createTaskViewModel = CreateTaskViewModel(objectiveId, objectiveType, null)

    /**
     * Stays at end of today unless convertDate or setDate parses a due date; picker launches and
     * submit read this field rather than the display string.
     */
    private var dueDateTime = DateTime.now().endOfDay()
    private var startDateTime = DateTime.now().startOfDay()
    /**
     * Flipped by onClickSubObjective and read only at submit, where it becomes the request's
     * sub-objective flag.
     */
    private val includeSubObjective = ObservableBoolean(false)
    var reviewerOwner = createTaskViewModel.reviewerOwnerViewModel

    val startDate = ObservableField<String>(DateTime.now().startOfDay().printToPattern("dd MMM yyyy"))
    /**
     * Null until a quarter or year default or a picker result sets it; while null, onClickDate
     * allows the parent path and submit keeps the builder's existing due date.
     */
    val dueDate = ObservableField<String>()
    val name = ObservableField(objectiveName)
    val childCount = ObservableInt()
    val showDate = ObservableBoolean(true)
    val isDateNull = ObservableBoolean(false)

    /**
     * One builder accumulates dates, stakeholders and name across init, picker events and submit,
     * so every later write replaces the earlier value.
     */
    var taskRequestBody = ObjectiveRequestBody.Builder()
    /**
     * Starts false and changes only when the text listener runs, so a prefilled name does not
     * enable cloning by itself.
     */
    val isEnableClone = ObservableBoolean(false)
    val warningText = ObservableField<String>()
    val hintText = ObservableField<String>()

    /**
     * initDefaultDate runs before checkPermission, which may start an asynchronous reviewer lookup
     * that fills reviewer fields later on the main thread.
     */
    init {
        if (childSize != null) {
            childCount.set(childSize)
        }
        initWarningHintText(objectiveType)
        initDefaultDate()
        checkPermission()

        reviewerOwner.enableOwner.set(createTaskViewModel.allowAssignOwner)
        reviewerOwner.enableReviewer.set(createTaskViewModel.allowAssignReviewer)
    }

    private fun initWarningHintText(objectiveType: String?) {
        // Any other type, including "project", leaves warning and hint text null.
        when (objectiveType) {
            "goal" -> {
                warningText.set("There's no subgoals for this goal to be cloned")
                hintText.set("Goal name")
            }
            "task" -> {
                warningText.set("There's no subgoals for this task to be cloned")
                hintText.set("Task name")
            }
        }
    }

    private fun initDefaultDate() {
        // "quarter" takes DateUtil's quarter bounds and "year" spans 1 January to 31 December of
        // the current year, both normalised by convertDate; any other value sets both request
        // dates to start of today and leaves the due display null and the DateTime fields
        // unchanged.
        when (PrefShareUtil.getConfig().defaultPeriodOnCreate) {
            "quarter" -> {
                taskRequestBody.setStartDate(DateUtil.quarterStartDate)
                taskRequestBody.setDueDate(DateUtil.quarterDueDate)
                convertDate(taskRequestBody.startDate, taskRequestBody.dueDate)
            }
            "year" -> {
                taskRequestBody.setStartDate(DateUtil.onSetIsoStartDate(DateTime.now().year, 1, 1))
                taskRequestBody.setDueDate(DateUtil.onSetIsoDueDate(DateTime.now().year, 12, 31))
                convertDate(taskRequestBody.startDate, taskRequestBody.dueDate)
            }
            else -> {
                taskRequestBody.setStartDate(DateTime.now().startOfDay().toString())
                taskRequestBody.setDueDate(DateTime.now().startOfDay().toString())
            }
        }
    }

    /**
     * Each non-null argument is parsed as ISO 8601 and snapped to the start or end of its day; a
     * due time at noon becomes the end of that same day for the field, the "dd MMM yyyy" display
     * and the request string.
     */
    private fun convertDate(startDate: String?, dueDate: String?) {
        try {
            startDate?.let {
                startDateTime = it.iso8601toDateTime().startOfDay()
                this.startDate.set(startDateTime.startOfDay().printToPattern("dd MMM yyyy"))
                taskRequestBody.setStartDate(startDateTime.startOfDay().toString())
            }
            dueDate?.let {
                dueDateTime = it.iso8601toDateTime().endOfDay()
                this.dueDate.set(dueDateTime.endOfDay().printToPattern("dd MMM yyyy"))
                taskRequestBody.setDueDate(dueDateTime.endOfDay().toString())
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    private fun getDefaultOwner() {
        // Owner comes from the stored current user, used when the objective's owner may not be
        // reassigned.
        reviewerOwner.ownerId.set(PrefShareUtil.getCurrentUserId())
        reviewerOwner.ownerName.set(PrefShareUtil.getCurrentUser().getName())
        reviewerOwner.ownerImageUrl.set(PrefShareUtil.getCurrentUser().userProfileUrl)
    }

    private fun getDefaultReviewer() {
        // Looks up the current user's manager for the current placement; a null data payload
        // changes nothing, and an error leaves the reviewer fields as they were.
        subscription = UserProvider.getUserManager(PrefShareUtil.getCurrentUserId(), PrefShareUtil.getCurrentPlacementId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(Throwable::printStackTrace)
                .subscribe({
                    val reviewer = it.data

                    if (reviewer != null) {

                        if (reviewer.isNotNull()) {
                            this.reviewerOwner.reviewerId.set(reviewer.id)
                            this.reviewerOwner.reviewerName.set(reviewer.name)
                            this.reviewerOwner.reviewerImageUrl.set(reviewer.profilePicture)
                        } else {
                            // -1 marks "no reviewer", which setInvolvements checks to skip the
                            // assigner entry.
                            this.reviewerOwner.reviewerId.set(-1)
                            this.reviewerOwner.reviewerName.set(null)
                            this.reviewerOwner.reviewerImageUrl.set(null)
                        }
                    }
                },
                        Throwable::printStackTrace)
    }

    private fun setSameOwner(data: OwnerReviewerItem?) {
        // A null item leaves whatever reviewerOwner already holds.
        if (data != null) {
            this.reviewerOwner.ownerId.set(data.ownerId)
            this.reviewerOwner.ownerName.set(data.ownerName)
            this.reviewerOwner.ownerImageUrl.set(data.ownerImageUrl)
        }
    }

    private fun setSameReviewer(data: OwnerReviewerItem?) {
        if (data != null) {
            this.reviewerOwner.reviewerId.set(data.reviewerId)
            this.reviewerOwner.reviewerName.set(data.reviewerName)
            this.reviewerOwner.reviewerImageUrl.set(data.reviewerImageUrl)
        }
    }

    fun onClickDate(view: View, isStartDate: Boolean, isParent: Boolean = false) {
        // The parent path is ignored once a due date is shown; otherwise the picker opens with the
        // current range, and its result returns as a DatePickerEvent.
        if (isParent && this.dueDate.get() != null) return
        // The last argument is true only when picking the start date while a start date is already
        // displayed.
        DatePickerActivity.startActivity(view.context, startDateTime.startOfDay().toString(), dueDateTime.endOfDay().toString(), null, null, isStartDate && !startDate.get().isNullOrBlank())
    }

    fun observeBusEvent(event: Any) {
        // Event types not listed here are ignored.
        when (event) {
            is UserGroupEvent -> createTaskViewModel.onUserGroupEvent(event)
            is AssigneeAssignerEvent -> createTaskViewModel.onAssigneeAssignerEvent(event)
            is DatePickerEvent -> onDatePickerEvent(event)
        }
    }

    private fun onDatePickerEvent(event: DatePickerEvent) {
        setDate(event.startDate, event.dueDate)
    }

    /**
     * Same parsing, snapping and three-way update as convertDate, applied to picker results.
     */
    private fun setDate(startDate: String?, dueDate: String?) {
        try {
            startDate?.let {
                startDateTime = it.iso8601toDateTime().startOfDay()
                this.startDate.set(startDateTime.startOfDay().printToPattern("dd MMM yyyy"))
                taskRequestBody.setStartDate(startDateTime.startOfDay().toString())
            }
            dueDate?.let {
                dueDateTime = it.iso8601toDateTime().endOfDay()
                this.dueDate.set(dueDateTime.endOfDay().printToPattern("dd MMM yyyy"))
                taskRequestBody.setDueDate(dueDateTime.endOfDay().toString())
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

    }

    private fun checkPermission() {
        // When owner assignment is allowed, the owner is copied from the source and the reviewer
        // is copied only if reviewer assignment is also allowed, else the manager is fetched. When
        // owner assignment is not allowed, the current user becomes owner and the manager becomes
        // reviewer whatever the reviewer permission says.
        when (objectiveType) {
            "goal" -> {
                if (PrefShareUtil.getConfig().permissions.goalDetailInvolvementOwnerAssign) {
                    setSameOwner(ownerReviewerItem)
                    if (PrefShareUtil.getConfig().permissions.goalDetailInvolvementReviewerAssign) {
                        setSameReviewer(ownerReviewerItem)
                    } else {
                        getDefaultReviewer()
                    }
                } else {
                    getDefaultOwner()
                    getDefaultReviewer()
                }
            }
            "task" -> {
                if (PrefShareUtil.getConfig().permissions.taskDetailInvolvementOwnerAssign) {
                    setSameOwner(ownerReviewerItem)
                    if (PrefShareUtil.getConfig().permissions.taskDetailInvolvementReviewerAssign) {
                        setSameReviewer(ownerReviewerItem)
                    } else {
                        getDefaultReviewer()
                    }
                } else {
                    getDefaultOwner()
                    getDefaultReviewer()
                }
            }
            "project" -> {
                if (PrefShareUtil.getConfig().permissions.projectDetailInvolvementOwnerAssign) {
                    setSameOwner(ownerReviewerItem)
                    if (PrefShareUtil.getConfig().permissions.projectDetailInvolvementReviewerAssign) {
                        setSameReviewer(ownerReviewerItem)
                    } else {
                        getDefaultReviewer()
                    }
                } else {
                    getDefaultOwner()
                    getDefaultReviewer()
                }
            }
        }
    }

    /**
     * Rebuilds the whole stakeholder list from current state. For owners 5 and 9, current user 9
     * and reviewer 12, it yields two assignees and one assigner, and only user 9's entry carries a
     * placement id.
     */
    private fun setInvolvements() {
        val stakeholders = reviewerOwner.getOwnersId()
        val stakeholderList = ArrayList<StakeholderRequestBody>()
        for (userId in stakeholders) {
            stakeholderList.add(
                    StakeholderRequestBody.Builder()
                            .setUserId(userId)
                            .setRole("assignee")
                            .setPlacementId(if (userId == PrefShareUtil.getCurrentUserId()) PrefShareUtil.getCurrentPlacementId() else null)
                            .build())
        }
        if (reviewerOwner.reviewerId.get() != -1) {
            stakeholderList.add(
                    StakeholderRequestBody.Builder()
                            .setUserId(reviewerOwner.reviewerId.get())
                            .setRole("assigner")
                            .build())
        }

        taskRequestBody.setStakeholders(stakeholderList)
    }

    fun onClickSubObjective() {
        includeSubObjective.set(!includeSubObjective.get())
    }



    /**
     * Hides the soft keyboard for this view's window; it is declared as a member extension, so it
     * is callable only in this class's scope.
     */
    fun View.hideSoftKeyboard() {
        val inputMethodManager = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
    }

    /**
     * Name and enable state follow every keystroke: an empty field disables cloning, but name is
     * still set to the empty text.
     */
    val textChangeListener: EditTextWatcher = object : EditTextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(view: EditText, s: CharSequence, start: Int, before: Int, count: Int) {
            if (view.text.isNotEmpty()) {
                isEnableClone.set(true)
            } else {
                isEnableClone.set(false)
            }
            name.set(s.toString())
        }

        override fun afterTextChanged(editable: Editable) {

        }
    }

    /**
     * setInvolvements runs first so the request carries the owner and reviewer shown at submit
     * time, and the loading dialog appears before the request starts.
     */
    fun submitCLone(view: View){
        setInvolvements()

        val loadingDialog = LoadToastDialog.newInstance(view.context, LocaleProvider.getString("Submit..."))
        loadingDialog.show()
        taskRequestBody.setClone(true)
        taskRequestBody.setSubObjectives(includeSubObjective.get())
        taskRequestBody.setName(name.get())
        // These set the request dates from the selected DateTime values; with no due date shown,
        // the request keeps its default due date.
        taskRequestBody.setStartDate(startDateTime.startOfDay().toString())
        if (dueDate.get() != null) taskRequestBody.setDueDate(dueDateTime.endOfDay().toString())

        // On failure only the dialog's error state shows; the builder keeps its fields, and a
        // later submit rebuilds the stakeholders before resending.
        subscription = CommonProvider.cloneObjective(objectiveId, CloneRequestBody(taskRequestBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // Broadcast, navigation and onLogicDone run inside the dialog's success
                    // callback, in that order, so listeners refresh before MainActivity starts a
                    // new task stack.
                    loadingDialog.success(Runnable {
                        RxBus.default.send(DataUpdateEvent())
                        TaskStackBuilder.create(view.context)
                                .addNextIntent(Intent(view.context, MainActivity::class.java))
                                .startActivities()
                        onLogicDone?.invoke()
                    })
                },{
                    loadingDialog.error()
                })
    }
}
