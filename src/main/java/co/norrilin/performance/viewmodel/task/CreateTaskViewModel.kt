/*
 * Backs the screen that creates or edits a task, goal or project. Observable fields feed data
 * binding, and each user choice is also copied into taskRequestBody, an
 * ObjectiveRequestBody.Builder that is built and sent on save. Pickers open as activities or
 * dialogs, and their results come back as event objects that observeBusEvent routes by type to
 * handlers that update the fields, the request body and the stakeholder list. Create mode (no
 * taskId) seeds dates, owner, reviewer, scoring template and metric from config and server calls,
 * while edit mode skips these. An edit save first asks for a comment, and the resulting
 * CommentEvent re-enters submitTask.
 */
package co.norrilin.performance.viewmodel.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

import co.norrilin.performance.R
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.constant.MetricConstant
import co.norrilin.performance.databinding.DialogOptionObjectiveTypeBinding
import co.norrilin.performance.databinding.DialogPrivacyBinding
import co.norrilin.performance.event.AssigneeAssignerEvent
import co.norrilin.performance.event.BooleanEvent
import co.norrilin.performance.event.CommentEvent
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.event.DatePickerEvent
import co.norrilin.performance.event.RecurringEvent
import co.norrilin.performance.event.SelectGoalEvent
import co.norrilin.performance.event.SelectLabelsEvent
import co.norrilin.performance.event.SelectMetricEvent
import co.norrilin.performance.event.StringEvent
import co.norrilin.performance.event.UserGroupEvent
import co.norrilin.performance.event.WeightUpdateEvent
import co.norrilin.performance.ext.alertDialog
import co.norrilin.performance.ext.endOfDay
import co.norrilin.performance.ext.fromHtml
import co.norrilin.performance.ext.isNotNull
import co.norrilin.performance.ext.isNull
import co.norrilin.performance.ext.iso8601toDateTime
import co.norrilin.performance.ext.numberFormat
import co.norrilin.performance.ext.positiveButton
import co.norrilin.performance.ext.printToPattern
import co.norrilin.performance.ext.startOfDay
import co.norrilin.performance.models.item.UserGroupItem
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.models.request.ObjectiveRequestBody
import co.norrilin.performance.models.request.StakeholderRequestBody
import co.norrilin.performance.models.request.TaskRequestBody
import co.norrilin.performance.models.response.CommentTemplateResponseModel
import co.norrilin.performance.models.response.ConfigUtils
import co.norrilin.performance.models.response.ObjectiveCategoryModel
import co.norrilin.performance.provider.GoalProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.provider.UserProvider
import co.norrilin.performance.ui.DatePickerActivity
import co.norrilin.performance.ui.goal.CreateGoalNavigator
import co.norrilin.performance.ui.goal.SelectGoalParentsActivity
import co.norrilin.performance.ui.task.CreateLabelActivity
import co.norrilin.performance.ui.task.CreateMetricActivity
import co.norrilin.performance.ui.task.RecurringBSDialog
import co.norrilin.performance.ui.task.SelectAssigneeActivity
import co.norrilin.performance.ui.task.SelectAssignerActivity
import co.norrilin.performance.ui.task.SelectTaskSuggestionActivity
import co.norrilin.performance.util.BuildVariantUtil
import co.norrilin.performance.util.DataTypeUtil
import co.norrilin.performance.util.DateUtil
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.RxUtil
import co.norrilin.performance.util.WeightUtils
import co.norrilin.performance.util.listener.BoolListener
import co.norrilin.performance.util.listener.IntListener
import co.norrilin.performance.util.listener.ObjectiveCategoryListener
import co.norrilin.performance.viewmodel.WarningDialog
import co.norrilin.performance.widget.AlertDialogNoFrame
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.SuccessDialog
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.text.ParseException
import java.util.Locale

import org.joda.time.DateTime

/**
 * A null taskId means create mode. objectiveType picks which permission set the allow* getters
 * read ("goal", "project" or "task"), and navigator, when given, receives weight clicks.
 */
