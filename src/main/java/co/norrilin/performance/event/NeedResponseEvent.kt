package co.norrilin.performance.event

/**
 * Sent when the need-response counts should be refreshed.
 */
class NeedResponseEvent
