/*
 * Declares one error callback that receives the failing Exception.
 */
package co.norrilin.performance.ui.main.home.directreports.fragment

interface DirectReportNavigator {
    fun onError(e: Exception)
}
