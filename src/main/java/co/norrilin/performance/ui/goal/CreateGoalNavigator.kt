/*
 * Adds onClickWeight, taking a weight as Int, to BaseNavigator's actions.
 */
package co.norrilin.performance.ui.goal

import co.norrilin.performance.ui.BaseNavigator

interface CreateGoalNavigator : BaseNavigator {
    fun onClickWeight(weight: Int)
}
