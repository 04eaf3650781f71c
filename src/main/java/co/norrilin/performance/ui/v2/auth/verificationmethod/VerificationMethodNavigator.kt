/*
 * Opens token entry with the OTP request, flagging whether WhatsApp delivery failed; otherwise
 * reports an error.
 */
package co.norrilin.performance.ui.v2.auth.verificationmethod

import co.norrilin.performance.models.request.OtpRequestBody
import co.norrilin.performance.ui.BaseNavigator

interface VerificationMethodNavigator : BaseNavigator {
    fun openVerificationTokenActivity(requestData: OtpRequestBody, isWhatsappFailed: Boolean)
    fun onError(message: String)
}
