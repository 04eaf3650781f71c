/*
 * Adds reject, approve, detail-loaded and error-message callbacks to BaseNavigator's screen
 * actions.
 */
package co.norrilin.performance.ui.approvaldetail

import co.norrilin.performance.ui.BaseNavigator

interface ApprovalDetailNavigator : BaseNavigator {
    fun onRejectTaskClick()
    fun onApproveTaskClick()
    fun onSuccessDetail()
    fun onError(message: String)
}
