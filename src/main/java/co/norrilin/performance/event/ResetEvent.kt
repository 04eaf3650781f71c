package co.norrilin.performance.event

/**
 * Sent when the create-goal form should be reset.
 */
class ResetEvent
