package co.norrilin.performance.ui

/**
 * Screen actions every BaseActivity provides, so view models can drive them through a navigator.
 */
interface BaseNavigator {
    fun showLoadToastDialog()
    fun hideLoadToastDialog()
    fun successLoadToastDialog(runnable: Runnable)
    fun showLoading()
    fun hideLoading()
    fun finishActivity()
}
