package co.norrilin.performance.event

/**
 * Sent when every notification was marked as read.
 */
class MarkAllReadEvent
