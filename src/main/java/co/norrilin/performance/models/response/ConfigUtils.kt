/*
 * Answers questions about objective goals and weight limits from the objectives config that
 * PrefShareUtil.getConfig() returns. The config is fetched again on every call, so this object
 * caches nothing. The simple Boolean and Int getters feed the combined checks. The *Binding
 * variants wrap a combined result in a new ObservableField for data binding.
 */
package co.norrilin.performance.models.response

import androidx.databinding.ObservableField
import co.norrilin.performance.util.PrefShareUtil

object ConfigUtils {
    /**
     * True when either goal flag is enabled; a null from get() counts as false.
     */
    fun isMinMaxGoal(): Boolean {
        val configsResponseModel = PrefShareUtil.getConfig()
        val minGoal = ObservableField<Boolean>(configsResponseModel.objectivesConfig.isMaxGoal)
        val maxGoal = ObservableField<Boolean>(configsResponseModel.objectivesConfig.isMinGoal)
        return (minGoal.get() ?: false) || (maxGoal.get() ?: false)

    }

    /**
     * The returned field holds the value read at call time and does not follow later config
     * changes.
     */
    fun isMinMaxGoalBinding(): ObservableField<Boolean> {
        return ObservableField<Boolean>(isMinMaxGoal())
    }

    /**
     * True if either goal bound or either max-sum-weight limit (type or percentage) is on,
     * whatever the current weight type is.
     */
    fun isMinMax(): Boolean {
        return (isMaxGoal() || isMinGoal() || isMaxSumWeight())


    }

    fun isMinMaxBinding(): ObservableField<Boolean> {
        return ObservableField<Boolean>(isMinMax())


    }

    fun isMinGoal(): Boolean {
        return PrefShareUtil.getConfig().objectivesConfig.isMinGoal
    }

    fun isMaxGoal(): Boolean {
        return PrefShareUtil.getConfig().objectivesConfig.isMaxGoal
    }

    fun minGoal(): Int {
        return PrefShareUtil.getConfig().objectivesConfig.minGoal
    }

    fun maxGoal(): Int {
        return PrefShareUtil.getConfig().objectivesConfig.maxGoal
    }

    fun isMaxWeightType(): Boolean {
        return PrefShareUtil.getConfig().objectivesConfig.isMaxSumWeightType


    }

    fun isMaxWeightPercentage(): Boolean {
        return PrefShareUtil.getConfig().objectivesConfig.isMaxSumWeightPercent

    }

    fun isWeightType(): Boolean {
        return (PrefShareUtil.getConfig().objectiveWeightType == "type")
    }

    fun isWeightPercentage(): Boolean {
        return (PrefShareUtil.getConfig().objectiveWeightType == "percentage")

    }

    fun isMaxSumWeight(): Boolean {
        return isMaxWeightPercentage() || isMaxWeightType()

    }

    fun isMaxSumWeightBinding(): ObservableField<Boolean> {
        return ObservableField<Boolean>(isMaxSumWeight())

    }

    /**
     * Uses an inclusive bound: with maxGoal 5, a total of 5 or more gives true. It is always false
     * while the max goal flag is off.
     */
    fun isShowMaximumConfirmationWarning(): Boolean {
        return (PrefShareUtil.getConfig().objectivesConfig.isMaxGoal
                && PrefShareUtil.getTotalObjective() >= PrefShareUtil.getConfig().objectivesConfig.maxGoal)

    }

    fun isShowMinimumConfirmationWarning(): Boolean {

        // Mirrors the maximum check: with minGoal 2, a total of 2 or less gives true, but only if
        // the min goal flag is on.
        return (PrefShareUtil.getConfig().objectivesConfig.isMinGoal
                && PrefShareUtil.getTotalObjective() <= PrefShareUtil.getConfig().objectivesConfig.minGoal)
    }

    fun maxSumWeight(): Int {

        // Any weight type other than exactly "type", including "percentage" or an unknown value,
        // selects the percentage limit.
        return (if (isWeightType()) PrefShareUtil.getConfig().objectivesConfig.maxSumWeightType else PrefShareUtil.getConfig().objectivesConfig.maxSumWeightPercent)
    }

    fun isMaxSumOn(): Boolean {
        // Picks a limit the same way as maxSumWeight, but returns whether that chosen limit is
        // enabled.
        return (if (isWeightType()) PrefShareUtil.getConfig().objectivesConfig.isMaxSumWeightType else PrefShareUtil.getConfig().objectivesConfig.isMaxSumWeightPercent)
    }

}
