package co.norrilin.performance.event

/**
 * Sent when a new home filter was applied.
 */
class HomeApplyFilterEvent
