package co.norrilin.performance.event

/**
 * Sent when a review was submitted.
 */
class ReviewEvent
