/*
 * A single callback, onError, handed the Exception that occurred.
 */
package co.norrilin.performance.ui.main.home.companygoals.fragment

interface CompanyManagerNavigator {
    fun onError(e: Exception)
}
