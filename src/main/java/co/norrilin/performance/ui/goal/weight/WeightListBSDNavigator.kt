/*
 * Two callbacks for a weight update that succeeded or failed; neither carries data.
 */
package co.norrilin.performance.ui.goal.weight

interface WeightListBSDNavigator {
    fun onSuccessUpdateWeight()
    fun onErrorUpdateWeight()
}
