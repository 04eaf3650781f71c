package co.norrilin.performance.event

/**
 * Sent when an unseen notification was opened.
 */
class ShowUnseenNotification(val count: Int)
