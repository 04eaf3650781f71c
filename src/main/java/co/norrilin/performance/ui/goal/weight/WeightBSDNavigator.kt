/*
 * A single callback, onAddWeight, handed a weight as an Int.
 */
package co.norrilin.performance.ui.goal.weight

interface WeightBSDNavigator {
    fun onAddWeight(weight: Int)
}
