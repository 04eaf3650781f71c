/*
 * Lets the user pick how a task repeats: it shifts the given start and due ISO 8601 dates forward
 * by the chosen interval, builds an HTML summary, and posts a RecurringEvent on RxBus. Preset
 * buttons in the bottom sheet are handled by onClick. The custom choice opens a second dialog
 * whose unit and count spinners preview the summary and send an event on apply. The companion flag
 * isCustomRecurring is static state shared by every instance and read by getRecurringTitleHtml to
 * pick the detailed format, so each path sets or resets it before building a title.
 */
package co.norrilin.performance.ui.task

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.AdapterViewBindingAdapter
import co.norrilin.performance.R
import co.norrilin.performance.databinding.DialogRecurringCustomBinding
import co.norrilin.performance.databinding.DialogRecurringDefaultBinding
import co.norrilin.performance.event.RecurringEvent
import co.norrilin.performance.ext.fromHtml
import co.norrilin.performance.ext.iso8601toDateTime
import co.norrilin.performance.ext.printToPattern
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.widget.AlertDialogNoFrame
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.ParseException
import java.util.Locale
import org.joda.time.DateTime

/**
 * The two ISO 8601 strings are parsed in onCreate and used as the base for every shifted date;
 * neither is changed afterwards.
 */
class RecurringBSDialog(context: Context, private val startDateIso8601: String,
    private val dueDateIso8601: String) : BottomSheetDialog(context), View.OnClickListener {

    companion object {
        fun newInstance(context: Context, startDateIso8601: String, dueDateIso8601: String): RecurringBSDialog {
            return RecurringBSDialog(context, startDateIso8601, dueDateIso8601)
        }

        // Selects the detailed "every N units" summary format
        private var isCustomRecurring = false

        /**
         * Formats the two dates as "MMM dd, yyyy" and fills one of two templates chosen by type
         * and by the shared flag. The detailed template is used when the flag is set or every
         * differs from 1. For example, type "month" with every 3 gives "Repeat every 3 month(s)"
         * over a small grey line with the next start and end dates. It returns null for an unknown
         * type or a ParseException.
         */
        fun getRecurringTitleHtml(nextDateIso8601: String?, nextDateDueDateIso8601: String?, type: String, every: Int): String? {
            // A recurrence read from the server (task detail, edit form) shows its interval when it
            // is not 1.
            val isCustomRecurring = isCustomRecurring || every != 1
            // Parsing failures are caught here and end at the null return below.
            try {
                // A null input leaves the date null, and String.format then prints the word "null"
                // in its place.
                val nextDate = if (nextDateIso8601 != null) {
                    nextDateIso8601.iso8601toDateTime()?.printToPattern("MMM dd, yyyy")
                } else {
                    null
                }
                val nextDueDate = if (nextDateDueDateIso8601 != null) {
                    nextDateDueDateIso8601.iso8601toDateTime()?.printToPattern("MMM dd, yyyy")
                } else {
                    null
                }
                // Only the lowercase keys "day", "week", "month" and "year" produce text; the else
                // branch yields a value nobody uses, so control falls through to the final return
                // null.
                when (type) {
                    "day" -> {
                        return if (!isCustomRecurring) {
                            // Short format: the repeat label and next start date, a line break,
                            // then the end label and due date, with each pair joined by an HTML
                            // middle dot.
                            String.format(Locale.getDefault(), "%s &#183; %s<br>%s &#183; %s %s",
                                LocaleProvider.getString("Repeat Daily"),
                                LocaleProvider.getString("Next occurrence will start on"), nextDate,
                                LocaleProvider.getString("End on").toLowerCase(), nextDueDate)
                        } else {
                            // Detailed format: %d takes the interval, and the dates go into a
                            // smaller grey line below.
                            String.format(Locale.getDefault(), "%s %s %d %s<br><small><font color='#797979'>%s %s %s %s</font></small>",
                                LocaleProvider.getString("Repeat"),
                                LocaleProvider.getString("Every").toLowerCase(),
                                every,
                                LocaleProvider.getString("Day(s)").toLowerCase(),
                                LocaleProvider.getString("Next occurrence will start on"), nextDate,
                                LocaleProvider.getString("End on").toLowerCase(), nextDueDate)
                        }
                    }
                    "week" -> {
                        return if (!isCustomRecurring) {
                            String.format(Locale.getDefault(), "%s &#183; %s<br>%s &#183; %s %s",
                                LocaleProvider.getString("Repeat Weekly"),
                                LocaleProvider.getString("Next occurrence will start on"), nextDate,
                                LocaleProvider.getString("End on").toLowerCase(), nextDueDate)
                        } else {
                            String.format(Locale.getDefault(), "%s %s %d %s<br><small><font color='#797979'>%s %s %s %s</font></small>",
                                LocaleProvider.getString("Repeat"),
                                LocaleProvider.getString("Every").toLowerCase(),
                                every,
                                LocaleProvider.getString("Week(s)").toLowerCase(),
                                LocaleProvider.getString("Next occurrence will start on"), nextDate,
                                LocaleProvider.getString("End on").toLowerCase(), nextDueDate)
                        }
                    }
                    "month" -> {
                        return if (!isCustomRecurring) {
                            String.format(Locale.getDefault(), "%s &#183; %s<br>%s &#183; %s %s",
                                LocaleProvider.getString("Repeat Monthly"),
                                LocaleProvider.getString("Next occurrence will start on"), nextDate,
                                LocaleProvider.getString("End on").toLowerCase(), nextDueDate)
                        } else {
                            String.format(Locale.getDefault(), "%s %s %d %s<br><small><font color='#797979'>%s %s %s %s</font></small>",
                                LocaleProvider.getString("Repeat"),
                                LocaleProvider.getString("Every").toLowerCase(),
                                every,
                                LocaleProvider.getString("Month(s)").toLowerCase(),
                                LocaleProvider.getString("Next occurrence will start on"),
                                nextDate,
                                LocaleProvider.getString("End on").toLowerCase(), nextDueDate)
                        }
                    }
                    "year" -> {
                        return if (!isCustomRecurring) {
                            String.format(Locale.getDefault(), "%s &#183; %s<br>%s &#183; %s %s",
                                LocaleProvider.getString("Yearly"),
                                LocaleProvider.getString("Next occurrence will start on"), nextDate,
                                LocaleProvider.getString("End on").toLowerCase(), nextDueDate)
                        } else {
                            String.format(Locale.getDefault(), "%s %s %d %s<br><small><font color='#797979'>%s %s %s %s</font></small>",
                                LocaleProvider.getString("Repeat"),
                                LocaleProvider.getString("Every").toLowerCase(),
                                every, LocaleProvider.getString("Year(s)").toLowerCase(),
                                LocaleProvider.getString("Next occurrence will start on"), nextDate,
                                LocaleProvider.getString("End on").toLowerCase(), nextDueDate)
                        }
                    }
                    else -> null
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return null
        }
    }

    /**
     * Inflated in onCreate; onClick compares the clicked view against its children to find which
     * option was chosen.
     */
    private lateinit var binding: DialogRecurringDefaultBinding
    /**
     * Set in onCreate and read by onClick and showCustom; reading it before it is assigned throws,
     * as lateinit requires.
     */
    private lateinit var startDateTime: DateTime
    private lateinit var dueDateTime: DateTime

    override fun onCreate(savedInstanceState: Bundle?) {
        // When there is no saved state, an empty Bundle is passed instead of null.
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_recurring_default, null, false)

        // Clears any flag left over from an earlier custom dialog so the preset titles use the
        // short format.
        isCustomRecurring = false

        // The labels are set inside the same try as the parsing, so a ParseException leaves them
        // at their layout values.
        try {
            startDateTime = startDateIso8601.iso8601toDateTime()
            dueDateTime = dueDateIso8601.iso8601toDateTime()

            binding.daily.text = LocaleProvider.getString("Daily")
            binding.weekly.text = LocaleProvider.getString("Weekly")
            binding.monthly.text = LocaleProvider.getString("Monthly")
            binding.yearly.text = LocaleProvider.getString("Yearly")
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // Cancel only closes the sheet and sends no event.
        binding.cancel.setOnClickListener {
            dismiss()
        }

        // All six options share this instance's onClick, which branches on the view identity.
        binding.doesNotRepeat.setOnClickListener(this)
        binding.daily.setOnClickListener(this)
        binding.weekly.setOnClickListener(this)
        binding.monthly.setOnClickListener(this)
        binding.yearly.setOnClickListener(this)
        binding.custom.setOnClickListener(this)

        setContentView(binding.root)
    }

    override fun onClick(v: View) {
        // Reset before any branch, so every preset title has every equal to 1 and the flag false,
        // which gives the short format.
        isCustomRecurring = false

        if (v == binding.doesNotRepeat) {
            // Clearing the recurrence sends a null title, no unit and the state "deleted".
            RxBus.default.send(RecurringEvent(null, state = "deleted"))
        } else if (v == binding.daily) {
            // Joda's plusDays keeps the time of day, and toString writes the result back as ISO
            // 8601.
            val next = startDateTime.plusDays(1).toString()
            val nextDue = dueDateTime.plusDays(1).toString()
            val title = getRecurringTitleHtml(next, nextDue, "day", 1)
            // The event carries the title, the unit key, the interval, the next start and
            // "active"; the shifted due date only feeds the title.
            RxBus.default.send(RecurringEvent(title, "day", 1, next, "active"))
        } else if (v == binding.weekly) {
            val next = startDateTime.plusWeeks(1).toString()
            val nextDue = dueDateTime.plusWeeks(1).toString()
            val title = getRecurringTitleHtml(next, nextDue, "week", 1)
            RxBus.default.send(RecurringEvent(title, "week", 1, next, "active"))
        } else if (v == binding.monthly) {
            // plusMonths clamps a day that does not exist in the target month to that month's last
            // day.
            val next = startDateTime.plusMonths(1).toString()
            val nextDue = dueDateTime.plusMonths(1).toString()
            val title = getRecurringTitleHtml(next, nextDue, "month", 1)
            RxBus.default.send(RecurringEvent(title, "month", 1, next, "active"))
        } else if (v == binding.yearly) {
            val next = startDateTime.plusYears(1).toString()
            val nextDue = dueDateTime.plusYears(1).toString()
            val title = getRecurringTitleHtml(next, nextDue, "year", 1)
            RxBus.default.send(RecurringEvent(title, "year", 1, next, "active"))
        } else if (v == binding.custom) {
            // The custom dialog is built on the clicked view's context and stays open after the
            // dismiss below.
            showCustom(v)
        }

        // This runs for every branch, the custom one included, so the bottom sheet always closes
        // after a click.
        dismiss()
    }

    private fun showCustom(v: View) {
        val customBinding = DataBindingUtil.inflate<DialogRecurringCustomBinding>(LayoutInflater.from(v.context), R.layout.dialog_recurring_custom, null, false)

        // The order here sets the positions 0 to 3 that the unit spinner listener maps to day,
        // week, month and year.
        val list = ArrayList<String>()
        list.add(LocaleProvider.getString("Daily"))
        list.add(LocaleProvider.getString("Weekly"))
        list.add(LocaleProvider.getString("Monthly"))
        list.add(LocaleProvider.getString("Yearly"))

        val recurringAdapter = ArrayAdapter<String>(v.context, R.layout.item_spinner_recurring, list)
        // The initial unit label matches the first spinner entry, "Daily".
        customBinding.countUnit.text = LocaleProvider.getString("Day")

        val recurringSpinner = customBinding.recurringSpinner
        recurringSpinner.adapter = recurringAdapter
        // On a unit change it reads the current count, updates the unit label, shifts both dates
        // by count units and refreshes the preview.
        recurringSpinner.onItemSelectedListener = AdapterViewBindingAdapter.OnItemSelectedComponentListener(
            { _, _, position, _ ->
                    val count = customBinding.countSpinner.selectedItem.toString().toInt()
                    // The dates stay null and item stays "day" for a position outside 0 to 3.
                    var nextDate: String? = null
                    var nextDueDate: String? = null
                    var item = "day"

                    if (position == 0) {
                        customBinding.countUnit.text = LocaleProvider.getString("Day")
                        nextDate = startDateTime.plusDays(count).toString()
                        nextDueDate = dueDateTime.plusDays(count).toString()
                    } else if (position == 1) {
                        customBinding.countUnit.text = LocaleProvider.getString("Week")
                        nextDate = startDateTime.plusWeeks(count).toString()
                        nextDueDate = dueDateTime.plusWeeks(count).toString()
                        item = "week"
                    } else if (position == 2) {
                        customBinding.countUnit.text = LocaleProvider.getString("Month")
                        nextDate = startDateTime.plusMonths(count).toString()
                        nextDueDate = dueDateTime.plusMonths(count).toString()
                        item = "month"
                    } else if (position == 3) {
                        customBinding.countUnit.text = LocaleProvider.getString("Year")
                        nextDate = startDateTime.plusYears(count).toString()
                        nextDueDate = dueDateTime.plusYears(count).toString()
                        item = "year"
                    }

                    // The flag is not set on this path, so with count 1 and a false flag the
                    // preview for Weekly is the short "Repeat Weekly" title. Any count above 1, or
                    // an earlier count change that set the flag, gives the detailed one.
                    val title = getRecurringTitleHtml(nextDate, nextDueDate, item, count)
                    customBinding.summary.text = title?.fromHtml()
            }, { }, InverseBindingListener {})

        // The counts are the strings "1" to "30", so toInt on the selected item always gets
        // digits.
        val countList = (1..30).map { i -> i.toString() }
        val countAdapter = ArrayAdapter<String>(v.context, R.layout.item_spinner_recurring, countList)

        val countSpinner = customBinding.countSpinner
        countSpinner.adapter = countAdapter
        // On a count change it rebuilds the preview for the unit currently selected.
        countSpinner.onItemSelectedListener = AdapterViewBindingAdapter.OnItemSelectedComponentListener(
            { _, _, _, _ ->
                    val recurring = recurringSpinner.selectedItem.toString()
                    val count = countSpinner.selectedItem.toString().toInt()

                    // Once set here, the flag stays true until apply, a preset click or a new
                    // onCreate clears it.
                    isCustomRecurring = true

                    // The unit is matched by its localized label rather than its position, so the
                    // comparison depends on LocaleProvider returning the same strings used to fill
                    // the list.
                    if (recurring == LocaleProvider.getString("Daily")) {
                        val title = getRecurringTitleHtml(startDateTime.plusDays(count).toString(),
                                dueDateTime.plusDays(count).toString(), "day", count)
                        customBinding.summary.text = title?.fromHtml()
                    } else if (recurring == LocaleProvider.getString("Weekly")) {
                        val title = getRecurringTitleHtml(startDateTime.plusWeeks(count).toString(),
                                dueDateTime.plusWeeks(count).toString(), "week", count)
                        customBinding.summary.text = title?.fromHtml()
                    } else if (recurring == LocaleProvider.getString("Monthly")) {
                        val title = getRecurringTitleHtml(startDateTime.plusMonths(count).toString(),
                                dueDateTime.plusMonths(count).toString(), "month", count)
                        customBinding.summary.text = title?.fromHtml()
                    } else if (recurring == LocaleProvider.getString("Yearly")) {
                        val title = getRecurringTitleHtml(startDateTime.plusYears(count).toString(),
                                dueDateTime.plusYears(count).toString(), "year", count)
                        customBinding.summary.text = title?.fromHtml()
                    } }, { }, InverseBindingListener {})

        // A frameless dialog wraps the custom layout; its own cancel and apply buttons close it.
        val dialog = AlertDialogNoFrame.newInstance(v.context, customBinding.root)

        customBinding.cancel.setOnClickListener {
            dialog.dismiss()
        }

        customBinding.apply.setOnClickListener {
            val recurring = recurringSpinner.selectedItem.toString()
            // Both values are read at click time, so the event matches what the spinners show, not
            // the last preview.
            val count = countSpinner.selectedItem.toString().toInt()
            // The flag is set while building the title, so the title sent in the event uses the
            // same detailed format as the preview; other titles keep the short one.
            isCustomRecurring = true

            if (recurring == LocaleProvider.getString("Daily")) {
                val next = startDateTime.plusDays(count).toString()
                val nextDue = dueDateTime.plusDays(count).toString()
                val title = getRecurringTitleHtml(next, nextDue, "day", count)
                // Same event shape as the presets, but the interval is the chosen count.
                RxBus.default.send(RecurringEvent(title, "day", count, next, "active"))
            } else if (recurring == LocaleProvider.getString("Weekly")) {
                val next = startDateTime.plusWeeks(count).toString()
                val nextDue = dueDateTime.plusWeeks(count).toString()
                val title = getRecurringTitleHtml(next, nextDue, "week", count)
                RxBus.default.send(RecurringEvent(title, "week", count, next, "active"))
            } else if (recurring == LocaleProvider.getString("Monthly")) {
                val next = startDateTime.plusMonths(count).toString()
                val nextDue = dueDateTime.plusMonths(count).toString()
                val title = getRecurringTitleHtml(next, nextDue, "month", count)
                RxBus.default.send(RecurringEvent(title, "month", count, next, "active"))
            } else if (recurring == LocaleProvider.getString("Yearly")) {
                val next = startDateTime.plusYears(count).toString()
                val nextDue = dueDateTime.plusYears(count).toString()
                val title = getRecurringTitleHtml(next, nextDue, "year", count)
                RxBus.default.send(RecurringEvent(title, "year", count, next, "active"))
            }
            // Cleared after sending so later titles built elsewhere fall back to the short format
            // when every is 1.
            isCustomRecurring = false

            dialog.dismiss()
        }

        // Shown after both listeners are attached, so every selection the spinners report updates
        // the preview.
        dialog.show()
    }
}
