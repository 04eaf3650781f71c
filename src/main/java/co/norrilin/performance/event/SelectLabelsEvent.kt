package co.norrilin.performance.event

/**
 * Event model object class.
 * Use it to send data.
 */
class SelectLabelsEvent(val labels: ArrayList<String>)
