/*
 * Configures a MaterialCalendarView from string bindings. ISO date strings are parsed with Joda
 * DateTime to set the minimum, maximum and selected dates, and each selected day is reported back
 * as a DateTime string.
 */
package co.norrilin.performance.util.binding

import androidx.databinding.BindingAdapter
import co.norrilin.performance.util.listener.StringListener
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import org.joda.time.DateTime

object CalendarViewBinding {
    @BindingAdapter(value = ["dynamicHeightEnable", "minDate", "maxDate", "selectedDate", "onDateChangedListener"], requireAll = false)
    @JvmStatic
    fun bindCalendar(
        view: MaterialCalendarView,
        dynamicHeight:Boolean = true,
        minDate: String?,
        maxDate: String?,
        selectedDate: String?,
        listener: StringListener?
    ) {

        view.setDynamicHeightEnabled(dynamicHeight)
        if (listener != null) {
            // Only selection events are forwarded, so deselecting a day gives no callback. The
            // listener is attached only when one is bound.
            view.setOnDateChangedListener(object : OnDateSelectedListener {
                override fun onDateSelected(
                    widget: MaterialCalendarView,
                    date: CalendarDay,
                    selected: Boolean
                ) {
                    if (selected) listener.listen(DateTime(date.date).toString())
                }
            })
        }
        // Each bound limit is applied in its own state edit and commit. A missing limit leaves the
        // current one unchanged, and a string that DateTime.parse cannot read throws.
        if (minDate != null) view.state().edit().setMinimumDate(DateTime.parse(minDate).toDate()).commit()
        if (maxDate != null) view.state().edit().setMaximumDate(DateTime.parse(maxDate).toDate()).commit()
        if (selectedDate != null) view.setSelectedDate(DateTime.parse(selectedDate).toDate())
    }

}
