package co.norrilin.performance.event

/**
 * Sent after an approval request was confirmed or rejected.
 */
class ApprovalEvent
