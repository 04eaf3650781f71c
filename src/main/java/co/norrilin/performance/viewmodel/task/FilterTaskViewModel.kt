/*
 * Backs a task-filter screen whose data-binding fields hold the keyword, assignees, assigners,
 * labels, start and due dates and sort order, and sends the chosen values as a FilterEvent on
 * RxBus when applied. Construction fills the five sort options, subscribes to the bus and copies
 * any given FilterEvent into the fields; reset swaps in FilterEvent.defaultFilterEvent() and
 * repeats that copy. Assignee, assigner and label choices are made in separate activities and come
 * back as UserGroupEvent and SelectLabelsEvent on the same bus. Both date pickers share one
 * callback, with isGetStartDate telling it which date is being set.
 */
package co.norrilin.performance.viewmodel.task

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemStringCheckboxBinding
import co.norrilin.performance.event.FilterEvent
import co.norrilin.performance.event.SelectLabelsEvent
import co.norrilin.performance.event.UserGroupEvent
import co.norrilin.performance.ext.endOfDay
import co.norrilin.performance.ext.printToPattern
import co.norrilin.performance.ext.startOfDay
import co.norrilin.performance.models.item.SimpleDropdownItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.task.CreateLabelActivity
import co.norrilin.performance.ui.task.SelectAssigneeActivity
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.listener.BoolListener
import co.norrilin.performance.util.listener.IntListener
import co.norrilin.performance.viewmodel.ItemStringCheckboxViewModel
import co.norrilin.performance.widget.SnackBar
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import org.joda.time.DateTime

/**
 * The given event seeds every field in setUpDefault; when it is null the fields keep their initial
 * empty values and the dates default to today.
 */
