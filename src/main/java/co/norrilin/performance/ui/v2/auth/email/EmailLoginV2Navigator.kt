/*
 * Actions of the v2 email step: hide keyboard, route the email to password, organization-name,
 * Azure or Google login, or show a not-found dialog or an error.
 */
package co.norrilin.performance.ui.v2.auth.email

import co.norrilin.performance.ui.BaseNavigator

interface EmailLoginV2Navigator : BaseNavigator {
    fun hideKeyboard()
    fun openPasswordLoginActivity(email: String, orgName: String, urlLogo: String, use_tfa: Boolean)
    fun openOrganizationNameActivity(email: String)
    fun showNotFoundEmailDialog()
    fun openAzureAuthPage(url: String, email: String)
    fun openGoogleAuthPage(url: String, email: String)
    fun onError(message: String)
}
