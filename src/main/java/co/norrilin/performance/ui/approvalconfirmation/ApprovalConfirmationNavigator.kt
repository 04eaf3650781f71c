/*
 * Two callbacks with no arguments, one to confirm and one to reject.
 */
package co.norrilin.performance.ui.approvalconfirmation

interface ApprovalConfirmationNavigator {
    fun onConfirm()
    fun onReject()
}