class FilterTaskViewModel(
        private var defaultFilterEvent: FilterEvent?
) : ViewModel() {
    var keyword: ObservableField<String> = ObservableField()
    var assignees: ObservableField<String> = ObservableField()
    var assigners: ObservableField<String> = ObservableField()
    var labels: ObservableArrayList<String> = ObservableArrayList()
    var startDate: ObservableField<String> = ObservableField()
    var dueDate: ObservableField<String> = ObservableField()
    var sortByList: ObservableArrayList<SimpleDropdownItem> = ObservableArrayList()
    var sortByPosition: ObservableInt = ObservableInt()
    /**
     * Each chosen date is held three ways: display text in the observable field, an ISO 8601
     * string sent on apply, and a DateTime used to bound and preset the pickers.
     */
    private var dueDateISO8601: String? = null
    private var startDateISO8601: String? = null
    val isReset: ObservableBoolean = ObservableBoolean(false)
    /**
     * Invoked after apply has sent its event, so the host can close the screen.
     */
    var onLogicDone: (() -> Unit)? = null

    private var dueDateTime: DateTime = DateTime.now().endOfDay()
    private var startDateTime: DateTime = DateTime.now().startOfDay()
    private var sortBySelected: String? = null
    private var subscriptionBus: Disposable? = null

    /**
     * Set just before a date picker opens and read in onDateSet to decide whether the start or the
     * due date is being changed.
     */
    private var isGetStartDate = false
    private var taskStates: ArrayList<String> = ArrayList()
    private var taskTypes: ArrayList<String> = ArrayList()
    private var assigneeIds: ArrayList<Int> = ArrayList()
    private var assignerIds: ArrayList<Int> = ArrayList()
    /**
     * Set just before SelectAssigneeActivity is launched; the next UserGroupEvent fills assignees
     * when true and assigners when false, which is also the case before any picker has been
     * opened.
     */
    private var isSelectAssignee: Boolean = false

    /**
     * Keeps the spinner position and the chosen title in step; the title, not the position, is
     * what goes into the FilterEvent.
     */
    var sortByListener: IntListener = object : IntListener {
        override fun listen(integer: Int?) {
            integer?.let {
                sortByPosition.set(integer)
                sortBySelected = sortByList[integer].title
            }
        }
    }

    /**
     * initSortByList must run before setUpDefault, which looks up the default sort title in
     * sortByList to find its position.
     */
    init {
        initSortByList()
        initRxBus()
        this.setUpDefault()
    }

    private fun setUpDefault() {
        defaultFilterEvent?.let { defaultData ->
            isReset.set(false)
            keyword.set(null)
            labels.clear()
            // Lists from the default event are taken by reference when present, so the checkbox
            // listeners later add to and remove from those same lists.
            taskStates = defaultData.taskStates ?: ArrayList()
            taskTypes = defaultData.taskTypes ?: ArrayList()
            assigneeIds = defaultData.assigneeIds ?: ArrayList()
            assignerIds = defaultData.assignerIds ?: ArrayList()
            assignees.set(defaultData.assignees)
            assigners.set(defaultData.assigners)
            defaultData.keyword?.let {
                keyword.set(it)
            }
            defaultData.tags?.let {
                labels.addAll(it)
            }

            // A title missing from sortByList gives indexOf -1, which is stored as the position
            // unchanged.
            defaultData.sortBy?.let {
                sortBySelected = it
                sortByPosition.set(sortByList.map {
                    it.title
                }.indexOf(it))
            } ?: kotlin.run {
                sortByPosition.set(0)
            }

            // When the default has no start date, startDateTime falls back to the start of today
            // so the picker still opens on a sensible day.
            defaultData.startDateISO8601?.let {
                startDateISO8601 = it
                val datetime = DateTime.parse(it)
                startDate.set(getFormattedDate(datetime))
                startDateTime = DateTime.parse(it)
            } ?: kotlin.run {
                startDateISO8601 = null
                startDate.set(null)
                startDateTime = DateTime.now().startOfDay()
            }

            defaultData.dueDateISO8601?.let {
                dueDateISO8601 = it
                val datetime = DateTime.parse(it)
                dueDate.set(getFormattedDate(datetime))
                dueDateTime = DateTime.parse(it)
            } ?: kotlin.run {
                dueDateISO8601 = null
                dueDate.set(null)
                dueDateTime = DateTime.now().endOfDay()
            }
        }
    }

    /**
     * The item titles are what sortBySelected holds and what setUpDefault matches by text, so they
     * must stay in step with the sort values of FilterEvent.
     */
    private fun initSortByList() {
        sortByList.add(
                SimpleDropdownItem()
                        .setId(0)
                        .setTitle("Due Date")
        )

        sortByList.add(
                SimpleDropdownItem()
                        .setId(1)
                        .setTitle("Newest")
        )

        sortByList.add(
                SimpleDropdownItem()
                        .setId(2)
                        .setTitle("Oldest")
        )

        sortByList.add(
                SimpleDropdownItem()
                        .setId(3)
                        .setTitle("A - Z")
        )

        sortByList.add(
                SimpleDropdownItem()
                        .setId(4)
                        .setTitle("Z - A")
        )
    }

    /**
     * Work is subscribed on the io scheduler but delivered on the main thread, because the
     * handlers write observable fields bound to views; errors are only printed and end the
     * subscription.
     */
    private fun initRxBus() {
        subscriptionBus = RxBus.default
                .toObservables()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it) {
                        is UserGroupEvent -> onUserGroupEvent(it)
                        is SelectLabelsEvent -> {
                            // Replaces the whole label list rather than merging, so the label
                            // screen must send back the full selection.
                            val labelsString = it.labels
                            labels.clear()
                            labels.addAll(labelsString)
                        }
                    }
                }) {
                    it.printStackTrace()
                }
    }

    /**
     * Builds the display text from the first two users only. Example: five users give count = 5 -
     * 2 = 3, shown as "A, B and 3 Others"; exactly three users give "A, B and 1 Other"; zero users
     * give an empty string.
     */
    private fun onUserGroupEvent(it: Any?) {
        val event = it as UserGroupEvent
        val countUsers = event.userGroup.users?.size ?: 0
        val userDisplay = if (countUsers == 1) {
            event.userGroup.users?.get(0)?.name.orEmpty()
        } else if (countUsers == 2) {
            String.format(
                    Locale.getDefault(),
                    "%s " + LocaleProvider.getString("and") + " %s",
                    event.userGroup.users?.get(0)?.name, event.userGroup.users?.get(1)?.name)
        } else if (countUsers == 3) {
            String.format(
                    Locale.getDefault(),
                    "%s, %s " + LocaleProvider.getString("and") + " 1 " + LocaleProvider.getString("Other"),
                    event.userGroup.users?.get(0)?.name, event.userGroup.users?.get(1)?.name)
        } else if (countUsers > 3) {
            val count = countUsers - 2
            String.format(
                    Locale.getDefault(),
                    "%s, %s " + LocaleProvider.getString("and") + " %d " + LocaleProvider.getString("Others"),
                    event.userGroup.users?.get(0)?.name, event.userGroup.users?.get(1)?.name, count)
        } else {
            ""
        }
        // When the user group has a groupId, the group name is shown instead of the user names,
        // but the ids are still taken from its users.
        if (isSelectAssignee) {
            this.assignees.set(if (event.userGroup.groupId != null) event.userGroup.groupName else userDisplay)
            this.assigneeIds = ArrayList()
            event.userGroup.users.orEmpty().forEach {
                it.userId?.let {
                    // Ids replace the ones held before.
                    this.assigneeIds.add(it)
                }
            }
        } else {
            this.assigners.set(if (event.userGroup.groupId != null) event.userGroup.groupName else userDisplay)
            // A fresh list is assigned rather than cleared, so a list shared with the default
            // event is left unchanged.
            this.assignerIds = ArrayList()
            event.userGroup.users.orEmpty().forEach {
                it.userId?.let {
                    this.assignerIds.add(it)
                }
            }
        }
    }

    /**
     * The event carries the title of the sort option, not its position, and the dates as ISO 8601
     * strings or null when unset.
     */
    fun onClickApply(view: View) {
        RxBus.default.send(FilterEvent(
                keyword.get(),
                startDateISO8601,
                dueDateISO8601,
                sortBySelected,
                taskStates,
                taskTypes,
                labels,
                assigneeIds,
                assignerIds,
                assignees = this.assignees.get(),
                assigners = this.assigners.get()
        ))
        onLogicDone?.invoke()
    }

    /**
     * Order matters: the reset event goes out first, then setUpDefault reloads the fields and sets
     * isReset to false, and only after that is isReset set to true so bound views see the reset.
     */
    fun onClickReset(view: View) {
        // reset data in filter task view model
        defaultFilterEvent = FilterEvent.defaultFilterEvent()

        RxBus.default.send(FilterEvent(
                isResetFilter = true
        ))
        setUpDefault()
        isReset.set(true)
    }

    /**
     * The ids held for the other role are passed as the trailing varargs of the picker call.
     */
    fun onClickAssignees(view: View) {
        this.isSelectAssignee = true
        SelectAssigneeActivity.startActivity(view.context,
                LocaleProvider.getString("Choose Assignee(s)"),
                null,
                false,
                false,
                null,
                *assignerIds.toIntArray())
    }

    fun onClickAssigners(view: View) {
        this.isSelectAssignee = false
        SelectAssigneeActivity.startActivity(view.context,
                LocaleProvider.getString("Choose Assigner(s)"),
                null,
                false,
                false,
                null,
                *assigneeIds.toIntArray())
    }

    /**
     * The current labels go to the label screen; its result comes back through the
     * SelectLabelsEvent branch of initRxBus.
     */
    fun onClickLabel(view: View) {
        CreateLabelActivity.startActivity(view.context, labels)
    }

    /**
     * Joda months run from 1 to 12, while the picker takes 0 to 11, hence the minus one; March is
     * passed as 2.
     */
    fun onStartDate(view: View) {
        isGetStartDate = true
        val datePickerDialog = DatePickerDialog.newInstance(object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(dialog: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                onDateSet(view, dialog, year, monthOfYear, dayOfMonth)
            }
        }, startDateTime.year, startDateTime.monthOfYear - 1, startDateTime.dayOfMonth)
        // The cast assumes the view sits in a FragmentActivity, since the dialog needs its
        // supportFragmentManager.
        datePickerDialog.show((view.context as FragmentActivity).supportFragmentManager, "startDate")

    }

    /**
     * The earliest selectable due date is the later of now and the start date, or now when no
     * start date is shown.
     */
    fun onDueDate(view: View) {
        isGetStartDate = false
        val datePickerDialog = DatePickerDialog.newInstance(object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(dialog: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                onDateSet(view, dialog, year, monthOfYear, dayOfMonth)
            }
        }, dueDateTime.year, dueDateTime.monthOfYear - 1, dueDateTime.dayOfMonth)
        // has start date
        if (startDate.get().isNullOrEmpty().not()) {
            if (startDateTime.isBefore(DateTime.now()))
                datePickerDialog.minDate = DateTime.now().toCalendar(Locale.getDefault())
            else
                datePickerDialog.minDate = startDateTime.toCalendar(Locale.getDefault())
        } else {
            datePickerDialog.minDate = DateTime.now().toCalendar(Locale.getDefault())

        }
        datePickerDialog.show((view.context as FragmentActivity).supportFragmentManager, "dueDate")

    }

    /**
     * Each call clears the layout and inflates one checkbox per type. Initial checks come from
     * defaultFilterEvent, while toggling edits taskTypes, using the map key ("goal", "task") as
     * the stored value.
     */
    fun onSetTaskType(view: View) {
        val context = view.context
        val types = mapOf(
                "goal" to LocaleProvider.getString("Goal"),
                "task" to LocaleProvider.getString("Task")
        )
        val viewGroup = (view as LinearLayout).apply {
            removeAllViews()
        }
        types.forEach { type ->
            val binding = DataBindingUtil.inflate<ItemStringCheckboxBinding>(LayoutInflater.from(context),
                    R.layout.item_string_checkbox,
                    viewGroup, false)
            binding.viewModel = ItemStringCheckboxViewModel(14, false, false).apply {
                setString(type.value)
                setIsChecked(defaultFilterEvent?.taskTypes?.find { it == type.key } != null)
                onCheckedListener = object : BoolListener {
                    override fun listen(boolean: Boolean) {
                        if (boolean)
                            taskTypes.add(type.key)
                        else
                            taskTypes.remove(type.key)
                    }
                }
            }
            viewGroup.addView(binding.root)
        }
    }

    /**
     * The "running" key is labelled with the "Others" string; checked keys are added to taskStates
     * and unchecked ones removed.
     */
    fun onSetTaskState(view: View) {

        val viewGroup = (view as LinearLayout).apply {
            removeAllViews()
        }
        val map = mapOf(
                "reviewed" to LocaleProvider.getString("Reviewed"),
                "completed" to LocaleProvider.getString("Completed"),
                "running" to LocaleProvider.getString("Others")
        )
        map.forEach { item ->
            val binding = DataBindingUtil.inflate<ItemStringCheckboxBinding>(LayoutInflater.from(view.context),
                    R.layout.item_string_checkbox,
                    viewGroup, false)
            binding.viewModel = ItemStringCheckboxViewModel(14, false, false).apply {
                setString(item.value)
                setIsChecked(defaultFilterEvent?.taskStates?.find { it == item.key } != null)
                onCheckedListener = object : BoolListener {
                    override fun listen(boolean: Boolean) {
                        if (boolean)
                            taskStates.add(item.key)
                        else
                            taskStates.remove(item.key)
                    }
                }
            }
            viewGroup.addView(binding.root)
        }
    }

    /**
     * Used for every displayed date, so both fields share one text format.
     */
    private fun getFormattedDate(dateTime: DateTime): String {
        return dateTime.printToPattern("MMM dd, yyyy")
    }

    /**
     * Disposing the bus subscription keeps events from reaching a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        if (subscriptionBus != null && subscriptionBus?.isDisposed == false) {
            subscriptionBus?.dispose()
        }
        subscriptionBus = null
    }

    /**
     * The picker returns a 0-based month, so one is added back. DateTime() keeps the current time
     * of day, so the date is trimmed to the start or end of the day before it is stored.
     */
    private fun onDateSet(view: View, dialog: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val date = DateTime().withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth)
        // A due date before the start date is rejected with a message and leaves all state
        // unchanged.
        if (isGetStartDate.not() && date.isBefore(startDateTime)) {
            SnackBar.make(view, LocaleProvider.getString("Due date must be greater than start date"), SnackBar.LONG).show()
        } else {
            if (isGetStartDate.not()) {
                // A due date on a day before today is also rejected.
                if (date.endOfDay().isBeforeNow) {
                    SnackBar.make(view, LocaleProvider.getString("Due date at least same as current date"), SnackBar.LONG).show()
                    return
                }
            }
            // A start date earlier than the due date simply replaces the start date.
            if (isGetStartDate && date.isBefore(dueDateTime)) {
                // this select start date & start date before due date
                startDateTime = date.startOfDay()
                startDateISO8601 = startDateTime.toString()
                startDate.set(getFormattedDate(startDateTime))


            } else if (isGetStartDate && date.isAfter(dueDateTime)) {
                // this select start date & start date after due date
                startDateTime = date.startOfDay()
                startDateISO8601 = startDateTime.toString()
                startDate.set(getFormattedDate(startDateTime))
                // need to reset due date, due date must be after startDate

                dueDateISO8601 = null
                // dueDateTime moves to the end of the new start day, so the next due picker opens
                // there, while the cleared text and null ISO string mean no due date is sent.
                dueDateTime = date.endOfDay()
                dueDate.set("")

            } else if (isGetStartDate.not() && date.isAfter(startDateTime)) {
                // this select due date & check date after start date
                dueDateTime = date.endOfDay()
                dueDateISO8601 = dueDateTime.toString()
                dueDate.set(getFormattedDate(dueDateTime))
            }

        }
    }
}
