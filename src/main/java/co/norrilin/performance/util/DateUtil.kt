/*
 * Builds ISO-8601 day-bound strings with Joda-Time and uses them for current-year and
 * current-quarter ranges. Quarter bounds come from a Calendar set to now, then split back into
 * year, 1-based month and day for onSetIsoStartDate and onSetIsoDueDate. It also picks a localized
 * quarter label and formats second-based timestamps.
 */
package co.norrilin.performance.util

import co.norrilin.performance.ext.endOfDay
import co.norrilin.performance.ext.startOfDay
import co.norrilin.performance.provider.LocaleProvider
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime

object DateUtil {

    // [START on_set Iso date]
    fun onSetIsoStartDate(year: Int, monthOfYear: Int, dayOfMonth: Int): String {
        // Joda months run 1 to 12, and a day the month lacks, such as 31 for April, makes
        // withDayOfMonth throw.
        return DateTime().withYear(year)
            .withMonthOfYear(monthOfYear)
            .withDayOfMonth(dayOfMonth)
            .startOfDay()
            .toString()
    }

    fun onSetIsoDueDate(year: Int, monthOfYear: Int, dayOfMonth: Int): String {
        return DateTime().withYear(year)
            .withMonthOfYear(monthOfYear)
            .withDayOfMonth(dayOfMonth)
            .endOfDay()
            .toString()
    }
    // [END on_set Iso date]

    //  current year
    fun getYearStartDate(): String {
        return onSetIsoStartDate(getYearInt(Date()), 1, 1)
    }

    //  current year
    fun getYearEndDate(): String {
        return onSetIsoDueDate(getYearInt(Date()), 12, 31)
    }

    fun getCurrentQuarter(): String {
        val calendar: Calendar = Calendar.getInstance()
        val month: Int = calendar.get(Calendar.MONTH)

        // Calendar.MONTH is 0-based, so month 7 (August) falls in 6..8 and gives the Q3 label.
        return when (month) {
            in 0..2 -> LocaleProvider.getString("Q1")
            in 3..5 -> LocaleProvider.getString("Q2")
            in 6..8 -> LocaleProvider.getString("Q3")
            else -> LocaleProvider.getString("Q4")
        }
    }

    // Formats this timestamp, given in seconds
    fun Long.convertDateModified(format: String = "yyyy-MM-dd'T'HH:mm:ss'Z'Z"): String {
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        // Date takes milliseconds, hence the factor of 1000; the default pattern writes a literal
        // Z and then the numeric zone offset.
        return sdf.format(Date(this * 1000))
    }

    //  current year
    fun getYearStartDate(year: Int? = getYearInt(Date())): String {
        // A call with no argument resolves to the parameterless overload above, so here only an
        // explicit null falls back to the current year.
        return onSetIsoStartDate(year ?: getYearInt(Date()), 1, 1)
    }

    //  current year
    fun getYearEndDate(year: Int? = getYearInt(Date())): String {
        return onSetIsoDueDate(year ?: getYearInt(Date()), 12, 31)
    }

    val quarterStartDate : String get() {
        val firstDayOfQuarter = getFirstDayOfQuarter()
        return onSetIsoStartDate(getYearInt(firstDayOfQuarter), getMonthOfYearInt(firstDayOfQuarter), getDayOfMonthInt(firstDayOfQuarter))
    }

    val quarterDueDate : String get() {
        val lastDayOfQuarter = getLastDayOfQuarter()
        return onSetIsoDueDate(getYearInt(lastDayOfQuarter), getMonthOfYearInt(lastDayOfQuarter), getDayOfMonthInt(lastDayOfQuarter))
    }

    fun getDayOfMonthInt(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    fun getMonthOfYearInt(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Adding 1 turns Calendar's 0-based month into the 1-based month that onSetIsoStartDate
        // and onSetIsoDueDate expect.
        return calendar.get(Calendar.MONTH) + 1
    }

    fun getYearInt(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar.get(Calendar.YEAR)
    }

    fun getFirstDayOfQuarter(): Date {
        val now = Calendar.getInstance()
        val time = now.time
        val cal = Calendar.getInstance()
        cal.time = time
        // The day is set to 1 before the month changes, so a lenient Calendar cannot roll over;
        // May 31 moved to April would otherwise become May 1.
        cal[Calendar.DAY_OF_MONTH] = 1
        // Integer division snaps to the quarter's first month: August is 7, and 7 / 3 * 3 = 6,
        // which is July.
        cal[Calendar.MONTH] = cal[Calendar.MONTH] / 3 * 3
        return cal.time
    }

    fun getLastDayOfQuarter(): Date {
        val now = Calendar.getInstance()
        val time = now.time
        val cal = Calendar.getInstance()
        cal.time = time
        cal[Calendar.DAY_OF_MONTH] = 1
        // Adding 2 picks the quarter's last month, e.g. 8 for September, whose actual maximum day
        // is then 30.
        cal[Calendar.MONTH] = cal[Calendar.MONTH] / 3 * 3 + 2
        cal[Calendar.DAY_OF_MONTH] = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        return cal.time
    }

}
