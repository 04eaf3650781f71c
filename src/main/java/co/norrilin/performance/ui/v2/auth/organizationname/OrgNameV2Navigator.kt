/*
 * Actions of the v2 organization-name step: keyboard and progress control, routing to password,
 * Azure or Google login, a trial request, and wrong-name or error messages.
 */
package co.norrilin.performance.ui.v2.auth.organizationname

import co.norrilin.performance.ui.BaseNavigator

interface OrgNameV2Navigator : BaseNavigator {
    fun hideKeyboard()
    fun showProgressLoading()
    fun hideProgressLoading()
    fun openPasswordLoginActivity(email: String, orgName: String, url_logo: String, use_tfa: Boolean)
    fun openAzureAuthPage(url: String, email: String)
    fun openGoogleAuthPage(url: String, email: String)
    fun openRequestTrialActivity()
    fun showDialogWrongOrgName()
    fun onError(message: String)
}
