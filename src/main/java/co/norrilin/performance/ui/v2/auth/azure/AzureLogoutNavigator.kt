/*
 * Single callback reporting that Azure sign-out finished.
 */
package co.norrilin.performance.ui.v2.auth.azure

interface AzureLogoutNavigator {
    fun onSuccessLogout()
}
