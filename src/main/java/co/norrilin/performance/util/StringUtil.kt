package co.norrilin.performance.util

/**
 * "Great work" gives "\"Great work\""; null stays null.
 */
fun String?.addDoubleQuotes(): String? = this?.let { "\"$it\"" }
