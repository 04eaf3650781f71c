package co.norrilin.performance.event

/**
 * Carries the need-response total: approvals plus need-review plus overdue.
 */
class ApprovalCountEvent(val totalCount: Int)
