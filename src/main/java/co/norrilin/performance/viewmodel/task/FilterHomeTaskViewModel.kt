/*
 * Holds the state of the home task filter: a year picked from a dropdown and, for a specific year,
 * one period (Annual or a quarter), from which ISO start and due date strings are derived. Initial
 * flags and the selected year come from stored preferences and config. The year listener and the
 * period flag subscriptions both update quarterPeriod and then call initDate, so startDate and
 * dueDate are recomputed after each such change. The year list is built once, at the end of init.
 */
package co.norrilin.performance.viewmodel.task

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import co.norrilin.performance.models.item.SimpleDropdownItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.DateUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxUtil
import co.norrilin.performance.util.listener.StringListener

import java.text.SimpleDateFormat
import java.util.Locale

import org.joda.time.DateTime

class FilterHomeTaskViewModel : ViewModel() {
    /**
     * Holds a localized period label, not a code; initDate matches it against LocaleProvider
     * strings, and any other text clears both dates.
     */
    private var quarterPeriod: String? = null
    /**
     * Set by initDate to ISO strings from DateUtil, or to null when no period applies; the setters
     * below write them without that derivation.
     */
    private var startDate: String? = null
    private var dueDate: String? = null
    fun getQuarterPeriod(): String? {
        return quarterPeriod
    }

    fun setQuarterPeriod(quarterPeriod: String?) {
        this.quarterPeriod = quarterPeriod
    }

    fun getStartDate(): String? {
        return startDate
    }

    fun setStartDate(startDate: String?) {
        this.startDate = startDate
    }

    fun getDueDate(): String? {
        return dueDate
    }

    fun setDueDate(dueDate: String?) {
        this.dueDate = dueDate
    }

    // Period options are shown only when a specific year is selected
    var filterPeriod = ObservableBoolean(PrefShareUtil.homeFilterYear != LocaleProvider.getString("All time"))
    /**
     * Each period flag starts true only when the saved period equals its localized label.
     */
    var filterAnnual = ObservableBoolean(PrefShareUtil.homeFilterPeriod == LocaleProvider.getString("Annual"))
    var filterQ1 = ObservableBoolean(PrefShareUtil.homeFilterPeriod == LocaleProvider.getString("Q1"))
    var filterQ2 = ObservableBoolean(PrefShareUtil.homeFilterPeriod == LocaleProvider.getString("Q2"))
    var filterQ3 = ObservableBoolean(PrefShareUtil.homeFilterPeriod == LocaleProvider.getString("Q3"))
    var filterQ4 = ObservableBoolean(PrefShareUtil.homeFilterPeriod == LocaleProvider.getString("Q4"))
    /**
     * Assigned in initSortByList, which runs at the end of init, so it is filled once construction
     * finishes.
     */
    lateinit var filterByList: ObservableArrayList<SimpleDropdownItem>
    /**
     * Holds the selected dropdown title, either the localized "All time" or a year as text;
     * initDate parses the year with Integer.valueOf.
     */
    var filterBySelected = ObservableField(PrefShareUtil.homeFilterYear)
    var isStatusContainerVisible = ObservableBoolean()
    /**
     * True when the configured time filter options do not contain "annual".
     */
    var isHideAnnual = ObservableBoolean(!PrefShareUtil.getConfig().getTimeFilterOptions().contains("annual"))

    // "All time" followed by at most five years, newest first, down to the configured start year
    private fun initSortByList() {
        // The config start date must be in yyyy-MM-dd form, or parse throws ParseException; only
        // its year is used, as the lower bound.
        val startDate = PrefShareUtil.getConfig().getStartDate()
        val yearStart = DateUtil.getYearInt(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(startDate))
        val time = DateTime.now()
        var year = time.getYear()

        val timeFilterOptions = PrefShareUtil.getConfig().getTimeFilterOptions()
        // With the "next_year" option the list starts one year after the current year.
        if (!timeFilterOptions.isEmpty() && timeFilterOptions.contains("next_year")) {
            year = year + 1
        }

        filterByList = ObservableArrayList()
        filterByList.add(SimpleDropdownItem().setId(1).setTitle(LocaleProvider.getString("All time")))
        // i counts the years added and caps them at five; valDefault hands out ids, 1 for "All
        // time" and 2 upward for years.
        var i = 0

        var valDefault = 1
        // Example: current year Y, next_year set, start year Y-6: the entries are Y+1 down to Y-3
        // with ids 2 to 6, then i reaches 6 and the loop breaks. If the start year is later than
        // the top year, only "All time" is added.
        while (year >= yearStart) {
            i = i + 1
            if (i > 5) {
                break
            }

            filterByList.add(SimpleDropdownItem().setId(++valDefault).setTitle(year.toString()))
            if (year == yearStart) {
                break
            }
            year = year - 1
        }
    }

