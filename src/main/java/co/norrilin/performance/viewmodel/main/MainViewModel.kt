package co.norrilin.performance.viewmodel.main

import android.app.Activity
import android.content.Context
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import co.norrilin.performance.R
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.databinding.DialogUpdateValueBinding
import co.norrilin.performance.event.CommentEvent
import co.norrilin.performance.event.DataUpdateEvent
import co.norrilin.performance.event.MarkAllReadEvent
import co.norrilin.performance.event.PushNotificationEvent
import co.norrilin.performance.event.ShowUnseenNotification
import co.norrilin.performance.ext.clearNumberFormat
import co.norrilin.performance.ext.numberFormat
import co.norrilin.performance.models.request.CommentRequestBody
import co.norrilin.performance.provider.CommonProvider
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.util.DateUtil
import co.norrilin.performance.util.ErrorUtil
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.RxUtil
import co.norrilin.performance.util.listener.IntListener
import co.norrilin.performance.viewmodel.task.DialogUpdateValueViewModel
import co.norrilin.performance.widget.AlertDialogNoFrame
import co.norrilin.performance.widget.SnackBar
import co.norrilin.performance.widget.SuccessDialog
import co.norrilin.performance.widget.progress.LoadToastDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

class MainViewModel : ViewModel() {

    /**
     * Source retention means this only marks PAGE_ constants for lint checks and has no runtime
     * effect.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class MainPage

    companion object {
        /**
         * These values are the positions stored in selectedPosition.
         */
        const val PAGE_HOME = 0
        const val PAGE_PROJECTS = 1
        const val PAGE_LOGS = 2
        const val PAGE_MENU = 3
        const val PAGE_COLLEAGUES = 4
    }

    var toolbarTitle = ObservableField<String>()
    var toolbarSubTitle = ObservableField<String>()
    var selectedPosition = ObservableInt()

    internal var subscription: Disposable? = null
    private var subscriptionBus: Disposable? = null

    var unReadLogCount = ObservableField(0)
    var unSeenPosition = ObservableField(0)

    var onClickSubtitle: View.OnClickListener? = null

    private var onSelectedTab: IntListener? = null

    // Decides what a submitted CommentEvent does: "comment" or "complete"
    private var writeReasonFlag: String? = null

    init {
        // Tab changes reach onSelectedTab only once it is set, so changes made before
        // setOnSelectedTab are not replayed.
        RxUtil.toObservable(selectedPosition)
                .subscribe({ position ->
                    onSelectedTab?.listen(position)
                }, { ex ->
                    ex.printStackTrace()
                })

        // These run once, when the view model is created, so the home filter period is reset for
        // each new instance.
        updateNotificationUnseenCount()
        updateFilterPeriod()
        updatePositionCount()
    }

    fun setSelectedTab(@MainPage position: Int) {
        selectedPosition.set(position)
    }

    fun setOnSelectedTab(onSelectedTab: IntListener) {
        this.onSelectedTab = onSelectedTab
    }

    fun observeBusEvent(context: Context, any: Any) {
        // These events refetch the unseen count from the server instead of adjusting it locally.
        if (any is PushNotificationEvent || any is MarkAllReadEvent || any is DataUpdateEvent) {
            updateNotificationUnseenCount()
        } else if (any is ShowUnseenNotification) {
            // A null count falls back to -1 so the check below fails, and the count is lowered
            // only while positive, so it never goes below zero.
            val unseenCount = unReadLogCount.get() ?: -1
            if (unseenCount > 0) {
                unReadLogCount.set(unReadLogCount.get()?.let { it - 1 })
            }
        } else if (any is CommentEvent) {
            onCommentEvent(context, any)
        }
    }

    private fun onCommentEvent(context: Context, event: CommentEvent) {
        val taskId = event.taskId
        val image = event.image
        val fileTimestamp = event.fileTimestamp
        val imageName = event.imageName
        val comment = event.comment
        val mention = event.mention

        val mModel = CommentRequestBody(comment, mention)

        // The String? equals extension returns false for a null flag, so a CommentEvent that
        // arrives without a preceding setWriteReasonFlag call sends nothing.
        if (writeReasonFlag.equals("comment")) {
            val dialog = LoadToastDialog.newInstance(context, LocaleProvider.getString("Submit") + "...")
            dialog.show()

            // With an image, the comment goes through the upload call with a "jpg" extension;
            // without one, only the text and mentions in mModel are sent.
            if (image != null) {
                subscription = TaskProvider.commentTaskWithImage(context,
                        taskId, comment, fileTimestamp, mention, image, null, imageName, "jpg")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            dialog.success()
                            // Listeners refresh on DataUpdateEvent, and observeBusEvent also
                            // refetches the unseen count when it receives one.
                            RxBus.getDefault().send(DataUpdateEvent())
                        }, { ex ->
                            dialog.error()
                            onProgressError(context, ErrorUtil.handleApiError(ex))
                        })
            } else {
                subscription = TaskProvider.commentTask(taskId, mModel)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            dialog.success()
                            RxBus.getDefault().send(DataUpdateEvent())
                        }, { ex ->
                            dialog.error()
                            onProgressError(context, ErrorUtil.handleApiError(ex))
                        })
            }
        } else if (writeReasonFlag.equals("complete")) {
            val dialog = LoadToastDialog.newInstance(context, LocaleProvider.getString("Completing") + "...")
            dialog.show()
            // Completion sets the task state to "completed" with the comment as the reason, and
            // success shows a SuccessDialog instead of a DataUpdateEvent.
            subscription = TaskProvider.changeStateTask(taskId, "completed", comment, mention)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        dialog.dismiss()
                        SuccessDialog.newInstance(context,
                                SuccessDialog.OBJECTIVE_COMPLETE,
                                { }
                        ).show()
                    }) { e ->
                        dialog.error()
                        onProgressError(context, ErrorUtil.handleApiError(e))
                    }
        }
        // The flag is cleared after every event, so each submission needs its own
        // setWriteReasonFlag call and a repeated event is not sent twice.
        writeReasonFlag = null
    }

    /**
     * The error is shown only when there is a message and the context is an Activity; otherwise
     * the progress dialog's error state is the only feedback.
     */
    protected fun onProgressError(context: Context, message: String?) {
        if (message != null) {
            if (context is Activity) {
                SnackBar.make(context, message, SnackBar.LONG).show()
            }
        }
    }

    private fun updateNotificationUnseenCount() {
        subscription = CommonProvider.getNotificationUnseenCount(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ count ->
                    unReadLogCount.set(count)
                }, { ex ->
                    ex.printStackTrace()
                })
    }

    private fun updateFilterPeriod() {
        val periodList = PrefShareUtil.getConfig().timeFilterOptions
        // Only the first configured option is checked. "quarter" selects the current quarter, and
        // anything else, including an empty list, selects 1 January to 31 December of the current
        // year, labelled "Annual".
        if (!periodList.isEmpty() && periodList[0] == "quarter") {
            PrefShareUtil.homeFilterStartDate = DateUtil.quarterStartDate
            PrefShareUtil.homeFilterDueDate = DateUtil.quarterDueDate
            PrefShareUtil.homeFilterPeriod = DateUtil.getCurrentQuarter()
        } else {
            PrefShareUtil.homeFilterStartDate = DateUtil.onSetIsoStartDate(DateUtil.getYearInt(Calendar.getInstance().time), 1, 1)
            PrefShareUtil.homeFilterDueDate = DateUtil.onSetIsoDueDate(DateUtil.getYearInt(Calendar.getInstance().time), 12, 31)
            PrefShareUtil.homeFilterPeriod = LocaleProvider.getString("Annual")
        }
    }

    private fun updatePositionCount() {
    }

    fun onClickUpdateMetric(context: Context, taskId: Int?, metricTarget: Spanned?, asGoal: Boolean, currentValue: Double?) {
        val binding = DataBindingUtil.inflate<DialogUpdateValueBinding>(LayoutInflater.from(context), R.layout.dialog_update_value, null, false)
        val viewModel = DialogUpdateValueViewModel()
        viewModel.targetValue.set(metricTarget)
        viewModel.value.set(currentValue?.numberFormat())
        binding.viewModel = viewModel

        // This label tells analytics whether a goal or a task metric changed.
        val analyticType = if (asGoal) "update goal target metric" else "update task target metric"

        val dialog = AlertDialogNoFrame.newInstance(context, binding.root)
        dialog.show()

        binding.dismiss.setOnClickListener { dialog.dismiss() }
        binding.submit.setOnClickListener { view ->

            try {
                // Empty or unparseable text throws NumberFormatException before the dismiss, so
                // the dialog stays open and a toast shows the error. Null text sends a null value.
                val value = viewModel.value.get()?.clearNumberFormat()?.toDouble()
                dialog.dismiss()

                val progress = LoadToastDialog.newInstance(view.context, LocaleProvider.getString("Submit") + "...")
                progress.show()
                
                subscription = TaskProvider.updateCurrentValue(taskId, value)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            AnalyticProvider.trackUpdateTargetMetric(analyticType, currentValue, value);

                            progress.success()
                            RxBus.getDefault().send(DataUpdateEvent())
                        }) { ex -> progress.error(); ex.message?.let { SnackBar.make(view, it, SnackBar.LONG).show() } }
            } catch (e: NumberFormatException) {
                Toast.makeText(view.context, e.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Disposing stops pending callbacks from touching dialogs or the bus after the view model is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        subscriptionBus?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        subscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        subscription = null
        subscriptionBus = null
    }

    fun setWriteReasonFlag(writeReasonFlag: String) {
        this.writeReasonFlag = writeReasonFlag
    }
}
