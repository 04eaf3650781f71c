/*
 * Checks that two collections hold the same elements the same number of times, ignoring order.
 */
package co.norrilin.performance.util

object ListUtil {
    fun <T> Collection<T>.deepEqualToIgnoreOrder(other: Collection<T>): Boolean {
        if (this !== other) {
            if (this.size != other.size) return false
            if (this.asSequence().map { it in other/* calls contains() which calls equals() */ }.contains(false)) return false
            // Per-element counts must match, so [a,a,b] against [a,b,b] fails here: both have size
            // 3 and contain each other's elements.
            if (this.any { e -> this.count { it == e } != other.count { it == e } }) return false
        }
        return true
    }
}
