/*
 * ViewModel behind a form that creates or edits a metric for a goal or a task. Its observable
 * fields hold the initial and target values, the chosen metric, the rollup mode and flags for
 * which rollup options are shown. At construction it fills in default values, builds the metric
 * dropdown from the cached list (or from a fetch when the cache is empty) and subscribes to value
 * changes so a registered BoolListener learns whether the form can be submitted. Selecting a
 * metric in the spinner updates metricId, then recomputes the hint text and the rollup options, in
 * that order.
 */
package co.norrilin.performance.viewmodel.task

import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

import co.norrilin.performance.R
import co.norrilin.performance.event.SelectMetricEvent
import co.norrilin.performance.modelhandler.TaskModelHandler
import co.norrilin.performance.models.item.SimpleDropdownItem
import co.norrilin.performance.models.response.MetricResponseModel
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.provider.TaskProvider
import co.norrilin.performance.ui.task.MetricFaqActivity
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.RxUtil
import co.norrilin.performance.util.listener.BoolListener
import co.norrilin.performance.util.listener.IntListener
import co.norrilin.performance.util.listener.StringListener
import co.norrilin.performance.widget.progress.LoadToastDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CreateMetricViewModel(metricId: Int?, initialValue: String?, targetValue: String?, rollUp: String?,
                            isGoal: Boolean, isLessBetter: Boolean, val isHasAParent: Boolean, private val isEdit: Boolean) : ViewModel() {

    var targetValue: ObservableField<String> = ObservableField(targetValue)
    var initialValue: ObservableField<String> = ObservableField(initialValue)
    var hintValue: ObservableField<String> = ObservableField()
    var metricDescription: String? = null
    var metricId: ObservableInt = ObservableInt()
    /**
     * Holds the metric id passed in, or -1 when none was given, and setMetrics uses it to find the
     * spinner position; the metricId field below starts at 0 and changes only through
     * metricSpinnerItemListener.
     */
    var unitId: ObservableInt = ObservableInt(metricId ?: -1)
    var metricPosition: ObservableInt = ObservableInt(0)
    var rollUp: ObservableField<String> = ObservableField(rollUp)
    var isGoal: ObservableBoolean = ObservableBoolean(isGoal)
    var metrics: ObservableArrayList<SimpleDropdownItem> = ObservableArrayList()

    var isLessBetter: ObservableBoolean = ObservableBoolean(isLessBetter)

    var showManualRollup = ObservableBoolean(true)
    var showAutoRollup = ObservableBoolean(true)
    var showAvgRollUp = ObservableBoolean(false)
    var showAutoWeightedAvgRollUp = ObservableBoolean(false)
    /**
     * Read once from config at construction and never recomputed.
     */
    var showLessIsBetter = ObservableBoolean(
        PrefShareUtil.getConfig().objectiveCalculationType.contains("less_is_better")

    )
    private var faqUrl: String? = null
    private var subscription: Disposable? = null
    /**
     * Stays null until setSubmittable is called, and until then checkSubmittable reports nothing.
     */
    private var submittable: BoolListener? = null

    var onLogicDone: (() -> Unit)? = null

    init {
        // Blank or null inputs fall back to "0" for the initial value and "100" for the target,
        // both passed through LocaleProvider.getString.
        if (initialValue.isNullOrBlank()) {
            this.initialValue.set(LocaleProvider.getString("0"))
        }

        if (targetValue.isNullOrBlank()) {
            this.targetValue.set(LocaleProvider.getString("100"))
        }

        initMetric()

        // The configured default rollup applies only to a new goal that has no parent; an edit
        // keeps the rollUp it was given.
        if (!isHasAParent && isGoal && !this.isEdit) {
            this.rollUp.set(PrefShareUtil.getConfig().defaultRollupForParentObjective)
        }

        // A change to either value field triggers checkSubmittable again.
        RxUtil.toObservable(this.initialValue).subscribe {
            checkSubmittable()
        }

        RxUtil.toObservable(this.targetValue).subscribe {
            checkSubmittable()
        }

        onLessIsBetterChange()
    }

    private fun onLessIsBetterChange() {
        isLessBetter.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback(){
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The rollup is forced to "disabled" only when the flag turns true; turning it
                // back to false leaves rollUp as it is.
                if (isLessBetter.get()){
                    doManualRollUp()
                }
            }
        })
    }

    private fun initRollup() {
        // Average options are offered only for metric id 2, and weighted average only when it is
        // also a goal. For goals the config can narrow them further: metric 2 with options
        // ["disabled","average"] shows manual and average and hides auto and weighted. For tasks,
        // showManualRollup and showAutoRollup keep their previous values.
        showAvgRollUp.set(metricId.get() == 2)
        showAutoWeightedAvgRollUp.set(metricId.get() == 2 && isGoal.get())

        if (isGoal.get()) {
            showManualRollup.set(
                PrefShareUtil.getConfig().rollupOptionsForObjective.contains("disabled")
            )
            showAutoRollup.set(PrefShareUtil.getConfig().rollupOptionsForObjective.contains("auto"))
            showAvgRollUp.set(showAvgRollUp.get() && PrefShareUtil.getConfig().rollupOptionsForObjective.contains("average"))
            showAutoWeightedAvgRollUp.set(showAutoWeightedAvgRollUp.get() && PrefShareUtil.getConfig().rollupOptionsForObjective.contains("weighted_average"))
        }

    }

    private fun initMetric() {
        // A non-empty cache is used as it is; otherwise the fetched list is cached and then shown
        // on the main thread.
        if (PrefShareUtil.getMetrics().isNotEmpty()) {
            setMetrics(PrefShareUtil.getMetrics())
        } else {
            subscription = TaskProvider.getUpdateMetrics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ metrics ->
                    PrefShareUtil.putMetrics(metrics)
                    setMetrics(metrics)
                }, Throwable::printStackTrace)
        }

        // Runs on both branches, so with a cache the list is built twice, and without one the
        // dropdown is first built from the empty cache until the fetch returns.
        setMetrics(PrefShareUtil.getMetrics())
    }

    /**
     * Mutates the list passed in: config filtering may clear it, and a "No Metric" entry may be
     * appended.
     */
    private fun setMetrics(metrics: ArrayList<MetricResponseModel>) {
        this.metrics.clear()
        initAllMetricsConfig(metrics)

        val showNoMetric = initNoMetricsConfig(metrics)

        this.metrics.addAll(TaskModelHandler.convertMetricsToDropdown(metrics))

        // With a known unitId, or with at most one entry, the matching id is searched for, and
        // when nothing matches, metricPosition keeps its old value. Otherwise the default is the
        // "No Metric" index when that entry was added, else 0.
        if (unitId.get() != -1 || this.metrics.size <= 1) {
            for (i in 0 until this.metrics.size)
                if (this.unitId.get() == this.metrics[i].id) {
                    this.metricPosition.set(i)
                    break
                }
        } else {

            if (showNoMetric)
                // For example, with unitId -1 and two metrics plus the appended "No Metric", the
                // position becomes 2.
                this.metricPosition.set(noMetricsIndex(metrics))
            else
                this.metricPosition.set(0)

        }

        // Notifies listeners even when the position value did not change, so the spinner still
        // re-syncs.
        this.metricPosition.notifyChange()
    }

    // The "No Metric" entry is marked with id -1; returns its last index, or 0 if absent
    fun noMetricsIndex(metrics: java.util.ArrayList<MetricResponseModel>) : Int{
        var idx = 0
        metrics.forEachIndexed { i, it->
            if(it.id != null && it.id == -1)
                idx = i
        }
        return idx
    }

    private fun initAllMetricsConfig(metrics: ArrayList<MetricResponseModel>) {
        // If the config for goals or for tasks lacks "all", every real metric is dropped, and at
        // most the "No Metric" entry can remain.
        if (isGoal.get() && !PrefShareUtil.getConfig().showMetricForObjective.contains("all")) {
            metrics.clear()
        } else if (!isGoal.get() && !PrefShareUtil.getConfig().showMetricForTask.contains("all")) {
            metrics.clear()
        }
    }

    private fun initNoMetricsConfig(metrics: ArrayList<MetricResponseModel>) : Boolean {
        // The "No Metric" entry is given id -1, which noMetricsIndex looks for. The method returns
        // true only when the config allowed adding it.
        val noMetrics = MetricResponseModel(LocaleProvider.getString("No Metric"))
        noMetrics.description
        noMetrics.id = -1
        if (isGoal.get() && PrefShareUtil.getConfig().showMetricForObjective.contains("no_metric")) {
            metrics.add(noMetrics)
        } else if (!isGoal.get() && PrefShareUtil.getConfig().showMetricForTask.contains("no_metric")) {
            metrics.add(noMetrics)
        }else{
            return false
        }

        return true
    }

    private fun initPlaceHolder() {
        // Metric ids other than 1 to 3 leave the previous hint unchanged.
        when (metricId.get()) {
            1 ->
                hintValue.set("Amount in USD, e.g., 5000, 10000,...")
            2 ->
                hintValue.set("Amount of percentage, e.g., 50, 100,...")
            3 ->
                hintValue.set("Amount of unit, e.g., 10, 50,...")

        }
    }

    /**
     * These rollup strings are the same option names that initRollup looks for in
     * rollupOptionsForObjective.
     */
    fun doManualRollUp() {
        rollUp.set("disabled")
    }

    fun doAutoRollUp() {
        rollUp.set("auto")
    }

    fun doAvgRollUp() {
        rollUp.set("average")
    }

    fun doWeightedAvgRollUp() {
        rollUp.set("weighted_average")

    }

    fun showInitialValueInformation(v: View) {
        MetricFaqActivity.startActivity(v.context, "https://performance.example/faq#initial-value")
    }

    fun showUpdateProgressInformation(v: View) {
        MetricFaqActivity.startActivity(v.context, "https://performance.example/faq")
    }

    /**
     * Submittable when both values are non-empty; whitespace-only text still counts as filled.
     */
    fun checkSubmittable() {
        submittable?.run {
            listen(
                !initialValue.get().isNullOrEmpty()
                        && !targetValue.get().isNullOrEmpty()
            )
        }
    }

    val metricSpinnerItemListener = object : IntListener {
        override fun listen(integer: Int) {
            // metricId must be set first, because initPlaceHolder and initRollup both read it.
            this@CreateMetricViewModel.metricId.set(integer)

            initPlaceHolder()
            initRollup()

            // An average-type rollup is kept only for metric 2. Switching from "average" to metric
            // 1, for example, resets rollUp to "disabled".
            if ((this@CreateMetricViewModel.rollUp.get() == "weighted_average" || this@CreateMetricViewModel.rollUp.get() == "average") && (this@CreateMetricViewModel.metricId.get() != 2))
                this@CreateMetricViewModel.rollUp.set("disabled")
        }
    }

    val metricSpinnerDescriptionItemListener = object : StringListener {
        override fun listen(string: String) {
            // Only stored here; no observable field is notified.
            metricDescription = string
        }
    }

    /**
     * Shows a confirmation dialog that cannot be cancelled by tapping outside it.
     */
    fun onDeleteMetric(view: View) {
        AlertDialog.Builder(
            view.context, R.style.AlertDialog
        ).setCancelable(
            false
        ).setMessage(
            LocaleProvider.getString("Are you sure you want to delete this target?")
        ).setPositiveButton(
            LocaleProvider.getString("Delete")
        ) { _, _ ->
            LoadToastDialog.newInstance(
                view.context, "${LocaleProvider.getString("Deleting")}..."
            ).apply {
                // The success listener runs onLogicDone and posts a SelectMetricEvent on RxBus.
                setOnSuccessListener {
                    onLogicDone?.invoke()
                    RxBus.getDefault().send(SelectMetricEvent())
                }
            }.run {
                show()
                // success() is called right after show(), with no request made in between.
                success()
            }
        }.setNegativeButton(
            LocaleProvider.getString("Cancel")
        ) { di, _ ->
            di.dismiss()
        }.create().apply {
            show()
        }
    }

    fun setSubmittable(submittable: BoolListener) {
        this.submittable = submittable
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes only the metric fetch started in initMetric, if one is still running.
        if (subscription != null && !subscription!!.isDisposed)
            subscription?.dispose()
        subscription = null
    }
}
