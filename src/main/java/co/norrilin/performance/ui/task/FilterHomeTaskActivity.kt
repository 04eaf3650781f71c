/*
 * Lets the user choose which home tasks to show (reviewed, completed, others) and set a year,
 * period and date range, then saves these choices into PrefShareUtil. The screen is opened through
 * the companion startActivity, which stores whether the status section should show. onCreate reads
 * that flag, binds a new FilterHomeTaskViewModel and restores the checkboxes from the saved flags.
 * Tapping the Apply text in the toolbar runs applyFilter, which writes the settings, closes the
 * screen and posts a HomeApplyFilterEvent on RxBus so listeners can reload. Checkbox changes only
 * recolor the Apply text.
 */
package co.norrilin.performance.ui.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.databinding.ActivityFilterHomeTaskBinding
import co.norrilin.performance.event.HomeApplyFilterEvent
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.viewmodel.task.FilterHomeTaskViewModel

class FilterHomeTaskActivity : BaseActivity() {

    private lateinit var binding: ActivityFilterHomeTaskBinding
    private lateinit var viewModel: FilterHomeTaskViewModel
    /**
     * Text view from the toolbar menu action that acts as the Apply button; it stays null until
     * onCreateOptionsMenu runs, so every use goes through safe calls.
     */
    private var applyMenu: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_filter_home_task)
        this.viewModel = FilterHomeTaskViewModel()
        this.binding.viewModel = viewModel

        title = LocaleProvider.getString("Filter")

        setAsChildActivity()
        initComboBoxEvent()

        // A null flag is skipped and the view model's default stays; a true or false flag is
        // copied as it is.
        isStatusVisible?.let {
            if (!it) {
                viewModel.isStatusContainerVisible.set(it)
            } else {
                viewModel.isStatusContainerVisible.set(it)
            }
        }

        // The listeners are already attached here, so restoring a saved state can fire
        // onChangeCheckBox.
        binding.cbReviewed.isChecked = PrefShareUtil.isHomeShowReviewed
        binding.cbCompleted.isChecked = PrefShareUtil.isHomeShowCompleted
        binding.cbOthers.isChecked = PrefShareUtil.isHomeShowOthers
    }

    private fun initComboBoxEvent() {
        binding.cbReviewed.setOnCheckedChangeListener { _, _ -> onChangeCheckBox() }
        binding.cbCompleted.setOnCheckedChangeListener { _, _ -> onChangeCheckBox() }
        binding.cbOthers.setOnCheckedChangeListener { _, _ -> onChangeCheckBox() }
    }

    private fun applyFilter() {
        val objectives = ArrayList<String>()
        // When no category is checked, nothing is saved or tracked and the screen stays open.
        if (!binding.cbReviewed.isChecked && !binding.cbCompleted.isChecked &&
            !binding.cbOthers.isChecked
        ) {
            return
        }
        AnalyticProvider.trackViewOption(
            binding.cbReviewed.isChecked,
            binding.cbCompleted.isChecked, binding.cbOthers.isChecked
        )

        PrefShareUtil.homeFilterYear = viewModel.filterBySelected.get()

        // If the view model reports no quarter period, the saved period is cleared. Otherwise the
        // first set flag, checked in the order Annual, Q1 to Q4, picks a localized label, and the
        // old value is kept if no flag is set.
        if (viewModel.getQuarterPeriod() == null) {
            PrefShareUtil.homeFilterPeriod = null
        } else {
            when {
                viewModel.filterAnnual.get() -> PrefShareUtil.homeFilterPeriod =
                        LocaleProvider.getString("Annual")
                viewModel.filterQ1.get() -> PrefShareUtil.homeFilterPeriod =
                        LocaleProvider.getString("Q1")
                viewModel.filterQ2.get() -> PrefShareUtil.homeFilterPeriod =
                        LocaleProvider.getString("Q2")
                viewModel.filterQ3.get() -> PrefShareUtil.homeFilterPeriod =
                        LocaleProvider.getString("Q3")
                viewModel.filterQ4.get() -> PrefShareUtil.homeFilterPeriod =
                        LocaleProvider.getString("Q4")
            }
        }

        PrefShareUtil.homeFilterStartDate = viewModel.getStartDate()
        PrefShareUtil.homeFilterDueDate = viewModel.getDueDate()

        // Each block saves one checkbox and adds its key, so checking completed and others builds
        // [completed, others], the list text later sent to analytics.
        binding.cbCompleted.apply {
            PrefShareUtil.isHomeShowCompleted = this.isChecked
            if (this.isChecked) {
                objectives.add("completed")
            }
        }

        binding.cbReviewed.apply {
            PrefShareUtil.isHomeShowReviewed = this.isChecked
            if (this.isChecked) {
                objectives.add("reviewed")
            }
        }

        binding.cbOthers.apply {
            PrefShareUtil.isHomeShowOthers = this.isChecked
            if (this.isChecked) {
                objectives.add("others")
            }
        }
        // The event is posted only after every preference is written, so receivers read the new
        // values.
        finish()
        RxBus.getDefault().send(HomeApplyFilterEvent())

        // The period is the lowercased saved label, or none when no quarter period applies; the
        // year is the lowercased saved year.
        AnalyticProvider.trackFilterObjective(
            if (viewModel.getQuarterPeriod() == null) {
                "none"
            } else {
                PrefShareUtil.homeFilterPeriod!!.toLowerCase()
            },
            objectives.toString(),
            PrefShareUtil.homeFilterYear!!.toLowerCase()
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_textview, menu)
        applyMenu = menu?.findItem(R.id.action_textview)?.actionView as TextView
        applyMenu?.text = LocaleProvider.getString("Apply")
        applyMenu?.setOnClickListener { applyFilter() }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Tints Apply with the accent color while any category is checked and with the divider color
     * when none is, matching applyFilter's refusal to run with nothing checked.
     */
    private fun onChangeCheckBox() {
        if (binding.cbCompleted.isChecked || binding.cbReviewed.isChecked ||
            binding.cbOthers.isChecked
        ) {
            applyMenu?.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        } else {
            applyMenu?.setTextColor(ContextCompat.getColor(this, R.color.dividerColor))
        }
    }

    companion object {
        // Set by startActivity and read when the screen is created
        private var isStatusVisible: Boolean? = false

        /**
         * The flag is kept in the companion, not in the Intent; isStatus is true when the caller
         * omits it.
         */
        fun startActivity(context: Context, isStatus: Boolean = true) {
            context.startActivity(Intent(context, FilterHomeTaskActivity::class.java))
            isStatusVisible = isStatus
        }
    }
}
