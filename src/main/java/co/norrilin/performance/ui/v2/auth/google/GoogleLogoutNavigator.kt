/*
 * Single callback reporting that Google sign-out finished.
 */
package co.norrilin.performance.ui.v2.auth.google

interface GoogleLogoutNavigator {
    fun onSuccessLogout()
}
