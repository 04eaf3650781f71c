/*
 * Renders an IntArray as bracketed, comma-separated text, e.g. [1, 2, 3]; an empty array gives [].
 */
package co.norrilin.performance.util

object DataTypeUtil {

    internal fun intArrayToString(data: IntArray): String {
        val length = data.size
        var s = "["
        for (i in 0 until length) {
            if (s != "[") {
                s += ", "
            }
            s += data[i]
        }
        return "$s]"
    }

}
