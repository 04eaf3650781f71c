/*
 * Actions of the v2 password step: hide keyboard, open forgot-password, hand the sign-in response
 * to phone or method verification, report success, or show wrong-password and error messages.
 */
package co.norrilin.performance.ui.v2.auth.password

import co.norrilin.performance.models.response.SignInResponseModel
import co.norrilin.performance.ui.BaseNavigator

interface PasswordLoginV2Navigator : BaseNavigator {
    fun hideKeyboard()
    fun openForgotPasswordActivity(email: String, orgName: String, logoUrl: String)
    fun openVerificationPhoneActivity(signInResponseModel: SignInResponseModel)
    fun openVerificationMethodActivity(signInResponseModel: SignInResponseModel)
    fun showWrongPasswordDialog()
    fun onLoginSuccess(orgName: String)
    fun onError(message: String)
}
