/*
 * Four callbacks: onSelectFilter gets a state string with its position, and onGetFilter gets an
 * ApprovalResponseModel.
 */
package co.norrilin.performance.ui.main.home.personal

import co.norrilin.performance.models.response.ApprovalResponseModel

interface HomePersonalNavigator {
    fun onClickSetWeight()
    fun onLoad()
    fun onGetFilter(approvalFilter: ApprovalResponseModel)
    fun onSelectFilter(state: String, position: Int)
}
