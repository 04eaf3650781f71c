package co.norrilin.performance.event

/**
 * Event model object class.
 * Use it to send data.
 */
class SelectMetricEvent (
        val unitId: Int? = null,
        val metricDescription: String? = null,
        val initialValue: String? = null,
        val targetValue: String? = null,
        val rollUp: String? = null,
        val lessIsBetter: Boolean = false
)
