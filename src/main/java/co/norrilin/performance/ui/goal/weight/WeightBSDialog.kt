/*
 * Shows the weight bottom sheet, binds WeightBSDViewModel to its layout and reports the confirmed
 * weight. newInstance packs the starting weight and the sub goal flag into arguments. onCreateView
 * reads them back, seeds the view model, starts observing its weight and registers the dialog as
 * navigator. When the view model calls onAddWeight, the weight is published on RxBus, passed to
 * the callback, and the sheet is dismissed.
 */
package co.norrilin.performance.ui.goal.weight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Observer

import co.norrilin.performance.R
import co.norrilin.performance.databinding.DialogWeightBinding
import co.norrilin.performance.event.WeightUpdateEvent
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.RxBus

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class WeightBSDialog(val callback: Callback) : BottomSheetDialogFragment(), WeightBSDNavigator {

    private lateinit var viewModel: WeightBSDViewModel

    private lateinit var binding: DialogWeightBinding

    override fun onAddWeight(weight: Int) {
        RxBus.getDefault().send(WeightUpdateEvent(weight))
        callback.onAddWeight(weight)
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_weight, container, false)
        viewModel = WeightBSDViewModel(ObservableBoolean(arguments?.getBoolean(IS_SUB_GOAL, false) ?: false))
        // The value is seeded before observing, so the observer gets this starting weight once the
        // activity is active and the limit check runs at once.
        viewModel.currentWeightLiveData.value = arguments?.getInt(CURRENT_WEIGHT, 0)
        viewModel.initialWeight.set(arguments?.getInt(CURRENT_WEIGHT, 0))
        initLiveData()
        viewModel.navigator = this
        binding.viewModel = viewModel
        return binding.root
    }

    fun initLiveData() {
        // The total error is only evaluated when the config enables the sum limit; for example, a
        // total of 110 against a limit of 100 sets it.
        if (PrefShareUtil.getConfig().objectivesConfig.isMaxSumWeightPercent) {
            viewModel.isTotalWeightError.set(
                    PrefShareUtil.getTotalWeight() > PrefShareUtil.getConfig().objectivesConfig.maxSumWeightPercent
            )
        }

        // Observing with the activity as owner ties the subscription to the activity's lifecycle
        // rather than the dialog's; with no activity, nothing is observed.
        activity?.let { activity ->
            viewModel.currentWeightLiveData.observe(activity, Observer {
                it?.let { current ->
                    viewModel.initialWeight.get()?.let { initial ->
                        viewModel.buildWeights(current, initial)
                    }
                }
            })
        }
    }

    interface Callback {
        fun onAddWeight(weight: Int)
    }

    companion object {
        private const val CURRENT_WEIGHT = "current_weight"
        private const val IS_SUB_GOAL = "is_sub_goal"

        fun newInstance(callback: Callback, currentWeight: Int, isSubGoal: Boolean): WeightBSDialog {
            return WeightBSDialog(callback).apply {
                arguments = Bundle().apply {
                    putInt(CURRENT_WEIGHT, currentWeight)
                    putBoolean(IS_SUB_GOAL, isSubGoal)
                }
            }
        }
    }
}
