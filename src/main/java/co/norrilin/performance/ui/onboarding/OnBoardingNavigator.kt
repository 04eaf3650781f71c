/*
 * Actions the onboarding screen exposes: hide keyboard, open organization-name or password login
 * for an email, show a not-found dialog or an error.
 */
package co.norrilin.performance.ui.onboarding

import co.norrilin.performance.ui.BaseNavigator

interface OnBoardingNavigator : BaseNavigator {
    fun hideKeyboard()
    fun openOrganizationNameActivity(email: String)
    fun openPasswordLoginActivity(email: String, orgName: String, urlLogo: String, use_tfa: Boolean)
    fun showNotFoundEmailDialog()
    fun onError(message: String)
}
