package co.norrilin.performance.viewmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import co.norrilin.performance.ext.endOfDay
import co.norrilin.performance.ext.printToPattern
import co.norrilin.performance.ext.startOfDay
import co.norrilin.performance.util.listener.StringListener
import org.joda.time.DateTime

/**
 * View model for the start and due date picker
 */
class DatePickerViewModel : ViewModel() {
    private var parentDueDateIso8601: String? = null
    private val pattern = "MMMM dd, yyyy"

    val startDate = ObservableField(DateTime.now().startOfDay().printToPattern(pattern))
    val showStartDate = ObservableBoolean(false)
    val startDateIso8601 = ObservableField(DateTime.now().startOfDay().toString())
    val dueDate = ObservableField(DateTime.now().endOfDay().printToPattern(pattern))
    val showDueDate = ObservableBoolean(true)
    val dueDateIso8601 = ObservableField(DateTime.now().endOfDay().toString())
    val minStartDateIso8601 = ObservableField<String>()
    /**
     * Until a start date is set, the due date cannot be earlier than the end of today.
     */
    val minDueDateIso8601 = ObservableField(DateTime.now().endOfDay().toString())
    val maxStartDateIso8601 = ObservableField<String>()
    val maxDueDateIso8601 = ObservableField<String>()

    val tomorrow = ObservableField(DateTime.now().plusDays(1).endOfDay().printToPattern(pattern))
    val nextWeek = ObservableField(DateTime.now().plusWeeks(1).endOfDay().printToPattern(pattern))
    val nextMonth = ObservableField(DateTime.now().plusMonths(1).endOfDay().printToPattern(pattern))

    val onStartDateChange = object : StringListener {
        override fun listen(data: String?) {
            setStartDate(startDateIso8601 = data)
        }
    }

    val onDueDateChange = object : StringListener {
        override fun listen(data: String?) {
            setDueDate(dueDateIso8601 = data)
        }
    }

    /**
     * Empty by default; reassigned from outside because these are vars.
     */
    var onClickTomorrow = View.OnClickListener { }
    var onClickNextWeek = View.OnClickListener { }
    var onClickNextMonth = View.OnClickListener { }

    /**
     * Set the start date
     * @param startDateIso8601: The new start date in ISO 8601 format
     */
    fun setStartDate(startDateIso8601: String?) {
        // A null value is ignored and leaves every field unchanged; a malformed string makes
        // DateTime.parse throw.
        startDateIso8601?.let {
            val startDate = DateTime.parse(it)
            // Only the label is moved to the start of the day; the ISO field keeps the exact time
            // given.
            this.startDate.set(startDate.startOfDay().printToPattern(pattern))
            this.startDateIso8601.set(it)
            initMinDueDate()
        }
    }

    /**
     * Set the due date
     * @param dueDateIso8601: The new due date in ISO 8601 format
     */
    fun setDueDate(dueDateIso8601: String?) {
        dueDateIso8601?.let {
            val dueDate = DateTime.parse(it)
            this.dueDate.set(dueDate.endOfDay().printToPattern(pattern))
            this.dueDateIso8601.set(it)
            initMinDueDate()
        }
    }

    /**
     * Set the parent start date
     * @param parentStartDateIso8601: The start date of the associated parent task
     */
    fun setParentStartDate(parentStartDateIso8601: String?) {
        parentStartDateIso8601?.let {
            // Only the lower bound changes; a start date already earlier is not adjusted.
            this.minStartDateIso8601.set(it)
        }
    }

    /**
     * Set the parent due date
     * @param parentDueDateIso8601: The due date of the associated parent task
     */
    fun setParentDueDate(parentDueDateIso8601: String?) {
        parentDueDateIso8601?.let {
            this.parentDueDateIso8601 = it
            initMinDueDate()
        }
    }

    /**
     * Helper function for calculating and setting the minimum due date
     */
    private fun initMinDueDate() {
        // The due date may never precede the start date, so the start value becomes the due
        // minimum; both ISO fields start non-null, so the parses below get a value.
        minDueDateIso8601.set(startDateIso8601.get())

        // If this task has a parent task, then we want to limit the due date to the parent due date
        parentDueDateIso8601?.let {
            // Once a parent due date is known it caps both pickers; nothing ever clears these
            // maxima.
            maxStartDateIso8601.set(it)
            maxDueDateIso8601.set(it)
        }

        // Check if the given due date is before the min date. If it is, then set the due date
        // to the min date
        if (DateTime.parse(dueDateIso8601.get())
                .isBefore(DateTime.parse(minDueDateIso8601.get()))
        ) {
            dueDate.set(
                DateTime.parse(minDueDateIso8601.get()).endOfDay().printToPattern(pattern)
            )
            // Stores the start's raw ISO value, not the end of that day.
            dueDateIso8601.set(minDueDateIso8601.get())
        }
    }

    /**
     * Toggle show date picker in start
     */
    fun onClickStartDate() {
        // Only one picker is shown at a time.
        showStartDate.set(true)
        showDueDate.set(false)
    }

    /**
     * Toggle show date picker in due
     */
    fun onClickDueDate() {
        showStartDate.set(false)
        showDueDate.set(true)
    }
}
