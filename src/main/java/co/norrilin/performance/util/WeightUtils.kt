package co.norrilin.performance.util

/**
 * Holds the weight of the objective being edited and whether it is aligned to a parent. The form
 * rebuilds it whenever the weight or the parent changes.
 */
class WeightUtils(var hasParent: Boolean) {

    var weight: Int = 0
        private set

    fun buildWeights(weight: Int, hasParent: Boolean) {
        this.weight = weight
        this.hasParent = hasParent
    }
}
