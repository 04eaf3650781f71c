/*
 * Receives the need-review, overdue and approval counts, or an error message.
 */
package co.norrilin.performance.ui.needresponse

interface HomeNeedResponseNavigator {
    fun onGetCount(needReview: Int, overdue: Int, approval: Int)
    fun onError(message: String)
}
