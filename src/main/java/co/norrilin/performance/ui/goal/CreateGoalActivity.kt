/*
 * Hosts the screen for creating a new goal or editing an existing one. The companion's
 * startActivity may block or confirm a new goal with a warning dialog, and openCreateGoalActivity
 * then packs the arguments into intent extras. onCreate reads those extras back, and initView
 * either builds a fresh view model or loads one for the goal id. setViewModel binds whichever view
 * model is current, ties its done and error callbacks to the activity result, and keeps a single
 * bus subscription that forwards events to it and rebuilds it on a reset event. onDestroy disposes
 * both Rx subscriptions.
 */
package co.norrilin.performance.ui.goal

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.databinding.V2ActivityCreateGoalBinding
import co.norrilin.performance.event.ResetEvent
import co.norrilin.performance.ext.isNotNull
import co.norrilin.performance.models.response.ConfigUtils
import co.norrilin.performance.provider.GoalProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.ui.goal.weight.WeightBSDialog
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.viewmodel.WarningDialog
import co.norrilin.performance.viewmodel.goal.CreateGoalViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CreateGoalActivity : BaseActivity(), CreateGoalNavigator {

    private lateinit var binding: V2ActivityCreateGoalBinding
    private lateinit var viewModel: CreateGoalViewModel

    private var subscriptionBus: Disposable? = null
    private var subscription: Disposable? = null

    /**
     * Stays -1 when no goal id extra was put, which makes the screen run in create mode.
     */
    private var goalId = 0
    private var analyticFrom: String? = null
    private var parentId: Int? = null
    private var parentName: String? = null
    private var isProject = false
    /**
     * Set in initView and read by onBackPressed to decide whether leaving needs a confirmation.
     */
    private var isEditMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.v2_activity_create_goal)

        goalId = intent.getIntExtra(EXTRA_GOAL_ID, -1)
        analyticFrom = intent.getStringExtra(EXTRA_ANALYTIC_FROM)
        parentId = intent.getIntExtra(EXTRA_PARENT_ID, -1)
        parentName = intent.getStringExtra(EXTRA_PARENT_NAME)
        isProject = intent.getBooleanExtra(EXTRA_IS_PROJECT, false)

        setAsChildActivity()
        setHomeUpIndicatorWithCrossIcon()

        // A create-mode view model is assigned first; in edit mode it stays in place until the
        // loaded one arrives and replaces it.
        viewModel = CreateGoalViewModel(this, null, parentId, parentName, isProject)
        initView(goalId)
    }

    private fun initView(goalId: Int) {
        // Example: startActivity with goalId null puts no goal id extra, so getIntExtra returns
        // -1, isEditMode is false and the title reads New Goal.
        isEditMode = goalId != -1
        if (!isEditMode) {
            title = LocaleProvider.getString("New Goal")
            viewModel = CreateGoalViewModel(this, null, parentId, parentName, isProject)
            setViewModel(viewModel)
        } else {
            title = LocaleProvider.getString("Goal Setting")
            // On failure the error is printed and the screen closes, since no view model can be
            // bound.
            subscription = GoalProvider.getGoalForUpdate(this, goalId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { viewModel = it; setViewModel(it) },
                            { it.printStackTrace(); finish() }
                    )

        }
    }

    private fun setViewModel(viewModel: CreateGoalViewModel) {
        binding.viewModel = viewModel
        // Settings and callbacks are applied on every call because onReset passes a brand new
        // instance that has none of them.
        viewModel.analyticFrom = analyticFrom
        viewModel.showContent.set(true)
        viewModel.isGoal.set(true)
        // An error only marks the result as cancelled; the screen stays open.
        viewModel.onLogicError = { this@CreateGoalActivity.setResult(RESULT_CANCELED) }
        viewModel.onLogicDone = {
            setResult(RESULT_OK)
            finish()
        }
        // Only the bus subscription of the current view model stays active
        subscriptionBus?.dispose()
        subscriptionBus = RxBus.getDefault().toObservables()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // The event reaches the current view model before a reset replaces it,
                            // so the old model still sees the ResetEvent itself.
                            viewModel.observeBusEvent(this, it)
                            if (it is ResetEvent) onReset()
                        },
                        { it.printStackTrace() }
                )
    }

    private fun onReset() {
        // The new view model gets no goal, so a reset always starts an empty form. The project
        // flag comes from the current model, not from the intent extra.
        this.viewModel = CreateGoalViewModel(this,
                null,
                parentId,
                parentName,
                viewModel.isProject.get())

        setViewModel(viewModel)
    }

    override fun onBackPressed() {
        ViewUtils.hideKeyboard(this)
        // Edit mode leaves without asking, while create mode asks before discarding the form.
        if (isEditMode) {
            super.onBackPressed()
        } else {
            AlertDialog
                    .Builder(this@CreateGoalActivity, R.style.AlertDialog)
                    .setCancelable(false)
                    .setMessage(LocaleProvider.getString("Discard goal?"))
                    .setPositiveButton(LocaleProvider.getString("Discard")) { _, _ ->
                        super.onBackPressed()
                        // Logged only on discard, with the request body built from the form as it
                        // stands at that moment.
                        viewModel.addCreatingObjectiveEvent(
                                analyticFrom,
                                viewModel.taskRequestBody.build(),
                                "goal",
                                "cancel"
                        )
                    }
                    .setNegativeButton(LocaleProvider.getString("Cancel")) { dialog, _ -> dialog.dismiss() }
                    .create()
                    .show()
        }
    }

    /**
     * Opens the weight sheet seeded with the given weight, and passes whether a parent goal is
     * set. The picked value is stored in the view model as text.
     */
    override fun onClickWeight(weight: Int) {
        WeightBSDialog.newInstance(object : WeightBSDialog.Callback {
            override fun onAddWeight(weight: Int) {
                viewModel.weight.set(weight.toString())
            }

        }, weight, viewModel.parentGoal.get().isNotNull())
                .show(supportFragmentManager, "")
    }

    override fun onDestroy() {
        // Each subscription is disposed only if it is still active, then both references are
        // cleared.
        if (subscriptionBus?.isDisposed == false) subscriptionBus?.dispose()
        if (subscription?.isDisposed == false) subscription?.dispose()
        subscription = null
        subscriptionBus = null
        super.onDestroy()
    }

    companion object {
        private val EXTRA_GOAL_ID = "goal_id"
        private val EXTRA_ANALYTIC_FROM = "analyticFrom"
        private val EXTRA_PARENT_ID = "parent_id"
        private val EXTRA_PARENT_NAME = "parent_name"
        private val EXTRA_IS_PROJECT = "is_project"

        /**
         * Only creating, meaning goalId is null, can be blocked or confirmed; editing always opens
         * at once. The withdraw check comes first, so when both conditions hold only the blocking
         * dialog shows and nothing is launched.
         */
        fun startActivity(context: Context,
                          goalId: Int?,
                          parentId: Int?,
                          parentName: String?,
                          isProject: Boolean,
                          analyticFrom: String?) {
            // A withdrawn approval status blocks creating new goals
            val permissions = if (PrefShareUtil.approval.permissions.isNotEmpty()) PrefShareUtil.approval.permissions[0] else null
            // Only the first permission is read. An empty list gives null, which skips this
            // branch.
            if (!permissions.isNullOrBlank() && PrefShareUtil.approval.permissions[0] == "withdraw" && goalId == null) {
                val dialog = WarningDialog(context)
                dialog.setCancelable(false)
                        .setTitle(LocaleProvider.getString("Can’t create goals"))
                        .setDescription(LocaleProvider.getString("You can't create goals when on this status. Your status right now:"))
                        .setInfo(PrefShareUtil.approval.approval_status)
                        .setPositiveButton(LocaleProvider.getString("OK")) {
                            dialog.dismiss()
                        }
                dialog.show()
            } else if (ConfigUtils.isShowMaximumConfirmationWarning() && goalId == null) {
                val dialog = WarningDialog(context)
                // The warning shows the stored count of top parent goals. For example, with a
                // total of 3 and the English string, it reads "3 top parent goal(s)".
                dialog.setTitle(LocaleProvider.getString("Add new goal?"))
                        .setDescription(LocaleProvider.getString("Are you sure you want to add new goal? This will affect of maximum goal you own. Your total goals right now:"))
                        .setWarning("${PrefShareUtil.totalObjective} ${LocaleProvider.getString("Top Parent Goal(s)").toLowerCase()}")
                        .setNegativeButton(LocaleProvider.getString("No")) {
                            dialog.dismiss()
                        }
                        .setPositiveButton(LocaleProvider.getString("Yes, Add")) {
                            // The activity opens only when the user chooses Yes; choosing No just
                            // closes the dialog.
                            openCreateGoalActivity(context, goalId, parentId, parentName, isProject, analyticFrom)
                            dialog.dismiss()
                        }
                dialog.show()
            } else {
                openCreateGoalActivity(context, goalId, parentId, parentName, isProject, analyticFrom)
            }
        }

        fun openCreateGoalActivity(context: Context,
                                   goalId: Int?,
                                   parentId: Int?,
                                   parentName: String?,
                                   isProject: Boolean,
                                   analyticFrom: String?) {
            val intent = Intent(context, CreateGoalActivity::class.java).apply {
                // The goal id is put only when it is non-null, so create mode reaches onCreate as
                // the -1 default.
                goalId?.apply { putExtra(EXTRA_GOAL_ID, this) }
                putExtra(EXTRA_ANALYTIC_FROM, analyticFrom)
                putExtra(EXTRA_PARENT_ID, parentId)
                putExtra(EXTRA_PARENT_NAME, parentName)
                putExtra(EXTRA_IS_PROJECT, isProject)
            }
            context.startActivity(intent)
        }
    }
}
