/*
 * Collects a metric's initial and target values for a goal or task and hands the choice back over
 * RxBus as a SelectMetricEvent. The caller passes the starting state through intent extras built
 * by startActivity, and onCreate turns them into a CreateMetricViewModel. The view model reports
 * whether the form can be submitted through the submittable callback, which toggles the toolbar
 * action created in onCreateOptionsMenu. Tapping that action runs onClickAddMetric, which
 * validates the values, may ask for confirmation, then posts the event and closes the screen.
 */
package co.norrilin.performance.ui.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityCreateMetricBinding
import co.norrilin.performance.event.SelectMetricEvent
import co.norrilin.performance.ext.clearNumberFormat
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.viewmodel.task.CreateMetricViewModel
import co.norrilin.performance.widget.SnackBar

class CreateMetricActivity : BaseActivity() {

    /**
     * Holds the id the screen was opened with, and is NO_METRIC_ID (-1) when the caller passed
     * none; onClickAddMetric compares it with the view model's current id to detect a changed
     * metric.
     */
    private var metricId: Int? = null
    private var addMenuItem: TextView? = null
    /**
     * Starts true so the action is enabled if the view model never reports submittability before
     * the menu is built.
     */
    private var lastSubmittable: Boolean = true
    private var isHasAParent: Boolean = false
    private var isEditMode: Boolean = false
    private var isGoal: Boolean = false

