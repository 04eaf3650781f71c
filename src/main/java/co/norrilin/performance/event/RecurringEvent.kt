package co.norrilin.performance.event

/**
 * Event model object class.
 * Use it to send data.
 */
class RecurringEvent (
    val title: String? = null,
    val type: String? = null,
    val every: Int? = null,
    val nextDate: String? = null,
    val state: String? = null
)