    /**
     * Maps quarterPeriod to the first and last day of that range in the selected year; for
     * example, Q2 gives April 1 to June 30. A null or unmatched label sets both dates to null. Any
     * matched label needs filterBySelected to hold a numeric year.
     */
    private fun initDate() {
        if (quarterPeriod == LocaleProvider.getString("Annual")) {
            startDate = DateUtil.onSetIsoStartDate(Integer.valueOf(filterBySelected.get()), 1, 1)
            dueDate = DateUtil.onSetIsoDueDate(Integer.valueOf(filterBySelected.get()), 12, 31)
        } else if (quarterPeriod == LocaleProvider.getString("Q1")) {
            startDate = DateUtil.onSetIsoStartDate(Integer.valueOf(filterBySelected.get()), 1, 1)
            dueDate = DateUtil.onSetIsoDueDate(Integer.valueOf(filterBySelected.get()), 3, 31)
        } else if (quarterPeriod == LocaleProvider.getString("Q2")) {
            startDate = DateUtil.onSetIsoStartDate(Integer.valueOf(filterBySelected.get()), 4, 1)
            dueDate = DateUtil.onSetIsoDueDate(Integer.valueOf(filterBySelected.get()), 6, 30)
        } else if (quarterPeriod == LocaleProvider.getString("Q3")) {
            startDate = DateUtil.onSetIsoStartDate(Integer.valueOf(filterBySelected.get()), 7, 1)
            dueDate = DateUtil.onSetIsoDueDate(Integer.valueOf(filterBySelected.get()), 9, 30)
        } else if (quarterPeriod == LocaleProvider.getString("Q4")) {
            startDate = DateUtil.onSetIsoStartDate(Integer.valueOf(filterBySelected.get()), 10, 1)
            dueDate = DateUtil.onSetIsoDueDate(Integer.valueOf(filterBySelected.get()), 12, 31)
        } else {
            startDate = null
            dueDate = null
        }
    }

    /**
     * Receives the chosen dropdown title. "All time" drops the period. A year shows the periods
     * and falls back to Annual only when no period is set, so a chosen quarter carries over to the
     * new year. Dates are recomputed in both cases.
     */
    val filterByListenerDescription: StringListener = object : StringListener {
            override fun listen(value: String?) {
                filterBySelected.set(value)
                if (value == LocaleProvider.getString("All time")) {
                    quarterPeriod = null
                    filterPeriod.set(false)
                } else {
                    filterPeriod.set(true)
                    if (quarterPeriod == null) {
                        filterAnnual.set(true)
                        setQuarterPeriod(LocaleProvider.getString("Annual"))
                    }
                }
                initDate()
            }

        }

    /**
     * When a true value arrives for a period flag, its label becomes quarterPeriod and the dates
     * are recomputed; a false value leaves quarterPeriod unchanged.
     */
    init {
        RxUtil.toObservable(filterAnnual).subscribe({ value ->
            if (value) {
                setQuarterPeriod(LocaleProvider.getString("Annual"))
                initDate()
            }
            filterAnnual.set(value)
        }, { t -> t.printStackTrace() })

        RxUtil.toObservable(filterQ1).subscribe({ value ->
            if (value) {
                setQuarterPeriod(LocaleProvider.getString("Q1"))
                initDate()
            }
            filterQ1.set(value)
        }, { t -> t.printStackTrace() })

        RxUtil.toObservable(filterQ2).subscribe({ value ->
            if (value) {
                setQuarterPeriod(LocaleProvider.getString("Q2"))
                initDate()
            }
            filterQ2.set(value)
        }, { t -> t.printStackTrace() })

        RxUtil.toObservable(filterQ3).subscribe({ value ->
            if (value) {
                setQuarterPeriod(LocaleProvider.getString("Q3"))
                initDate()
            }
            filterQ3.set(value)
        }, { t -> t.printStackTrace() })

        RxUtil.toObservable(filterQ4).subscribe({ value ->
            if (value) {
                setQuarterPeriod(LocaleProvider.getString("Q4"))
                initDate()
            }
            filterQ4.set(value)
        }, { t -> t.printStackTrace() })
        // Runs after the subscriptions are set up and fills filterByList.
        initSortByList()
    }
}