    private lateinit var viewModel: CreateMetricViewModel
    private lateinit var binding: ActivityCreateMetricBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_metric)

        metricId = intent.getIntExtra(EXTRA_METRIC_ID, NO_METRIC_ID)

        val initialValue = intent.getStringExtra(EXTRA_INITIAL_VALUE)
        val targetValue = intent.getStringExtra(EXTRA_TARGET_VALUE)
        val lessIsBetter = intent.getBooleanExtra(EXTRA_LESS_IS_BETTER, false)
        val rollUp = intent.getStringExtra(EXTRA_ROLL_UP)

        // Extra for check that is the metric from sub goal
        isHasAParent = intent.getBooleanExtra(EXTRA_HAS_PARENT, false)
        isEditMode = intent.getBooleanExtra(EXTRA_EDIT_MODE, false)
        isGoal = intent.getBooleanExtra(EXTRA_IS_GOAL, false)

        // Because && binds tighter than ||, this is true in edit mode or whenever a real id was
        // passed; for example editMode false with metricId 5 gives true, while a missing id reads
        // as -1 and gives false.
        val defaultFlag = isEditMode || metricId !=  NO_METRIC_ID && metricId !=
                null

        val model =
            CreateMetricViewModel(
                metricId,
                initialValue,
                targetValue,
                rollUp,
                isGoal,
                lessIsBetter,
                isHasAParent,
                defaultFlag
            )

        setViewModel(model)
        setAsChildActivity()
        setTitle("")

        ViewUtils.hideKeyboard(this)
    }

    private fun setViewModel(viewModel: CreateMetricViewModel) {
        this.viewModel = viewModel

        // Calls that arrive before onCreateOptionsMenu are kept in lastSubmittable and
        // applied when the menu item is created.
        viewModel.setSubmittable(this::submittable)

        // The view model can close the screen on its own once its logic completes, without going
        // through sendMetric.
        this.viewModel.onLogicDone = { finish() }

        binding.viewModel = viewModel
    }

    /**
     * Stores the latest state so onCreateOptionsMenu can apply it later, and updates the action at
     * once if the menu already exists.
     */
    private fun submittable(isSubmittable: Boolean) {
        lastSubmittable = isSubmittable
        addMenuItem?.isEnabled = isSubmittable
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_textview, menu)

        val actionMenuItem = menu.findItem(R.id.action_textview)
        // The caller's edit flag alone picks the label; the label is then passed through
        // LocaleProvider for translation.
        val title = if (isEditMode) UPDATE_TARGET else ADD_TARGET

        addMenuItem = actionMenuItem.actionView as TextView
        addMenuItem!!.text = LocaleProvider.getString(title)
        addMenuItem!!.isEnabled = lastSubmittable
        addMenuItem!!.setOnClickListener { onClickAddMetric() }

        return super.onCreateOptionsMenu(menu)
    }

    private fun onClickAddMetric() {
        // Validate if the initial value is same as target value or not.
        val initialValue = viewModel.initialValue.get()?.clearNumberFormat()?.toDouble() ?: 0.0
        val targetValue = viewModel.targetValue.get()?.clearNumberFormat()?.toDouble() ?: 0.0


        if (initialValue == targetValue) {
            SnackBar.make(
                this, LocaleProvider.getString("Initial value can't be equal with Target value."),
                SnackBar.LONG
            ).show()
            return
        }


        // A metric change on a sub goal needs confirmation; every other path sends straight away.
        if (isHasAParent) {
            // Ask for confirmation only when the metric of a sub goal is changed while editing.
            if (isEditMode && (metricId != viewModel.metricId.get())) {
                AlertDialog.Builder(this, R.style.AlertDialog)
                    .setMessage(
                        LocaleProvider.getString("Are you sure you want to change the metric?" +
                                " Because it will impact the calculation if you turn on your auto sums.")
                    )
                    .setPositiveButton(LocaleProvider.getString("OK")) { dialog, _ ->
                        run {
                            dialog.dismiss()
                            // The values are sent as Double strings, so an entry of 100 arrives as
                            // "100.0" rather than as typed.
                            sendMetric(initialValue.toString(), targetValue.toString())
                        }
                    }
                    .setNegativeButton(LocaleProvider.getString("Cancel")) { dialog, _ ->
                        run {
                            dialog.dismiss()
                        }
                    }
                    .show()
            } else {
                sendMetric(initialValue.toString(), targetValue.toString())
            }
        } else {
            sendMetric(initialValue.toString(), targetValue.toString())
        }
    }

    /**
     * Metric id, description, roll-up and direction come from the view model's current state, not
     * from the intent, so they reflect the user's choices.
     */
    private fun sendMetric(initialValue: String, targetValue: String) {
        val selectMetricEvent = SelectMetricEvent(
            viewModel.metricId.get(),
            viewModel.metricDescription,
            initialValue,
            targetValue,
            viewModel.rollUp.get(),
            viewModel.isLessBetter.get()
        )
        (RxBus.getDefault().send(selectMetricEvent))
        // The screen closes right after posting, so the result reaches the caller only through bus
        // subscribers.
        finish()
    }

    companion object {
        private const val UPDATE_TARGET = "Update Target"
        private const val ADD_TARGET = "Add Target"
        private const val NO_METRIC_ID = -1

        private const val EXTRA_METRIC_ID = "metricId"
        private const val EXTRA_INITIAL_VALUE = "initialValue"
        private const val EXTRA_TARGET_VALUE = "targetValue"
        private const val EXTRA_ROLL_UP = "rollUp"
        private const val EXTRA_LESS_IS_BETTER = "lessIsBetter"
        private const val EXTRA_HAS_PARENT = "hasParent"
        private const val EXTRA_EDIT_MODE = "editMode"
        private const val EXTRA_IS_GOAL = "isGoal"

        fun startActivity(
            context: Context, metricId: Int?, initialValue: String?, targetValue: String?,
            rollUp: String?, isLessBetter: Boolean, isHasAParent: Boolean = false,
            isEditMode: Boolean = false, isGoal: Boolean = false
        ) {
            val startIntent = Intent(context, CreateMetricActivity::class.java)
            // The id is added only when non-null; when it is left out, onCreate reads NO_METRIC_ID
            // instead.
            metricId?.run { startIntent.putExtra(EXTRA_METRIC_ID, metricId) }
            startIntent.putExtra(EXTRA_INITIAL_VALUE, initialValue)
            startIntent.putExtra(EXTRA_TARGET_VALUE, targetValue)
            startIntent.putExtra(EXTRA_ROLL_UP, rollUp)
            startIntent.putExtra(EXTRA_LESS_IS_BETTER, isLessBetter)
            startIntent.putExtra(EXTRA_HAS_PARENT, isHasAParent)
            startIntent.putExtra(EXTRA_EDIT_MODE, isEditMode)
            startIntent.putExtra(EXTRA_IS_GOAL, isGoal)

            context.startActivity(startIntent)
        }
    }
}
