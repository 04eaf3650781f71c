/*
 * Holds the toggle state of a profile filter screen and turns each change into a
 * ProfileFilterEvent posted on the default RxBus. The all-time toggle posts an event with every
 * field null. The period, annual and quarter toggles store a localized period label, derive start
 * and due dates for the selected year through initDate, and post those dates with the label and
 * the list position. updateFilter must run before the year list has any entries: it builds the
 * list, picks a position and then clears the all-time toggle when a period was passed in. The year
 * dropdown reports back through two listeners, one for the chosen title and one for the position.
 */
package co.norrilin.performance.viewmodel.user.profile

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

import co.norrilin.performance.event.ProfileFilterEvent
import co.norrilin.performance.models.item.SimpleDropdownItem
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.DateUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.RxUtil
import co.norrilin.performance.util.listener.IntListener
import co.norrilin.performance.util.listener.StringListener

import java.text.SimpleDateFormat
import java.util.Locale

import org.joda.time.DateTime

/**
 * Viewmodel for profile filter
 */


class ItemProfileFilterViewModel constructor(
    quarterPeriod: String? = null,
    yearIdTemp: Int? = null
) {

    /**
     * True means no date range. Its subscriber uses the first callback it receives only to clear
     * isFirstOpen.
     */
    var filterAllTime: ObservableBoolean
    var filterPeriod: ObservableBoolean

    // Quarter Period Button
    var filterAnnual: ObservableBoolean
    var filterQ1: ObservableBoolean
    var filterQ2: ObservableBoolean
    var filterQ3: ObservableBoolean
    var filterQ4: ObservableBoolean

    // Filter By List : Year
    var filterByList: ObservableArrayList<SimpleDropdownItem>
    /**
     * Index into filterByList of the selected year, sent as the last field of every dated event.
     */
    var filterByPosition: ObservableInt

    // Variable for retrieve
    private var startDate: String? = null
    private var dueDate: String? = null
    private var quarterPeriod: String? = null // Annual, Q1, Q2, etc
    /**
     * Year text last reported by the dropdown; null until the first report.
     */
    private var filterBySelected: String? = null

    /**
     * Lets the all-time subscriber ignore its first callback; cleared on that callback whatever
     * its value.
     */
    private var isFirstOpen: Boolean

    // Use for avoid double fetches data
    private var isFromFilterPeriod: Boolean = false
    /**
     * Counts description callbacks received while a period is set; only the count reaching 2 posts
     * an event, and it is never reset.
     */
    private var periodCallbackCount: Int = 0
    /**
     * Position to restore in the year list; null means search for the current year.
     */
    private var yearIdTemp: Int? = null

    init {
        this.quarterPeriod = quarterPeriod
        this.yearIdTemp = yearIdTemp

        filterAllTime = ObservableBoolean(true)

        filterPeriod = ObservableBoolean()
        filterAnnual = ObservableBoolean()
        filterQ1 = ObservableBoolean()
        filterQ2 = ObservableBoolean()
        filterQ3 = ObservableBoolean()
        filterQ4 = ObservableBoolean()

        filterByList = ObservableArrayList()
        filterByPosition = ObservableInt()
        isFirstOpen = true

        RxUtil.toObservable(filterAllTime).subscribe({
            // Skipping the first callback keeps construction from posting an all-time event. Every
            // later switch to true posts one with all fields null, and a switch to false posts
            // nothing here.
            if (it && !isFirstOpen) {
                RxBus.getDefault().send(ProfileFilterEvent(null, null, null, null))
            }
            isFirstOpen = false
        }, { it.printStackTrace() })


        // Turning the period filter on defaults to Annual and posts at once. It then raises
        // filterAnnual with isFromFilterPeriod set, so the annual subscriber does not post the
        // same event a second time.
        RxUtil.toObservable(filterPeriod).subscribe({
            if (it) {
                this@ItemProfileFilterViewModel.quarterPeriod = LocaleProvider.getString("Annual")
                initDate()
                RxBus.getDefault().send(
                    ProfileFilterEvent(
                        startDate,
                        dueDate,
                        this@ItemProfileFilterViewModel.quarterPeriod,
                        filterByPosition.get()
                    )
                )
                isFromFilterPeriod = true
                filterAnnual.set(true)
            }
        }, { it.printStackTrace() })

        RxUtil.toObservable(filterAnnual).subscribe({
            // Posts only for a direct annual selection; when the callback comes from the period
            // subscriber, the flag suppresses it.
            if (it && !isFromFilterPeriod) {
                this@ItemProfileFilterViewModel.quarterPeriod = LocaleProvider.getString("Annual")
                initDate()
                RxBus.getDefault().send(
                    ProfileFilterEvent(
                        startDate,
                        dueDate,
                        this@ItemProfileFilterViewModel.quarterPeriod,
                        filterByPosition.get()
                    )
                )
            }
            // Reset on every callback, true or false, so the suppression covers one callback only.
            isFromFilterPeriod = false
        }, { it.printStackTrace() })

        RxUtil.toObservable(filterQ1).subscribe({
            if (it) {
                this@ItemProfileFilterViewModel.quarterPeriod = LocaleProvider.getString("Q1")
                initDate()
                RxBus.getDefault().send(
                    ProfileFilterEvent(
                        startDate,
                        dueDate,
                        this@ItemProfileFilterViewModel.quarterPeriod,
                        filterByPosition.get()
                    )
                )
                // Clears the flag left by the period subscriber; the Q2 to Q4 subscribers do not
                // touch it.
                isFromFilterPeriod = false
            }
        }, { it.printStackTrace() })

        // Same flow as Q1 with the Q2 label; initDate maps it to April 1 through June 30 of the
        // selected year.
        RxUtil.toObservable(filterQ2).subscribe({
            if (it) {
                this@ItemProfileFilterViewModel.quarterPeriod = LocaleProvider.getString("Q2")
                initDate()
                RxBus.getDefault().send(
                    ProfileFilterEvent(
                        startDate,
                        dueDate,
                        this@ItemProfileFilterViewModel.quarterPeriod,
                        filterByPosition.get()
                    )
                )
            }
        }, { it.printStackTrace() })

        RxUtil.toObservable(filterQ3).subscribe({
            if (it) {
                this@ItemProfileFilterViewModel.quarterPeriod = LocaleProvider.getString("Q3")
                initDate()
                RxBus.getDefault().send(
                    ProfileFilterEvent(
                        startDate,
                        dueDate,
                        this@ItemProfileFilterViewModel.quarterPeriod,
                        filterByPosition.get()
                    )
                )
            }
        }, { it.printStackTrace() })

        RxUtil.toObservable(filterQ4).subscribe({
            if (it) {
                this@ItemProfileFilterViewModel.quarterPeriod = LocaleProvider.getString("Q4")
                initDate()
                RxBus.getDefault().send(
                    ProfileFilterEvent(
                        startDate,
                        dueDate,
                        this@ItemProfileFilterViewModel.quarterPeriod,
                        filterByPosition.get()
                    )
                )
            }
        }, { it.printStackTrace() })
    }

    /**
     * Exposes the callback the dropdown uses to report the chosen year's title.
     */
    fun getFilterByListenerDescription(): StringListener {
        return filterByListenerDescription
    }

    private val filterByListenerDescription = StringListener { text ->
        filterBySelected = text
        initDate()
        // With a period set, the first callback only updates the dates and the second also posts
        // an event. A third or later callback updates the dates without posting, and without a
        // period nothing is counted.
        if (this@ItemProfileFilterViewModel.quarterPeriod != null) {
            periodCallbackCount++
            if (periodCallbackCount == 2) {
                RxBus.getDefault().send(
                    ProfileFilterEvent(
                        startDate,
                        dueDate,
                        this@ItemProfileFilterViewModel.quarterPeriod,
                        filterByPosition.get()
                    )
                )
            }
        }
    }


    /**
     * Order matters: the position search reads filterByList, so the list is built first, and the
     * all-time toggle is cleared only after the position is in place.
     */
    private fun initFilter() {
        initSortByList()
        initYearFilterTemp()
        initQuarterPeriod()
    }

    /**
     * Replaces both stored values, null included, then rebuilds the list, the position and the
     * toggles.
     */
    fun updateFilter(quarterPeriod: String? = null, yearIdTemp: Int? = null) {
        this.quarterPeriod = quarterPeriod
        this.yearIdTemp = yearIdTemp
        initFilter()
    }


    /**
     * A null period leaves the all-time toggle unchanged; a non-null one turns it off but selects
     * no quarter toggle itself.
     */
    private fun initQuarterPeriod() {
        if (quarterPeriod != null) {
            filterAllTime.set(false)
        }
    }

    private fun initYearFilterTemp() {
        if (yearIdTemp != null) {
            // A given id is used directly as the position.
            filterByPosition.set(yearIdTemp!!)
        } else {
            run {
                // Falls back to the first entry when the current year is not listed
                var index = 0
                var position = 0
                for (i in filterByList.indices) {
                    // Titles are compared with the current year as text. When the list was built
                    // with next_year, the current year sits at index 1, so position becomes 1.
                    if (filterByList[i]!!.title == DateTime.now().year.toString()) {
                        position = index
                    }
                    index++
                }
                filterByPosition.set(position)
            }
        }
    }

    /**
     * Fills the dropdown with at most five years, newest first, from the current year (plus one
     * with next_year) down to the year of the configured start date. For example, with next_year
     * set and a start date one year before the current year Y, the list is Y+1, Y, Y-1 with ids 0,
     * 1, 2. If the start year lies after the newest year, the list stays empty.
     */
    private fun initSortByList() {
        filterByList.clear()
        // Parsed as yyyy-MM-dd; text in another form makes SimpleDateFormat.parse throw
        // ParseException.
        val viewSettingStartDate = PrefShareUtil.getConfig().startDate
        val yearInt = DateUtil.getYearInt(
            SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            ).parse(viewSettingStartDate)
        )

        var year: Int = DateTime.now().year

        val timeFilterOptions = PrefShareUtil.getConfig().getTimeFilterOptions()
        if (timeFilterOptions.isNotEmpty() && timeFilterOptions.contains("next_year")) {
            year++
        }

        var index = 0
        if (year >= yearInt) {
            // The pre-increment runs the body for index 1 to 5, so the ids, index minus one, run
            // from 0 to 4.
            while (++index <= 5) {
                filterByList.add(
                    SimpleDropdownItem().setId(index - 1).setTitle(year.toString())
                )
                // Stops as soon as the start year has been added, even before five entries.
                if (year == yearInt) {
                    break
                } else {
                    year--
                }
            }
        }
    }

    /**
     * Writes startDate and dueDate from the selected year and the period label. Labels must match
     * LocaleProvider strings exactly, and a label matching none leaves both dates at their
     * previous values.
     */
    private fun initDate() {
        // Before any dropdown report, the current year is used; a non-numeric title would make
        // toInt throw NumberFormatException.
        if (filterBySelected == null) {
            filterBySelected = DateTime.now().year.toString()
        }
        if (filterBySelected != null && quarterPeriod != null) {
            if (quarterPeriod!!.equals(LocaleProvider.getString("Annual"), ignoreCase = false)) {
                startDate = DateUtil.onSetIsoStartDate(filterBySelected!!.toInt(), 1, 1)
                dueDate = DateUtil.onSetIsoDueDate(filterBySelected!!.toInt(), 12, 31)
            } else if (quarterPeriod!!.equals(LocaleProvider.getString("Q1"), ignoreCase = false)) {
                startDate = DateUtil.onSetIsoStartDate(filterBySelected!!.toInt(), 1, 1)
                dueDate = DateUtil.onSetIsoDueDate(filterBySelected!!.toInt(), 3, 31)
            } else if (quarterPeriod!!.equals(
                    LocaleProvider.getString("Q2"),
                    ignoreCase = false
                )
            ) {
                startDate = DateUtil.onSetIsoStartDate(filterBySelected!!.toInt(), 4, 1)
                dueDate = DateUtil.onSetIsoDueDate(filterBySelected!!.toInt(), 6, 30)
            } else if (quarterPeriod!!.equals(
                    LocaleProvider.getString("Q3"),
                    ignoreCase = false
                )
            ) {
                startDate = DateUtil.onSetIsoStartDate(filterBySelected!!.toInt(), 7, 1)
                dueDate = DateUtil.onSetIsoDueDate(filterBySelected!!.toInt(), 9, 30)
            } else if (quarterPeriod!!.equals(
                    LocaleProvider.getString("Q4"),
                    ignoreCase = false
                )
            ) {
                startDate = DateUtil.onSetIsoStartDate(filterBySelected!!.toInt(), 10, 1)
                dueDate = DateUtil.onSetIsoDueDate(filterBySelected!!.toInt(), 12, 31)
            }
        }
    }

    fun getFilterByListener(): IntListener {
        return filterByListener
    }

    /**
     * Replaces the default listener, so the replacement decides whether filterByPosition is
     * updated.
     */
    fun setFilterByListener(filterByListener: IntListener) {
        this.filterByListener = filterByListener
    }

    /**
     * The default listener copies each non-null position into filterByPosition and ignores null.
     */
    private var filterByListener: IntListener = IntListener { integer ->
        integer?.let {
            filterByPosition.set(it)
        }
    }
}
