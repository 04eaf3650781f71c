/*
 * Creates a new task or edits an existing one; the presence of a task id in the intent picks the
 * mode. In create mode the view model is built at once from the parent extras; in edit mode the
 * task is loaded through TaskProvider on an IO thread and bound when it arrives. setViewModel
 * wires the view model's completion callbacks to the activity result and forwards every RxBus
 * event to it. onBackPressed asks for confirmation before discarding a new task, and onDestroy
 * disposes both subscriptions.
 */
package co.norrilin.performance.ui.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.V2ActivityCreateGoalBinding
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.viewmodel.task.CreateTaskViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CreateTaskActivity : BaseActivity() {

    private var subscription: Disposable? = null
    private var subscriptionBus: Disposable? = null

    private lateinit var binding: V2ActivityCreateGoalBinding
    private lateinit var viewModel: CreateTaskViewModel

    private var analyticFrom: String? = null
    private var isEditMode: Boolean = false
    private var parentId: Int? = null
    private var parentName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.v2_activity_create_goal)

        // -1 means no task id was given and selects create mode in initView.
        val taskId = intent.getIntExtra(EXTRA_TASK_ID, -1)
        analyticFrom = intent.getStringExtra(EXTRA_ANALYTIC_FROM)
        // An absent parent extra reads as -1, and that value is passed on to the view model
        // unchanged.
        parentId = intent.getIntExtra(EXTRA_PARENT_ID, -1)
        parentName = intent.getStringExtra(EXTRA_PARENT_NAME)
        setAsChildActivity()
        setHomeUpIndicatorWithCrossIcon()
        initView(taskId)
    }

    private fun initView(taskId: Int) {
        isEditMode = taskId != -1

        if (!isEditMode) {
            title = LocaleProvider.getString("New Task")
            // The viewModel field is assigned only on this create path, which is also the only
            // path where onBackPressed reads it.
            viewModel = CreateTaskViewModel(null, parentId, parentName)
            setViewModel(viewModel)
        } else {
            title = LocaleProvider.getString("Task Setting")

            // The view model is bound only after the load succeeds, so the content stays hidden
            // until setViewModel sets showContent.
            subscription = TaskProvider.getTaskForUpdate(taskId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ task -> setViewModel(task) }, {
                        it.printStackTrace()
                        Toast.makeText(this, LocaleProvider.getString("Failed to load task"), Toast.LENGTH_SHORT).show()
                        // On a load failure the caller gets RESULT_CANCELED and the screen closes,
                        // because there is nothing to edit.
                        setResult(RESULT_CANCELED)
                        finish()
                    })
        }
    }

    private fun setViewModel(viewModel: CreateTaskViewModel) {
        binding.viewModel = viewModel

        viewModel.analyticFrom = analyticFrom
        viewModel.showContent.set(true)

        // A logic error only sets the result and leaves the screen open so the user can retry;
        // success sets RESULT_OK and closes.
        viewModel.onLogicError = { setResult(RESULT_CANCELED) }
        viewModel.onLogicDone = {
            setResult(RESULT_OK)
            finish()
        }

        // Each event posted on the bus is handed to the view model on the main thread, together
        // with this activity as context; the subscription lasts until onDestroy.
        subscriptionBus = RxBus.getDefault()
            .toObservables()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.observeBusEvent(this, it) }, { it.printStackTrace() })
    }

    override fun onBackPressed() {
        ViewUtils.hideKeyboard(this)

        // Edits leave without a prompt; only an unsaved new task asks before being thrown away.
        if (isEditMode) {
            super.onBackPressed()
        } else {
            val dialog = AlertDialog.Builder(this, R.style.AlertDialog)
                    .setCancelable(false)
                    .setMessage(LocaleProvider.getString("Discard task?"))
                    .setPositiveButton(LocaleProvider.getString("Discard")) { _, _ ->
                        super.onBackPressed()
                        // After leaving, a cancel analytics event is logged with the partly built
                        // request body and the caller's analyticFrom value.
                        viewModel.addCreatingObjectiveEvent(analyticFrom, viewModel.taskRequestBody.build(), "task", "cancel")
                    }
                    .setNegativeButton(LocaleProvider.getString("Cancel")) { dialog, _ -> dialog.dismiss() }
                    .create()

            dialog.show()
        }
    }

    override fun onDestroy() {
        // Both subscriptions are disposed so neither the task load nor bus events call back into a
        // destroyed activity.
        subscriptionBus?.run { if (!isDisposed) dispose() }
        subscription?.run { if (!isDisposed) dispose() }
        subscription = null
        subscriptionBus = null


        super.onDestroy()
    }

    companion object {
        private val EXTRA_TASK_ID = "task_id"
        private val EXTRA_ANALYTIC_FROM = "analyticFrom"
        private val EXTRA_PARENT_ID = "parent_id"
        private val EXTRA_PARENT_NAME = "parent_name"

        fun startActivity(context: Context, taskId: Int?, parentId: Int?, parentName: String?, analyticFrom: String?) {
            val startIntent = Intent(context, CreateTaskActivity::class.java)

            // The id is added only when non-null, so a null id becomes -1 in onCreate and opens
            // the screen in create mode.
            if (taskId != null) {
                startIntent.putExtra(EXTRA_TASK_ID, taskId)
            }

            startIntent.putExtra(EXTRA_ANALYTIC_FROM, analyticFrom)
            startIntent.putExtra(EXTRA_PARENT_ID, parentId)
            startIntent.putExtra(EXTRA_PARENT_NAME, parentName)
            context.startActivity(startIntent)
        }
    }
}
