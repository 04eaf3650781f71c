package co.norrilin.performance.event

/**
 * The picked start and due dates as ISO 8601 text.
 */
class DatePickerEvent(
    val startDate: String?,
    val dueDate: String?
)
