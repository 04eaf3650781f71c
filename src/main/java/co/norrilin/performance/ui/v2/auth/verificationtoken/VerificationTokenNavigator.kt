/*
 * Outcomes of code entry: verified, countdown finished, new code requested, or an error.
 */
package co.norrilin.performance.ui.v2.auth.verificationtoken

import co.norrilin.performance.ui.BaseNavigator

interface VerificationTokenNavigator : BaseNavigator {
    fun onSuccessVerification()
    fun onFinishCountDown()
    fun onRequestNewCode()
    fun onError(message: String)
}
