/*
 * Shows a due date or start date picker bound to DatePickerViewModel and reports the chosen range
 * on RxBus as a DatePickerEvent rather than as an activity result. onCreate seeds the view model
 * from intent extras and installs three quick-pick handlers. The menu's OK text view sends the
 * view model's ISO-8601 dates. Each of these paths sends one event and then finishes, and
 * startActivity in the companion builds the matching intent.
 */
package co.norrilin.performance.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityDatePickerBinding
import co.norrilin.performance.event.DatePickerEvent
import co.norrilin.performance.ext.endOfDay
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.DatePickerViewModel
import org.joda.time.DateTime

class DatePickerActivity : BaseActivity() {

    private lateinit var menuAssign: MenuItem
    lateinit var viewModel: DatePickerViewModel
    lateinit var binding: ActivityDatePickerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_date_picker)

        // The view model comes from ViewModelProviders, so its state is kept across configuration
        // changes of this activity.
        viewModel = ViewModelProviders.of(this).get(DatePickerViewModel::class.java)
        binding.viewModel = viewModel

        // Missing extras arrive as null, and the setters receive them unchanged.
        viewModel.setStartDate(intent.getStringExtra(START_DATE))
        viewModel.setDueDate(intent.getStringExtra(DUE_DATE))
        viewModel.setParentStartDate(intent.getStringExtra(PARENT_START_DATE))
        viewModel.setParentDueDate(intent.getStringExtra(PARENT_DUE_DATE))

        // Switches the screen to editing the start date; without the flag the view model's own
        // defaults decide what shows.
        if(intent.getBooleanExtra(SHOW_START_DATE, false)) {
            viewModel.showDueDate.set(false)
            viewModel.showStartDate.set(true)
        }

        viewModel.onClickTomorrow = View.OnClickListener {
            // Start is always now; due is now plus one day passed through endOfDay, so tapped on
            // Monday at 10:00 it sends Monday 10:00 and the end of Tuesday.
            RxBus.default.send(DatePickerEvent(DateTime.now().toString(),
                DateTime.now().plusDays(1).endOfDay().toString()))
            finish()
        }

        viewModel.onClickNextWeek = View.OnClickListener {
            RxBus.default.send(DatePickerEvent(DateTime.now().toString(),
                DateTime.now().plusWeeks(1).endOfDay().toString()))
            finish()
        }

        viewModel.onClickNextMonth = View.OnClickListener {
            RxBus.default.send(DatePickerEvent(DateTime.now().toString(),
                DateTime.now().plusMonths(1).endOfDay().toString()))
            finish()
        }

        title = ""
        setAsChildActivity()
        setHomeUpIndicatorWithCrossIcon()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_textview, menu)
        // menuAssign is only set here, so it must not be read before the options menu has been
        // created.
        menuAssign = menu.findItem(R.id.action_textview)

        menuAssign.actionView.apply {
            // The action view of action_textview must be a TextView, or this cast throws.
            this as TextView
            this.text = LocaleProvider.getString("OK")
            this.setOnClickListener {
                // String templates turn a null date into the text "null" inside the event.
                RxBus.default.send(DatePickerEvent("${viewModel.startDateIso8601.get()}",
                    "${viewModel.dueDateIso8601.get()}"))
                finish()
            }
        }

        return true
    }

    companion object {
        const val START_DATE = "startDate"
        const val DUE_DATE = "dueDate"
        const val PARENT_START_DATE = "parentStartDate"
        const val PARENT_DUE_DATE = "parentDueDate"
        const val SHOW_START_DATE = "showStartDate"

        fun startActivity(context: Context, startDate: String?, dueDate: String?,
                          parentStartDate: String?, parentDueDate: String?, showStartDate: Boolean = false) {
            context.startActivity(Intent(context, DatePickerActivity::class.java)
                .apply {
                    putExtra(START_DATE, startDate)
                    putExtra(SHOW_START_DATE, showStartDate)
                    putExtra(DUE_DATE, dueDate)
                    putExtra(PARENT_START_DATE, parentStartDate)
                    putExtra(PARENT_DUE_DATE, parentDueDate)
                })
        }
    }
}
