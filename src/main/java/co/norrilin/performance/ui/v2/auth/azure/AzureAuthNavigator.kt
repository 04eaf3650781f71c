/*
 * Azure sign-in results: success with the organization name, or a deactivated-account alert.
 */
package co.norrilin.performance.ui.v2.auth.azure

interface AzureAuthNavigator {
    fun onLoginSuccess(orgName: String)
    fun showDeactivateAlertDialog()
}