open class CreateTaskViewModel(
        taskId: Int?, private val objectiveType: String?,
        private val navigator: CreateGoalNavigator? = null
) : ViewModel() {

    /**
     * Subclasses may change the id, but isEditMode is fixed from the constructor value and does
     * not follow later changes.
     */
    var taskId: Int? = taskId
        protected set

    /**
     * Host callbacks: onLogicError runs after a failed submit, and onLogicDone runs through
     * logicDone after a successful one.
     */
    var onLogicError: (() -> Unit)? = null
    var onLogicDone: (() -> Unit)? = null
    val isEditMode = taskId != null
    /**
     * Set when an update fails for a known task id; isEditValid then opens the comment screen
     * again on the next save and clears the flag.
     */
    var isEditError = false
    /**
     * Source label passed into the create-objective analytics event.
     */
    var analyticFrom: String? = null

    /**
     * This body runs after the primary constructor and every init block, so the parentGoal
     * callback from initParentGoal is already registered and the weights rebuild when the name is
     * set. A parentId of -1 means no parent and leaves the request body's parent id untouched.
     */
    constructor(taskId: Int?, parentId: Int?, parentName: String?) : this(taskId, "task") {
        parentGoal.set(parentName)
        if (parentId != -1) {
            taskRequestBody.setParentId(parentId.toString())
        }
    }

    /**
     * Each allow* getter reads the stored config again on every access and returns the permission
     * that matches objectiveType; any other type, including null, yields false.
     */
    val allowEditAlignment: Boolean
        get() {
            return when (objectiveType) {
                "goal" -> PrefShareUtil.getConfig().permissions.goalAlignmentEdit
                "project" -> PrefShareUtil.getConfig().permissions.projectAlignmentEdit
                "task" -> PrefShareUtil.getConfig().permissions.taskAlignmentEdit
                else -> false
            }
        }
    val allowAssignFollower: Boolean
        get() {
            return when (objectiveType) {
                "goal" -> PrefShareUtil.getConfig().permissions.goalDetailInvolvementFollowerAssign
                "project" -> PrefShareUtil.getConfig().permissions.projectDetailInvolvementFollowerAssign
                "task" -> PrefShareUtil.getConfig().permissions.taskDetailInvolvementFollowerAssign
                else -> false
            }
        }

    val allowAssignOwner: Boolean
        get() {
            return when (objectiveType) {
                "goal" -> PrefShareUtil.getConfig().permissions.goalDetailInvolvementOwnerAssign
                "project" -> PrefShareUtil.getConfig().permissions.projectDetailInvolvementOwnerAssign
                "task" -> PrefShareUtil.getConfig().permissions.taskDetailInvolvementOwnerAssign
                else -> false
            }
        }

    val allowAssignReviewer: Boolean
        get() {
            return when (objectiveType) {
                "goal" -> PrefShareUtil.getConfig().permissions.goalDetailInvolvementReviewerAssign
                "project" -> PrefShareUtil.getConfig().permissions.projectDetailInvolvementReviewerAssign
                "task" -> PrefShareUtil.getConfig().permissions.taskDetailInvolvementReviewerAssign
                else -> false
            }
        }

    val allowRecurrence: Boolean
        get() {
            return when (objectiveType) {
                "goal" -> PrefShareUtil.getConfig().permissions.goalDetailRecurrence
                "project" -> PrefShareUtil.getConfig().permissions.projectDetailRecurrence
                "task" -> PrefShareUtil.getConfig().permissions.taskDetailRecurrence
                else -> false
            }
        }

    /**
     * Example: allowEditAlignment false gives View.GONE, which hides the control that clears the
     * parent.
     */
    val alignmentCloseButtonVisibility: Int
        get() = if (allowEditAlignment) View.VISIBLE else View.GONE

    /**
     * Holds the disposable of whichever request was assigned last; each async setup call
     * overwrites it, and onCleared disposes the value held at that time.
     */
    internal var subscription: Disposable? = null

    /**
     * Owns the owner and reviewer state; init replaces its click listeners.
     */
    var reviewerOwnerViewModel = IncludeReviewerOwnerViewModel(taskId)

    val name = ObservableField<String>()
    val description = ObservableField<String>()
    /**
     * Display text for the start date, preset to today; setDate and resetDefaultDate keep it in
     * step with startDateTime.
     */
    val startDate = ObservableField<String>(DateTime.now().startOfDay().printToPattern("dd MMM yyyy"))
    /**
     * Due date text; null means no due date, which onClickDate and onClickParentGoal check.
     */
    val dueDate = ObservableField<String>()
    val recurring = ObservableField<Spanned>()
    val isProject = ObservableBoolean(false)

    val objectiveCategory = ObservableField<ObjectiveCategoryModel>()
    val objectiveLabel = ObservableField<String>()
    val objectiveCategoryType = ObservableField<String>(PrefShareUtil.getConfig().objectiveWeightType)
    /**
     * Null until initObjectiveCategories succeeds; onClickObjectiveCategory uses null to decide
     * whether to load instead of opening the dialog.
     */
    var objectiveCategories: ArrayList<ObjectiveCategoryModel>? = null

    /**
     * Project creation is offered only when config allows it and the screen is creating, never
     * while editing.
     */
    val isAllowCreateProject = ObservableBoolean(PrefShareUtil.getConfig().permissions.projectCreate && !isEditMode)
    val metric = ObservableField<String>()
    val metricInitialValue = ObservableField<String>()
    val metricProgressValue = ObservableField<Spanned>()
    val metricTargetValue = ObservableField<String>()
    /**
     * Either "normal" or "less_is_better"; onMetricEvent writes it and onClickMetric reads it
     * back.
     */
    val metricCalculationType = ObservableField<String>("normal")
    val metricProgressPercentage = ObservableField<String>()
    val metricProgress = ObservableFloat()
    val metricProgressColorHex = ObservableField<String>()
    /**
     * Last known current metric value; when set and different from the initial value,
     * onMetricEvent shows it as progress instead of the initial value.
     */
    var metricCurrentValue: Double? = null
    val metricUnit = ObservableField<String>()
    var childrenCount = ObservableInt()
    var commentOptionList: ArrayList<CommentTemplateResponseModel> = ArrayList()
    /**
     * Parent's display name; null means no parent, and every change rebuilds the weights.
     */
    val parentGoal = ObservableField<String>()
    /**
     * Parent's date range, passed to the date and goal pickers as bounds and cleared with the
     * parent.
     */
    var parentDueDate: String? = null
    var parentStartDate: String? = null
    /**
     * Weight as text; weightMapping clamps it to at most 100 and writes the clamped text back.
     */
    val weight = ObservableField<String>("0")
    /**
     * parentGoal has no value yet when this initializer runs, so the utility starts as if no
     * parent were set; the parentGoal callback rebuilds it later.
     */
    var weightUtils = WeightUtils(parentGoal.get().isNotNull())

    val showDate = ObservableBoolean(true)
    val showAlignment = ObservableBoolean(true)
    val showWeight = ObservableBoolean(true)
    val showRecurring = ObservableBoolean(true)
    val showDescription = ObservableBoolean(true)
    val showLabel = ObservableBoolean(true)
    val showFollower = ObservableBoolean(true)
    val showVisibility = ObservableBoolean(true)
    val showComplexity = ObservableBoolean(true)
    val isDateNull = ObservableBoolean(false)
    val showObjectiveCategory = ObservableBoolean(true)
    val showMetricLabel = ObservableBoolean(true)
    val showMetricProgress = ObservableBoolean(true)
    val isCommentRequired = ObservableBoolean(false)
    val isUpdateCurrentValue = ObservableBoolean(false)


    /**
     * Complexity levels 1 to 3; setting one to true writes that level into the request body
     * through initAttrSubscription, and a false value changes nothing.
     */
    var islevelOneComplexity = ObservableBoolean()
    var islevelTwoComplexity = ObservableBoolean()
    var islevelThreeComplexity = ObservableBoolean()
    var isGoal = ObservableBoolean(false)

    val label = ObservableField<String>()
    /**
     * Selected label names; label holds the same names joined for display.
     */
    var labels = ObservableArrayList<String>()
    val followers = ObservableArrayList<UserItem>()
    val tasks = ObservableArrayList<String>()


    val defaultObjectiveVisibilityOption = PrefShareUtil.getConfig().defaultObjectiveVisibilityOption
    /**
     * Defaults to "private" only when config names it, otherwise "public"; resetDefaultData
     * restores the value by the same rule.
     */
    val visibilityObjective: ObservableField<String> = ObservableField(if (defaultObjectiveVisibilityOption != "private") "public" else "private")

    val comment = ObservableField<String>()
    var permissions = ObservableArrayList<String>()
    val showContent = ObservableBoolean(false)
    /**
     * Comment and converter sections start shown only in edit mode.
     */
    val showComment = ObservableBoolean(isEditMode)
    val showConverter = ObservableBoolean(isEditMode)
    val showDelete = ObservableBoolean(false)
    val showRemoveFollower = ObservableBoolean(false)
    val allowChangeMetric = ObservableBoolean(true)

    /**
     * Working due and start instants, kept at end of day and start of day; they are passed to the
     * pickers even when the displayed dates are empty.
     */
    var dueDateTime = DateTime.now().endOfDay()
    var startDateTime = DateTime.now().startOfDay()

    /**
     * These listeners are declared before menuCreateTaskViewModel because Kotlin runs property
     * initializers in order, so they must exist when the menu model is built.
     */
    private val onClickMetric = View.OnClickListener { view -> onClickMetric(view) }
    private val onClickGoalParent = View.OnClickListener { view -> onClickParentGoal(view) }
    private val onClickLabel = View.OnClickListener { view -> onClickLabel(view) }
    private val onClickFollower = View.OnClickListener { view -> onClickFollowers(view) }
    /**
     * Save submits as an edit or as a create depending on isEditMode.
     */
    private val onSave = View.OnClickListener { view -> submitTask(view.context, isEditMode) }

    /**
     * The enable flags are set once from the permission getters; the metric, parent, label,
     * follower and save flags are updated by the handlers below.
     */
    val menuCreateTaskViewModel = IncludeMenuCreateTaskViewModel(onClickMetric, onClickGoalParent, onClickLabel, onClickFollower, onSave)
            .apply {
                enableAlignment.set(allowEditAlignment)
                enableFollower.set(allowAssignFollower)
            }

    private var subscriptionBus: Disposable? = null

    /**
     * Accumulates every form choice; build() produces the body sent by submitNew and submitEdit.
     */
    var taskRequestBody: ObjectiveRequestBody.Builder = ObjectiveRequestBody.Builder()

    init {
        // Only a new objective gets a default period from config. "day" and the fallback set both
        // dates to the start of today without touching the display fields; "year" spans January 1
        // to December 31 of the current year, and "quarter" uses DateUtil's quarter bounds, both
        // passed through setDate so display, DateTime fields and the save flag follow.
        if (!isEditMode) {
            when (PrefShareUtil.getConfig().defaultPeriodOnCreate) {
                "day" -> {
                    taskRequestBody.startDate = DateTime.now().startOfDay().toString()
                    taskRequestBody.dueDate = DateTime.now().startOfDay().toString()
                }
                "year" -> {
                    taskRequestBody.startDate = DateUtil.onSetIsoStartDate(DateTime.now().year, 1, 1)
                    taskRequestBody.dueDate = DateUtil.onSetIsoDueDate(DateTime.now().year, 12, 31)
                    setDate(taskRequestBody.startDate, taskRequestBody.dueDate)
                }
                "quarter" -> {
                    taskRequestBody.startDate = DateUtil.quarterStartDate
                    taskRequestBody.dueDate = DateUtil.quarterDueDate
                    setDate(taskRequestBody.startDate, taskRequestBody.dueDate)
                }
                else -> {
                    taskRequestBody.startDate = DateTime.now().startOfDay().toString()
                    taskRequestBody.dueDate = DateTime.now().startOfDay().toString()
                }
            }
        }

        // Starts the reviewer lookup; in edit mode this does nothing.
        getDefaultDirectManager()

        // The reset flag marks the next user result as not a follower pick. When owners cannot be
        // reassigned, their ids go to the picker, otherwise an empty array, together with the
        // current reviewer id, name and picture.
        reviewerOwnerViewModel.onClickReviewer = View.OnClickListener { view ->
            if (allowAssignReviewer) {
                onSelectFollowers = false
                var usersId = IntArray(0)
                if (!allowAssignOwner) {
                    usersId = reviewerOwnerViewModel.ownersId
                }
                SelectAssignerActivity.startActivity(view.context, objectiveType,
                        reviewerOwnerViewModel.reviewerId.get(),
                        reviewerOwnerViewModel.reviewerName.get(),
                        reviewerOwnerViewModel.reviewerImageUrl.get(),
                        *usersId
                )
            }
        }

        // Marks the next UserGroupEvent as an owner choice; the picker gets follower ids plus the
        // reviewer id.
        reviewerOwnerViewModel.onClickOwner = View.OnClickListener { view ->
            onSelectUserGroupAssignee = true
            onSelectFollowers = false
            val hideCurrentUser = UserGroupItem().setUsers(arrayListOf(
                    UserItem().setUserId(reviewerOwnerViewModel.ownerId.get())
                            .setName(reviewerOwnerViewModel.ownerName.get())
                            .setUserProfileUrl(reviewerOwnerViewModel.ownerImageUrl.get())
                            .setVisible(true)
            ))

            // Preselects the visible owners. Example: with no visible owners and ownerId 5 the
            // single current owner is preselected, while ownerId -1 opens the picker with an empty
            // group.
            var userGroupReviewer: UserGroupItem? = UserGroupItem().setUsers(reviewerOwnerViewModel.owners.filter { it.isVisible }
                    as ArrayList<UserItem>)

            // userGroupReviewer is assigned a non-null value just above; the !! only satisfies its
            // nullable type.
            if (userGroupReviewer!!.users.isNullOrEmpty()) {
                val userId = hideCurrentUser.users?.get(0)?.userId
                if (userId != null && userId == -1) {
                    userGroupReviewer = UserGroupItem().setUsers(ArrayList())
                } else {
                    userGroupReviewer = hideCurrentUser
                }
            }

            SelectAssigneeActivity.startActivity(
                    view.context,
                    LocaleProvider.getString("Choose Owner"),
                    userGroupReviewer,
                    true,
                    false,
                    objectiveType,
                    *followersId.plus(reviewerOwnerViewModel.reviewerId.get())
            )
        }

        // Owner and reviewer controls follow the objectiveType permissions, and a new objective
        // starts with the current user as owner.
        reviewerOwnerViewModel.enableOwner.set(allowAssignOwner)
        reviewerOwnerViewModel.enableReviewer.set(allowAssignReviewer)
        if (!isEditMode) {
            reviewerOwnerViewModel.run {
                ownerId.set(PrefShareUtil.getCurrentUserId())
                ownerName.set(PrefShareUtil.getCurrentUser().name)
                ownerImageUrl.set(PrefShareUtil.getCurrentUser().userProfileUrl)
            }
        }
        // The parent callback is registered before any parent can be set, and the stakeholders are
        // built before initAttrSubscription, initScoringTemplate and initMetric start their own
        // work.
        initParentGoal()

        initComplexity()
        setStakeholders()
        initAttrSubscription()
        initScoringTemplate()
        initMetric()
    }

    /**
     * Spinner choice of scoring template; ignored in edit mode so an existing objective keeps its
     * template.
     */
    var scoringSpinnerItemListener: IntListener = object : IntListener {
        override fun listen(integer: Int?) {
            if (!isEditMode) {
                taskRequestBody.setScoringTemplateId(integer)
            }
        }
    }

    /**
     * The goal/task switch writes the request type.
     */
    var onSwitchChecked: BoolListener = object : BoolListener {
        override fun listen(z: Boolean) {
            taskRequestBody.setType(if (z) "goal" else "task")
        }
    }

    /**
     * Loads categories asynchronously. An existing selection is kept and only its id written;
     * otherwise the first category is chosen. A null or empty list leaves selection and label
     * unchanged, and errors are only printed.
     */
    protected fun initObjectiveCategories() {
        subscription = GoalProvider.getObjectiveCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    if (data.data != null) {
                        objectiveCategories = data.data
                        if (objectiveCategories!!.isNotEmpty()) {
                            if (objectiveCategory.get() == null) {
                                objectiveCategory.set(objectiveCategories!![0])
                                taskRequestBody.setObjectiveCategoryId(objectiveCategories!![0].id)
                            } else {
                                objectiveCategory.get()?.let {
                                    taskRequestBody.setObjectiveCategoryId(it.id)
                                }
                            }
                            objectiveLabel.set(objectiveCategory.get()?.name)
                        }

                    }
                }, { error -> error.printStackTrace() })
    }

    /**
     * Each parent change rebuilds the weights from the clamped weight and whether a parent now
     * exists; a null weight text is passed as "" and so resets weight to "0".
     */
    private fun initParentGoal() {
        parentGoal.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                weightUtils.buildWeights(weightMapping(weight.get() ?: ""), parentGoal.get().isNotNull())
            }
        })
    }

    /**
     * New objectives only: fetches the current user's manager and, when data comes back, makes
     * that user the reviewer. setStakeholders runs on every successful response so the body picks
     * up the new reviewer.
     */
    fun getDefaultDirectManager() {
        if (!isEditMode) {
            subscription = UserProvider.getUserManager(PrefShareUtil.getCurrentUserId(), PrefShareUtil.getCurrentPlacementId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { error -> error.printStackTrace() }
                    .subscribe({ userResponseModel ->

                        if (userResponseModel.data != null) {
                            if (userResponseModel.data.isNotNull()) {
                                reviewerOwnerViewModel.reviewerId.set(userResponseModel.data!!.id)
                                reviewerOwnerViewModel.reviewerName.set(userResponseModel.data!!.name)
                                reviewerOwnerViewModel.reviewerImageUrl.set(userResponseModel.data!!.profilePicture)
                            } else {
                                reviewerOwnerViewModel.reviewerId.set(-1)
                                reviewerOwnerViewModel.reviewerName.set(null)
                                reviewerOwnerViewModel.reviewerImageUrl.set(null)
                            }
                        }
                        setStakeholders()
                    }, { error -> error.printStackTrace() })
        }
    }

    /**
     * Resets the single owner to the current user; the owners list itself is not touched.
     */
    fun getDefaultOwner() {
        reviewerOwnerViewModel.run {
            ownerId.set(PrefShareUtil.getCurrentUserId())
            ownerName.set(PrefShareUtil.getCurrentUser().name)
            ownerImageUrl.set(PrefShareUtil.getCurrentUser().userProfileUrl)
        }
    }

    /**
     * Links observable fields to the request body: name through CreateTaskViewModelNameConsumer,
     * description with a save check, visibility to the private and company flags, and the three
     * complexity levels. The returned subscriptions are not stored.
     */
    private fun initAttrSubscription() {
        RxUtil.toObservable(name).subscribe(
                CreateTaskViewModelNameConsumer(this), Consumer { throwable -> throwable.printStackTrace() })

        RxUtil.toObservable(description).subscribe(object : Consumer<String> {
            @Throws(Exception::class)
            override fun accept(s: String) {
                // checkSubmittable runs before the description is written, so the save flag is
                // computed from the builder as it was before this change.
                checkSubmittable()
                taskRequestBody.setDescription(s)
            }
        }, { throwable -> throwable.printStackTrace() })

        RxUtil.toObservable(visibilityObjective).subscribe(object : Consumer<String> {
            @Throws(Exception::class)
            override fun accept(s: String?) {
                // Example: "company_goal" gives private false and company true; a value outside
                // the three cases leaves both flags as they were.
                when (s) {
                    "company_goal" -> {
                        taskRequestBody.setPrivate(false)
                        taskRequestBody.setCompanyGoal(true)
                    }
                    "public" -> {
                        taskRequestBody.setCompanyGoal(false)
                        taskRequestBody.setPrivate(false)
                    }
                    "private" -> {
                        taskRequestBody.setCompanyGoal(false)
                        taskRequestBody.setPrivate(true)
                    }
                }
            }
        }, { throwable -> throwable.printStackTrace() })

        RxUtil.toObservable(islevelOneComplexity).subscribe(object : Consumer<Boolean> {
            @Throws(Exception::class)
            override fun accept(aBoolean: Boolean?) {

                // Only a true value writes the level, so clearing a level keeps the complexity
                // written last.
                if (aBoolean!!) {
                    taskRequestBody.setComplexity(1)
                }
            }
        }, { throwable -> throwable.printStackTrace() })

        RxUtil.toObservable(islevelTwoComplexity).subscribe(object : Consumer<Boolean> {
            @Throws(Exception::class)
            override fun accept(aBoolean: Boolean?) {
                if (aBoolean!!) {
                    taskRequestBody.setComplexity(2)
                }

            }
        }, { throwable -> throwable.printStackTrace() })

        RxUtil.toObservable(islevelThreeComplexity).subscribe(object : Consumer<Boolean> {
            @Throws(Exception::class)
            override fun accept(aBoolean: Boolean?) {
                if (aBoolean!!) {
                    taskRequestBody.setComplexity(3)
                }
            }
        }, { throwable -> throwable.printStackTrace() })
    }

    /**
     * A new objective takes the first cached scoring template at once; an empty cache throws
     * IndexOutOfBoundsException, which is swallowed. The update stream then caches the fresh list
     * and picks its first entry when one exists, and its errors are ignored.
     */
    private fun initScoringTemplate() {
        if (!isEditMode) {

            try {
                val scoringId = PrefShareUtil.getListScoringTemplateName().get(0).scoringId
                taskRequestBody.setScoringTemplateId(scoringId)
            } catch (e: IndexOutOfBoundsException) {
            }

            subscription = TaskProvider.updateListScoringTemplate.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ scoringTemplateNameItems ->

                        PrefShareUtil.putListScoringTemplateName(scoringTemplateNameItems)
                        if (scoringTemplateNameItems.size > 0) {
                            taskRequestBody.setScoringTemplateId(scoringTemplateNameItems[0].scoringId)
                        }
                    }, {

                    })
        }
    }

    /**
     * Applies default metric values from the cache right away, then again whenever fresh metrics
     * arrive and are cached.
     */
    fun initMetric() {
        initDefaultMetricValue()

        subscription = TaskProvider.getUpdateMetrics().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ metricResponseModels ->
                    PrefShareUtil.putMetrics(metricResponseModels)
                    initDefaultMetricValue()
                }, Throwable::printStackTrace)
    }

    /**
     * In create mode with cached metrics, a task uses the task default metric, a goal with a
     * parent the objective default, and a goal without a parent the sub-objective default plus the
     * configured parent roll-up. The choice goes out on RxBus as a SelectMetricEvent with initial
     * "0" and target "100", the same event a metric pick produces. updateUserManager runs at the
     * end in both modes.
     */
    fun initDefaultMetricValue() {
        if (!isEditMode) {
            if (PrefShareUtil.getMetrics().isNotEmpty()) {
                val hasAlignToObjective = parentGoal.get() != null
                var defaultRollup: String? = "disabled"
                val defaultMetricId: Int

                when {
                    isGoal.get() -> when {
                        // The config text is upper-cased to match a MetricType constant name;
                        // Enum.valueOf throws IllegalArgumentException for a text with no such
                        // constant.
                        hasAlignToObjective -> defaultMetricId = MetricConstant.MetricType.valueOf(PrefShareUtil.getConfig().defaultMetricForObjective.toUpperCase()).metricId
                        else -> {
                            defaultRollup = PrefShareUtil.getConfig().defaultRollupForParentObjective
                            defaultMetricId = MetricConstant.MetricType.valueOf(PrefShareUtil.getConfig().defaultMetricForSubObjective.toUpperCase()).metricId
                        }
                    }
                    else -> defaultMetricId = MetricConstant.MetricType.valueOf(PrefShareUtil.getConfig().defaultMetricForTask.toUpperCase()).metricId
                }

                val listMetrics = PrefShareUtil.getMetrics()
                var metricDescription: String? = ""
                // An id of -1 skips the description lookup; otherwise the description of the first
                // metric with that id is used.
                if (defaultMetricId != -1) {
                    val indexMetricSelected = listMetrics.mapIndexedNotNull { index, metricResponseModel ->
                        when {
                            metricResponseModel.id == defaultMetricId -> index
                            else -> null
                        }
                    }
                    metricDescription = listMetrics[indexMetricSelected[0]].description
                }
                RxBus.getDefault().send(SelectMetricEvent(defaultMetricId, metricDescription, "0", "100", defaultRollup))
            }
        }
        updateUserManager()
    }

    /**
     * Context is used only by the comment branch, which submits; events of any other type are
     * ignored.
     */
    fun observeBusEvent(context: Context, event: Any) {
        if (event is BooleanEvent) {
            // Group Owner as Grouped
            onGroupOwnerAsGrouped(event)
        } else if (event is UserGroupEvent) {
            onUserGroupEvent(event)
        } else if (event is AssigneeAssignerEvent) {
            onAssigneeAssignerEvent(event)
        } else if (event is SelectGoalEvent) {
            // Goal Parent
            onGoalParentEvent(event)
        } else if (event is SelectMetricEvent) {
            // Metric Event
            onMetricEvent(event)
        } else if (event is SelectLabelsEvent) {
            // Task Label
            onLabelsEvent(event)
        } else if (event is DatePickerEvent) {
            // Duration
            onDatePickerEvent(event)
        } else if (event is RecurringEvent) {
            // Recurring
            onRecurringEvent(event)
        } else if (event is WeightUpdateEvent) {
            // A weight update only stores the text here.
            weight.set(event.weight.toString())
        } else if (event is CommentEvent) {
            onCommentEvent(context, event)
        } else if (event is StringEvent) {
            onTaskNameEvent(event)
        }
    }

    /**
     * The grouped flag from the owner picker applies only when creating.
     */
    private fun onGroupOwnerAsGrouped(event: BooleanEvent) {
        if (!isEditMode) {
            taskRequestBody.setGrouped(event.isTrue)
        }
    }

    /**
     * Stores the chosen parent's name, id and date range; the menu parent flag is true only for a
     * non-empty name.
     */
    private fun onGoalParentEvent(event: SelectGoalEvent) {
        val itemGoal = event.itemGoalViewModel
        parentGoal.set(itemGoal?.getName()?.get())
        menuCreateTaskViewModel.parent.set(parentGoal.get()?.isNotEmpty() == true)
        taskRequestBody.setParentId(itemGoal?.getId().toString())
        parentStartDate = itemGoal?.startDate
        parentDueDate = itemGoal?.dueDate
    }

    /**
     * An empty id string is what the request body gets for no parent.
     */
    private fun clearParent() {
        parentGoal.set(null)
        menuCreateTaskViewModel.parent.set(false)
        taskRequestBody.setParentId("")
        parentDueDate = null
        parentStartDate = null
    }

    /**
     * Tags become null here, whereas onRemoveLabel sets them to an empty list.
     */
    fun clearLabels() {
        taskRequestBody.setTags(null)
        labels.clear()
        label.set(null)
        menuCreateTaskViewModel.label.set(false)
    }

    private fun onDatePickerEvent(event: DatePickerEvent) {
        setDate(event.startDate, event.dueDate)
    }

    /**
     * A "deleted" state drops the recurrence; otherwise type, interval and next date are stored,
     * with the state sent only in edit mode.
     */
    private fun onRecurringEvent(event: RecurringEvent) {
        recurring.set(event.title?.fromHtml())
        if (event.state == "deleted") {
            removeRecurrence()
        } else {
            taskRequestBody.setRecurrence(event.type, event.every, event.nextDate,
                    if (isEditMode) event.state else null)
        }
    }

    private fun onLabelsEvent(event: SelectLabelsEvent) {
        val labels = event.labels
        setLabels(labels)
        taskRequestBody.setTags(labels)
        checkSubmittable()
    }

    /**
     * Stores comment and mentions, then submits as an edit with isFromCommentEvent true so
     * isEditValid lets it through without asking again.
     */
    private fun onCommentEvent(context: Context, event: CommentEvent) {
        comment.set(event.comment)
        taskRequestBody.setComment(comment.get())
        taskRequestBody.setMetaMention(event.mention)
        submitTask(context, true, isFromCommentEvent = true)
    }

    private fun onTaskNameEvent(event: StringEvent) {
        name.set(event.string)
        checkSubmittable()
    }

    /**
     * Example: ["a", "b"] sets label to "a, b", and an empty list sets it to null. A null list
     * clears the labels but leaves label text as it was, so the menu flag then reflects the old
     * text.
     */
    fun setLabels(labels: ArrayList<String>?) {
        this.labels.clear()
        if (labels != null) {
            this.labels.addAll(labels)
            if (labels.isEmpty()) {
                label.set(null)
            } else {
                var rs = ""
                for (i in labels.indices) {
                    rs += labels[i] + if (i == labels.size - 1) "" else ", "
                }
                label.set(rs)
            }
        }
        menuCreateTaskViewModel.label.set(label.get() != null)
    }

    fun setMetricCurrentValue(metricCurrentValue: Double) {
        this.metricCurrentValue = metricCurrentValue
    }

    /**
     * The menu metric flag is true for any non-null unitId, including -1, but the values are
     * filled only for a real unit; -1 or null clears them and resets the body to no unit, 0 to
     * 100, roll-up "disabled".
     */
    private fun onMetricEvent(event: SelectMetricEvent) {
        menuCreateTaskViewModel.metric.set(event.unitId != null)
        if (event.unitId != null && event.unitId != -1) {
            val initialValue = event.initialValue?.toDouble()
            val targetValue = event.targetValue?.toDouble()
            var rollUpText = event.metricDescription
            // Appends the lower-cased localized roll-up name in parentheses after the description;
            // any other roll-up keeps the bare description.
            when (event.rollUp) {
                "auto" -> rollUpText = "${event.metricDescription}, (${LocaleProvider.getString("Auto Sum").toLowerCase()})"
                "average" -> rollUpText = "${event.metricDescription}, (${LocaleProvider.getString("Auto Avg").toLowerCase()})"
                "weighted_average" -> rollUpText = "${event.metricDescription}, (${LocaleProvider.getString("Auto Weighted Avg").toLowerCase()})"
            }

            // Example: metricCurrentValue 40.0 with initial "0" shows 40 as progress; with no
            // current value, or one equal to the initial value, the initial value is shown.
            val currentProgress = if (metricCurrentValue != null && metricCurrentValue != metricInitialValue.get()?.toDouble()) {
                metricCurrentValue?.numberFormat()
            } else {
                initialValue?.numberFormat()
            }

            val calculationType = if (event.lessIsBetter) "less_is_better" else "normal"
            metric.set(rollUpText)
            metricInitialValue.set(initialValue?.numberFormat())
            metricTargetValue.set(targetValue?.numberFormat())
            metricCalculationType.set(calculationType)
            setProgressCurrentValue(currentProgress, metricTargetValue.get())
            taskRequestBody.setMetric(event.unitId, initialValue, targetValue, event.rollUp, calculationType)
            // Update metric progress property
            metricProgress.notifyChange()
            metricProgressColorHex.notifyChange()
        } else {
            metric.set(null)
            metricInitialValue.set(null)
            metricTargetValue.set(null)
            metricCalculationType.set(null)
            taskRequestBody.setMetric(null, 0.0, 100.0, "disabled", null)
            // Update metric progress property
            metricProgress.notifyChange()
            metricProgressColorHex.notifyChange()
        }
    }

    /**
     * Builds HTML such as "40 out of 100" with the middle words in grey and stores it as Spanned
     * for binding.
     */
    fun setProgressCurrentValue(currentValue: String?, targetValue: String?) {
        val spannedValue = "$currentValue <font color='#797979'>" +
                LocaleProvider.getString("out of") +
                "</font> $targetValue"
        metricProgressValue.set(spannedValue.fromHtml())
    }

    fun clearFollowers() {
        followers.clear()
        menuCreateTaskViewModel.follower.set(false)
    }

    // Check Assignees Selected
    fun onUserGroupEvent(event: UserGroupEvent) {
        // The users become owners when the owner picker was opened last, otherwise they replace
        // the followers; a null user list changes neither. Roles are reconciled and stakeholders
        // rebuilt in every case.
        val sameIdAsReviewer = event.userGroup.users

        when {
            onSelectUserGroupAssignee -> event.userGroup.users?.let {
                // It was from Assignee Live On Click
                reviewerOwnerViewModel.setOwners(it, true)
                reviewerOwnerViewModel.removeReviewerIsSameAsOwners()
                // Several owners make the objective grouped when creating; in edit mode grouped is
                // left null.
                taskRequestBody.setGrouped(if (isEditMode) null else true)
            }// It was from Follower Live On Click
            sameIdAsReviewer != null -> this.addFollowers(sameIdAsReviewer)
        }

        // Checker current follower
        checkCurrentFollower()
        setStakeholders()
    }

    // Assignee Assigner Selected
    fun onAssigneeAssignerEvent(event: AssigneeAssignerEvent) {

        // A single assignee replaces the owners: reviewer duplicates are removed, the owners list
        // cleared and grouped set to null.
        event.assignee?.let {
            reviewerOwnerViewModel.ownerId.set(it.userId ?: -1)
            reviewerOwnerViewModel.ownerName.set(it.name)
            reviewerOwnerViewModel.ownerImageUrl.set(it.userProfileUrl)
            reviewerOwnerViewModel.removeReviewerIsSameAsOwners()
            reviewerOwnerViewModel.owners.clear()
            taskRequestBody.setGrouped(null)
        }
        event.assigner?.let {
            reviewerOwnerViewModel.reviewerId.set(it.userId ?: -1)
            reviewerOwnerViewModel.reviewerName.set(it.name)
            reviewerOwnerViewModel.reviewerImageUrl.set(it.userProfileUrl)
            reviewerOwnerViewModel.clearOwnerIsSameAsReviewer()
        }

        // true is passed only when this event carried a reviewer.
        checkCurrentFollower(event.assigner != null)
        setStakeholders()
    }

    /**
     * Rebuilds all stakeholders from scratch. Example: owners [5, 7] with current user 5, reviewer
     * 9 and follower 12 give 5 as assignee with the current placement, 7 as assignee with no
     * placement, 9 as assigner and 12 as follower. A reviewer id of -1 adds no assigner, and a
     * follower without id is sent as -1.
     */
    fun setStakeholders() {

        val stakeholderRequestBodies = reviewerOwnerViewModel.ownersId.map {
            StakeholderRequestBody.Builder()
                    .setUserId(it)
                    .setRole("assignee")
                    .setPlacementId(if (it == PrefShareUtil.getCurrentUserId()) PrefShareUtil.getCurrentPlacementId() else null)
                    .build()
        }.toMutableList()

        if (reviewerOwnerViewModel.reviewerId.get() != -1) {
            stakeholderRequestBodies.add(StakeholderRequestBody.Builder()
                    .setUserId(reviewerOwnerViewModel.reviewerId.get())
                    .setRole("assigner")
                    .build())
        }

        followers.forEach {
            stakeholderRequestBodies.add(StakeholderRequestBody.Builder()
                    .setUserId(it.userId ?: -1)
                    .setRole("follower")
                    .build())
        }

        taskRequestBody.setStakeholders(stakeholderRequestBodies)
        checkSubmittable()
    }

    /**
     * Replaces the followers and sets the menu flag when any remain.
     */
    private fun addFollowers(userItems: ArrayList<UserItem>) {
        followers.clear()
        followers.addAll(userItems)
        menuCreateTaskViewModel.follower.set(userItems.size > 0)
    }

    /**
     * Follower ids with a missing id mapped to -1.
     */
    private val followersId: IntArray
        get() {
            val followersId = IntArray(followers.size)
            followers.forEachIndexed { index, userItem -> followersId[index] = userItem.userId ?: -1 }
            return followersId
        }

    /**
     * Follower ids where a missing id leaves the array's default 0 in that slot. Example: ids [3,
     * null] give [3, 0] here and [3, -1] from followersId.
     */
    private val followersIds: IntArray
        get() {
            val followersId = IntArray(followers.size)
            followers.mapIndexedNotNull { index, itemFriendViewModel -> if (itemFriendViewModel.userId != null) index else null }
                    .forEach { followersId[it] = followers[it].userId!! }
            return followersId
        }

    /**
     * Example: "150" stores "100" back and returns 100, "40" returns 40, and blank stores "0" and
     * returns 0. Text that is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    fun weightMapping(it: String): Int {
        return if (it.isNotBlank()) {
            val weight = Integer.parseInt(it)
            if (weight > 100) {
                this.weight.set("100")
                100
            } else {
                Integer.parseInt(it)
            }
        } else {
            this.weight.set("0")
            0
        }
    }

    /**
     * After an owner or reviewer pick, anyone now reviewer or owner is dropped from followers.
     * After a follower pick it works the other way: each follower is removed from the owner and
     * reviewer roles. Example: followers [2, 9] with reviewer 9 and owners [2] end with no
     * followers.
     */
    private fun checkCurrentFollower(isSelectReviewer: Boolean = false) {
        if (!onSelectFollowers) {
            if (followers.size > 0) {
                var followersNew = ArrayList<UserItem>()
                // If ReviewerId Changed to Different UserId
                followersNew.addAll(followers.filter { it.userId != reviewerOwnerViewModel.reviewerId.get() })
                // Skip added follower if ownerId changed
                reviewerOwnerViewModel.ownersId.forEach {
                    followersNew = ArrayList(followersNew.filter { follower -> follower.userId != it })
                }
                // Followers with new Filtered
                addFollowers(followersNew)
            }
        } else {
            followers.forEach {
                reviewerOwnerViewModel.removeOwner(it.userId ?: -1, isSelectReviewer)
                reviewerOwnerViewModel.removeReviewer(it.userId ?: -1)
            }
        }
    }

    /**
     * Puts the current user first among followers when they are neither owner nor reviewer and not
     * already following; otherwise the list stays as it is. The remove button is rechecked either
     * way.
     */
    private fun addCurrentUserAsFollower() {
        val currentUserId = PrefShareUtil.getCurrentUserId()

        // Check If CurrentUserId not Same With ReviewerId
        val isFollowersValid = !reviewerOwnerViewModel.ownersId.contains(currentUserId) && reviewerOwnerViewModel.reviewerId.get() != currentUserId

        if (isFollowersValid) {
            val currentUser = PrefShareUtil.getCurrentUser()
            val userItems = ArrayList<UserItem>()
            var add = true
            if (followers.size > 0) {
                val followersIds = followersIds
                followersIds.filter { it == currentUser.userId }.forEach { add = false }
                if (add) {
                    userItems.add(currentUser)
                }
                userItems.addAll(followers)
                showRemoveFollower.set(true)
            } else {
                userItems.add(currentUser)
            }
            addFollowers(userItems)
            checkFollowerForRemove()
        } else {
            val userItems = ArrayList<UserItem>()
            userItems.addAll(followers)
            addFollowers(userItems)
            checkFollowerForRemove()
        }
    }

    /**
     * The remove-followers button is shown whenever there are followers, except when the only one
     * is the current user.
     */
    private fun checkFollowerForRemove() {
        if (followers.size > 0) {
            showRemoveFollower.set(true)
            if (followers.size == 1 && followersIds[0] == PrefShareUtil.getCurrentUserId()) {
                showRemoveFollower.set(false)
            }
        } else {
            showRemoveFollower.set(false)
        }
    }

    /**
     * The save button follows the builder's own check of the required fields for this mode.
     */
    internal fun checkSubmittable() {
        menuCreateTaskViewModel.save.set(taskRequestBody.isMinimalRequiredField(isEditMode))
    }

    /**
     * Replaces followers without updating the menu flag or the stakeholders.
     */
    fun setFollowers(followers: ArrayList<UserItem>) {
        this.followers.clear()
        this.followers.addAll(followers)
        checkFollowerForRemove()
    }

    /**
     * A null argument leaves that date unchanged. Every call that parses cleanly, even with both
     * null, also drops the recurrence and rechecks the save flag; a parse failure skips the
     * remaining steps.
     */
    fun setDate(startDateIso8601string: String?, dueDateIso8601string: String?) {
        try {
            if (startDateIso8601string != null) {
                startDateTime = startDateIso8601string.iso8601toDateTime().startOfDay()
                startDate.set(startDateTime.startOfDay().printToPattern("dd MMM yyyy"))
                taskRequestBody.setStartDate(startDateTime.startOfDay().toString())
            }
            if (dueDateIso8601string != null) {
                dueDateTime = dueDateIso8601string.iso8601toDateTime().endOfDay()
                dueDate.set(dueDateTime.endOfDay().printToPattern("dd MMM yyyy"))
                taskRequestBody.setDueDate(dueDateTime.endOfDay().toString())
            }
            removeRecurrence()
            checkSubmittable()
        } catch (e: ParseException) {
            e.printStackTrace()
        }

    }

    /**
     * Edit mode marks the recurrence state "deleted" in the body; create mode removes the
     * recurrence from the body.
     */
    private fun removeRecurrence() {
        recurring.set(null)
        if (isEditMode) {
            taskRequestBody.setRecurrenceState("deleted")
        } else {
            taskRequestBody.removeRecurrence()
        }
    }

    /**
     * Passes the working range and the parent's range; the last argument is true only when picking
     * the start date while one is shown.
     */
    fun onClickDate(view: View, isStartDate: Boolean, isParent: Boolean = false) {
        // Skip when picking for a parent and a due date is already set
        if (isParent && dueDate.get() != null) return

        DatePickerActivity.startActivity(
                view.context,
                startDateTime.startOfDay().toString(),
                dueDateTime.endOfDay().toString(),
                parentStartDate,
                parentDueDate,
                isStartDate && !startDate.get().isNullOrBlank())
    }

    /**
     * Works only with alignment permission and valid stakeholders. Editing with the minimum-goal
     * warning enabled asks first, showing the user's count of top parent goals; otherwise the
     * parent is cleared at once.
     */
    fun onClickClearParentGoal(view: View) {
        if (allowEditAlignment && taskRequestBody.isStakeholdersValid()) {
            if (isEditMode) {
                if (ConfigUtils.isShowMinimumConfirmationWarning()) {
                    val alertDialog = WarningDialog(view.context)
                    alertDialog.setTitle(LocaleProvider.getString("Change goal alignment?"))
                            .setDescription(LocaleProvider.getString("Are you sure you want to change this goal alignment? This will affect of minimum goal you own. Your total goals right now:"))
                            .setWarning("${PrefShareUtil.getTotalObjective()} ${LocaleProvider.getString("Top Parent Goal(s)").toLowerCase()}")
                            .setNegativeButton(LocaleProvider.getString("No")) { alertDialog.dismiss() }
                            .setPositiveButton(LocaleProvider.getString("Yes, Change")) {
                                clearParent()
                                alertDialog.dismiss()
                            }
                    alertDialog.show()
                } else {
                    clearParent()
                }
            } else {
                clearParent()
            }
        }

    }

    /**
     * Same gate and warning as clearing. In edit mode the picker gets the working dates (no due
     * date when none is shown) and the task id; in create mode it gets the body's raw date strings
     * and no id. Owner and reviewer ids go along in both.
     */
    fun onClickParentGoal(view: View) {
        if (allowEditAlignment && taskRequestBody.isStakeholdersValid()) {
            if (isEditMode) {
                if (ConfigUtils.isShowMinimumConfirmationWarning()) {
                    val alertDialog = WarningDialog(view.context)
                    alertDialog.setTitle(LocaleProvider.getString("Change goal alignment?"))
                            .setDescription(LocaleProvider.getString("Are you sure you want to change this goal alignment? This will affect of minimum goal you own. Your total goals right now:"))
                            .setWarning("${PrefShareUtil.getTotalObjective()} ${LocaleProvider.getString("Top Parent Goal(s)").toLowerCase()}")
                            .setNegativeButton(LocaleProvider.getString("No")) { alertDialog.dismiss() }
                            .setPositiveButton(LocaleProvider.getString("Yes, Change")) {
                                SelectGoalParentsActivity.startActivity(
                                        view.context,
                                        startDateTime.startOfDay().toString(),
                                        if (dueDate.get().isNullOrBlank()) null else dueDateTime.endOfDay().toString(),
                                        taskId,
                                        reviewerOwnerViewModel.reviewerId.get(),
                                        *reviewerOwnerViewModel.ownersId
                                )
                                alertDialog.dismiss()
                            }
                    alertDialog.show()
                } else {
                    SelectGoalParentsActivity.startActivity(
                            view.context,
                            startDateTime.startOfDay().toString(),
                            if (dueDate.get().isNullOrBlank()) null else dueDateTime.endOfDay().toString(),
                            taskId,
                            reviewerOwnerViewModel.reviewerId.get(),
                            *reviewerOwnerViewModel.ownersId
                    )
                }
            } else {
                SelectGoalParentsActivity.startActivity(
                        view.context,
                        taskRequestBody.startDate,
                        taskRequestBody.dueDate,
                        null,
                        reviewerOwnerViewModel.reviewerId.get(),
                        *reviewerOwnerViewModel.ownersId
                )
            }
        }
    }

    /**
     * Hook for subclasses, called when the delete dialog is confirmed; it does nothing here.
     */
    open fun onClickSubDelete(view: View) {}

    open fun onClickDelete(view: View) {
        val builder = AlertDialog.Builder(view.context, R.style.AlertDialog)
                .setCancelable(false)
                .setMessage(LocaleProvider.getString("Are you sure you want to delete this task? Your action can’t be reversed."))
                .setPositiveButton(LocaleProvider.getString("Delete")) { _, _ ->
                    onClickSubDelete(view)
                }
                .setNegativeButton(LocaleProvider.getString("Cancel")) { _, _ -> }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    fun onClickLabel(view: View) {
        CreateLabelActivity.startActivity(view.context, labels)
    }

    /**
     * Opens the metric editor with the body's current unit and values; a missing roll-up becomes
     * "disabled", and only "less_is_better" maps to true.
     */
    fun onClickMetric(view: View) {
        val initValue = taskRequestBody.startingValue?.numberFormat()
        val targetValue = taskRequestBody.targetValue?.numberFormat()
        val rollup = if (taskRequestBody.rollUp != null)
            taskRequestBody.rollUp
        else
            "disabled"
        val lowerIsBetterAsBoolean = metricCalculationType.get() == "less_is_better"
        val alignToObjective = parentGoal.get() != null

        CreateMetricActivity.startActivity(
                view.context,
                taskRequestBody.unitId,
                initValue,
                targetValue,
                rollup,
                lowerIsBetterAsBoolean,
                alignToObjective,
                isEditMode,
                isGoal.get())
    }

    fun onClickSuggestionTask(view: View) {
        view.context.startActivity(Intent(view.context, SelectTaskSuggestionActivity::class.java))
    }

    /**
     * Marks the next user result as a follower pick. The exclusion array holds the owners then the
     * reviewer, e.g. owners [3, 4] and reviewer 8 give [3, 4, 8]; only visible followers are
     * preselected.
     */
    fun onClickFollowers(view: View) {
        onSelectUserGroupAssignee = false
        onSelectFollowers = true

        val ownersIdWithReviewerId = IntArray(reviewerOwnerViewModel.ownersId.size + 1)
        for (i in ownersIdWithReviewerId.indices) {
            if (i < reviewerOwnerViewModel.ownersId.size) {
                ownersIdWithReviewerId[i] = reviewerOwnerViewModel.ownersId[i]
            } else {
                ownersIdWithReviewerId[i] = reviewerOwnerViewModel.reviewerId.get()
            }
        }

        val usersGroup = UserGroupItem().setUsers(this.followers.filter { it.isVisible } as ArrayList<UserItem>)

        SelectAssigneeActivity.startActivity(
                view.context,
                LocaleProvider.getString("Add Follower(s)"),
                usersGroup,
                false,
                false,
                objectiveType,
                *ownersIdWithReviewerId
        )
    }

    /**
     * The dialog gets the visibilityObjective field itself; the company-goal option is enabled
     * only for a company goal creator on a goal. The chosen value is written back to the field,
     * which the visibility subscription turns into request flags.
     */
    fun onClickPrivacy(view: View) {
        val binding: DialogPrivacyBinding = DataBindingUtil.inflate(LayoutInflater.from(view.context), R.layout.dialog_privacy, null, false)
        val dialog = AlertDialogNoFrame.newInstance(view.context, binding.root)
        dialog.show()

        val privacyViewModel = DialogPrivacyViewModel(
                visibilityObjective,
                ObservableField(PrefShareUtil.getCurrentUser().isCompanyGoalCreator && isGoal.get()),
                object : DialogPrivacyViewModel.PrivacyListener {
                    override fun listen(visibilityObjective: String?) {
                        this@CreateTaskViewModel.visibilityObjective.set(visibilityObjective)
                        dialog.dismiss()
                    }
                })

        binding.viewModel = privacyViewModel
    }

    /**
     * The recurrence sheet gets the working start and due instants.
     */
    fun onClickRecurring(view: View) {
        val fragment = RecurringBSDialog.newInstance(view.context, startDateTime.startOfDay().toString(), dueDateTime.endOfDay().toString())
        fragment.show()
    }

    /**
     * Resets followers to just the current user, or to none when that user is owner or reviewer,
     * then rebuilds stakeholders.
     */
    fun onRemoveFollower(view: View) {
        val currentUserId = PrefShareUtil.getCurrentUserId()
        val userItems = ArrayList<UserItem>()
        val isFollowersValid = !reviewerOwnerViewModel.ownersId.contains(currentUserId) && reviewerOwnerViewModel.reviewerId.get() != currentUserId
        if (isFollowersValid) {
            userItems.add(PrefShareUtil.getCurrentUser())
        }
        addFollowers(userItems)
        setStakeholders()
        showRemoveFollower.set(false)
    }

    fun onRemoveLabel(view: View) {
        labels.clear()
        label.set(null)
        // Sets tags to the now empty list rather than null.
        taskRequestBody.setTags(labels)
        menuCreateTaskViewModel.label.set(false)
    }

    /**
     * Same steps as clearParent, without the permission gate or warning.
     */
    fun onRemoveGoalParent(view: View) {
        parentGoal.set(null)
        menuCreateTaskViewModel.parent.set(false)
        taskRequestBody.setParentId("")
        parentDueDate = null
        parentStartDate = null
    }

    /**
     * A new objective starts at complexity level one.
     */
    private fun initComplexity() {
        if (!isEditMode) {
            islevelOneComplexity.set(true)
        }
    }

    /**
     * Without loaded categories the tap only starts loading and no dialog opens. With no current
     * category the dialog opens with no view model. Picking a different category writes its id,
     * resets the form, then shows the new category; picking the same one only closes the dialog.
     */
    fun onClickObjectiveCategory(view: View) {
        val objectiveCategories = this.objectiveCategories
        if (objectiveCategories != null) {
            val binding: DialogOptionObjectiveTypeBinding = DataBindingUtil.inflate(LayoutInflater.from(view.context), R.layout.dialog_option_objective_type, null, false)
            val dialog = AlertDialogNoFrame.newInstance(view.context, binding.root)
            dialog.show()

            var objectiveCategoryViewModel: DialogOptionObjectiveTypeViewModel? = null
            objectiveCategory.get()?.let {
                val objectiveCategoryListener = object : ObjectiveCategoryListener {
                    override fun listen(objCategory: ObjectiveCategoryModel?) {
                        // Compared with equals, so the current category leaves the form untouched.
                        if (objectiveCategory.get() != objCategory) {
                            taskRequestBody.setObjectiveCategoryId(objCategory!!.id)
                            resetDefaultData()
                            objectiveLabel.set(objCategory.name)
                            objectiveCategory.set(objCategory)
                        }
                        dialog.dismiss()
                    }
                }
                objectiveCategoryViewModel = DialogOptionObjectiveTypeViewModel(
                        it,
                        objectiveCategories,
                        objectiveCategoryListener)
            }

            binding.viewModel = objectiveCategoryViewModel

        } else {
            initObjectiveCategories()
        }
    }

    /**
     * Hands the weight to the navigator; nothing happens when there is no navigator or the weight
     * text is null.
     */
    fun onClickWeight() {
        val weight = this.weight.get()?.toInt()
        weight?.let { navigator?.onClickWeight(it) }
    }

    /**
     * The reset runs only after the user confirms.
     */
    fun onObjectiveChangeChecked(view: View) {
        view.context.alertDialog(message = "Objective details will be reset. Proceed?") { positiveButton { resetDefaultData() } }
    }

    /**
     * Returns the form to create defaults. The empty SelectMetricEvent goes out on RxBus like a
     * metric pick, so the metric is cleared when it reaches onMetricEvent. getDefaultDirectManager
     * refetches the reviewer only in create mode.
     */
    internal fun resetDefaultData() {
        allowEditAlignment
        allowAssignFollower
        allowAssignOwner
        allowAssignReviewer
        allowRecurrence
        name.set("")
        description.set("")
        RxBus.getDefault().send(SelectMetricEvent())
        clearParent()
        clearLabels()
        resetDefaultDate()
        followers.clear()
        getDefaultDirectManager()
        getDefaultOwner()
        menuCreateTaskViewModel.parent.set(false)
        menuCreateTaskViewModel.label.set(false)
        menuCreateTaskViewModel.follower.set(false)
        weight.set("0")
        visibilityObjective.set(if (defaultObjectiveVisibilityOption != "private") "public" else "private")
    }

    /**
     * The DateTime fields, the display values and the request body dates are reset here.
     */
    private fun resetDefaultDate() {

        // The due instant moves to end of today but its display and body value become null, so no
        // due date is set while the pickers still get a full-day range.
        startDateTime = DateTime.now().startOfDay()
        dueDateTime = DateTime.now().endOfDay()

        startDate.set(startDateTime.printToPattern("dd MMM yyyy"))
        dueDate.set(null)
        taskRequestBody.startDate = startDateTime.toString()
        taskRequestBody.dueDate = null
        removeRecurrence()

    }

    /**
     * Turns the request into analytics fields. Example: every 1 with type "week" gives "Weekly",
     * every 3 with "month" gives "3 Months", and a missing every counts as 0; unknown or missing
     * types give "".
     */
    fun addCreatingObjectiveEvent(fromWhere: String?, taskRequest: TaskRequestBody, type: String, status: String) {
        val recurrence: String
        if (taskRequest.recurrence != null) {
            val every = taskRequest.recurrence.every ?: 0
            val once = every == 1
            val recurr = taskRequest.recurrence.type
            if (recurr != null) {
                when (recurr) {
                    "month" -> recurrence = if (once) {
                        "Monthly"
                    } else {
                        String.format(Locale.getDefault(), "%d %s", every, "Months")
                    }
                    "week" -> recurrence = if (once) {
                        "Weekly"
                    } else {
                        String.format(Locale.getDefault(), "%d %s", every, "Weeks")
                    }
                    "day" -> recurrence = if (once) {
                        "Daily"
                    } else {
                        String.format(Locale.getDefault(), "%d %s", every, "Days")
                    }
                    "year" -> recurrence = if (once) {
                        "Yearly"
                    } else {
                        String.format(Locale.getDefault(), "%d %s", every, "Years")
                    }
                    else -> recurrence = ""
                }
            } else {
                recurrence = ""
            }
        } else {
            recurrence = ""
        }

        // The metric label is the displayed metric text when a measurement exists, otherwise the
        // localized "No Target".
        val metric: String
        if (taskRequest.measurement != null) {
            metric = this.metric.get().toString()
        } else {
            metric = LocaleProvider.getString("No Target")
        }

        val tag: String
        // Example: tags ["a", "b"] give "a,b", with the trailing comma cut off.
        if (taskRequest.tags != null && !taskRequest.tags.isEmpty()) {
            var tagBuilder = ""
            for (i in taskRequest.tags) {
                tagBuilder += i + ","
            }
            tag = tagBuilder.substring(0, tagBuilder.length - 1)
        } else tag = ""

        // "auto", "average" and "disabled" get readable names; any other value, such as
        // "weighted_average", passes through, and no measurement gives null.
        val rollup = when (taskRequest.measurement?.rollUp) {
            "auto" -> "auto sum"
            "average" -> "auto avg"
            "disabled" -> "manual"
            else -> taskRequest.measurement?.rollUp
        }

        val checkWeight = taskRequest.weight ?: 0
        // Downstream is true whenever a parent name is shown.
        val checkDownStream = !parentGoal.get().isNullOrBlank()
        val countOwner = reviewerOwnerViewModel.ownersId.size
        val countFollower = followers.size
        // Grouped counts only when explicitly true; null counts as false.
        val memberType = taskRequest.grouped == true
        val complexity = taskRequest.complexity
        val ownerCollection = DataTypeUtil.intArrayToString(reviewerOwnerViewModel.ownersId)
        val followerCollection = DataTypeUtil.intArrayToString(followersIds)
        // The dates come from this view model's builder, not the taskRequest argument, formatted
        // as month, day and year.
        val startDate: String? = taskRequestBody.startDate?.iso8601toDateTime()?.printToPattern("MMM dd, yyyy")
        val dueDate: String? = taskRequestBody.dueDate?.iso8601toDateTime()?.printToPattern("MMM dd, yyyy")
        AnalyticProvider.trackCreateObjectiveEvent(fromWhere, checkWeight, checkDownStream,
                countOwner, metric, tag, countFollower, recurrence, memberType,
                type, status, complexity, rollup, ownerCollection, followerCollection, startDate, dueDate)
    }

    /**
     * Create always submits. Edit submits only when isEditValid allows it, which it does directly
     * for a comment event and otherwise only once a comment is present.
     */
    private fun submitTask(context: Context, isEdit: Boolean, isFromCommentEvent: Boolean? = false) {
        if (!isEdit) {
            // Create
            submitNew(context)
        } else {
            if (isEditValid(context, isFromCommentEvent == true))
                submitEdit(context)
        }
    }

    /**
     * Shows a progress toast, then creates the objective. The analytics event is sent on success
     * and on failure, each time from a fresh build of the body. Success opens the success dialog,
     * whose callback runs logicDone; failure shows the API error and runs onLogicError.
     */
    protected open fun submitNew(context: Context) {
        val dialog = LoadToastDialog.newInstance(context, LocaleProvider.getString("Submit") + "...")
        dialog.show()

        subscription = TaskProvider.createTask(taskRequestBody.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dialog.success()
                    addCreatingObjectiveEvent(analyticFrom, taskRequestBody.build(), "task", "success")
                    onProgressSuccess(context)
                }, { throwable ->
                    addCreatingObjectiveEvent(analyticFrom, taskRequestBody.build(), "task", "fail")
                    dialog.error()
                    onProgressError(context, ErrorUtil.handleApiError(throwable))
                })
    }

    /**
     * logicDone is attached to the toast's success listener, so it runs after dialog.success(). A
     * failed update with a real id sets isEditError so the next save asks for a comment again;
     * with a null or -1 id the toast just closes.
     */
    protected open fun submitEdit(context: Context) {
        val dialog = LoadToastDialog.newInstance(context, LocaleProvider.getString("Submit") + "...")
        dialog.show()
        dialog.setOnSuccessListener { logicDone() }
        subscription = TaskProvider.updateTask(taskId, taskRequestBody.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    dialog.success()
                }, { throwable ->
                    throwable.printStackTrace()
                    // Reads as (taskId ?: -1) != -1, since the Elvis operator binds tighter than
                    // !=.
                    if (taskId ?: -1 != -1) {
                        isEditError = true
                        dialog.error()
                        this.onProgressError(context, ErrorUtil.handleApiError(throwable))
                    } else {
                        dialog.dismiss()
                    }
                })
    }

    /**
     * Create mode only: makes the user's parent from the server the reviewer, stores it in
     * preferences and rebuilds stakeholders. Both this response and getDefaultDirectManager's set
     * the reviewer, so whichever arrives later wins.
     */
    open fun updateUserManager() {
        if (!isEditMode) {
            subscription = UserProvider.getUserParents(PrefShareUtil.getCurrentUserId(), PrefShareUtil.getCurrentPlacementId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { item ->
                                if (item != null) {
                                    reviewerOwnerViewModel.run {
                                        reviewerId.set(item.id)
                                        reviewerName.set(item.name)
                                        reviewerImageUrl.set(item.profilePicture)
                                    }

                                    PrefShareUtil.updateUserManager(item.id, item.name, item.profilePicture)

                                    setStakeholders()
                                }
                            },
                            { error -> error.printStackTrace() })
        }
    }

    /**
     * Disposes both disposables if still live, then drops the references.
     */
    override fun onCleared() {
        super.onCleared()
        if (subscriptionBus != null && !subscriptionBus!!.isDisposed) {
            subscriptionBus!!.dispose()
        }
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
        subscription = null
        subscriptionBus = null
    }

    /**
     * Notifies the host first, then broadcasts a DataUpdateEvent on RxBus.
     */
    protected fun logicDone() {
        onLogicDone?.invoke()
        RxBus.getDefault().send(DataUpdateEvent())
    }

    protected fun onProgressSuccess(context: Context) {
        // Shows the goal or the task success message depending on isGoal.
        SuccessDialog.newInstance(context, if (isGoal.get()) {
            SuccessDialog.OBJECTIVE_SENT
        } else SuccessDialog.TASK_SENT,
                {
                    logicDone()
                }).show()
    }

    /**
     * The snackbar needs both a message and an Activity context; the error callback runs in every
     * case.
     */
    protected fun onProgressError(context: Context, text: String?) {
        if (text != null && context is Activity) {
            SnackBar.make(context, text, SnackBar.LONG).show()
        }
        onLogicError?.invoke()
    }

    /**
     * A comment event passes straight through. With no comment yet, or after a failed edit, the
     * comment screen opens with the current name, metric and progress values, and the save stops
     * here; isEditError is cleared so the prompt comes once per failure. Otherwise the save goes
     * ahead.
     */
    private fun isEditValid(context: Context, isFromCommentEvent: Boolean): Boolean {

        return when {
            isFromCommentEvent -> true
            comment.get().isNull() || isEditError -> {
                BuildVariantUtil.startActivityComment(
                        context,
                        commentOptionList,
                        name.get(),
                        taskId,
                        metric.get(),
                        metricProgress.get(),
                        metricProgressPercentage.get(),
                        metricProgressColorHex.get(),
                        metricCurrentValue?.numberFormat(),
                        null,
                        isCommentRequired.get(),
                        isUpdateCurrentValue.get(),
                        isGoal.get(),
                        "edit_objective",
                        false,
                        false)

                isEditError = false
                false
            }
            else -> true
        }
    }

    /**
     * Companion fields are shared by every instance of this class. The owner, reviewer and
     * follower click handlers set them, and onUserGroupEvent and checkCurrentFollower read them to
     * tell which picker a result came from.
     */
    companion object {
        private var onSelectFollowers = false
        private var onSelectUserGroupAssignee = false
    }

}
