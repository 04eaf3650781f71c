/*
 * Pairs one user position with its user's id as an adapter item that is always shown with the
 * former-direct-report position row layout.
 */
package co.norrilin.performance.ui.main.home.directreports.fragment

import co.norrilin.performance.R
import co.norrilin.performance.models.response.UserPositionResponseModel
import co.norrilin.performance.util.ItemModel

class DirectReportPositionItemModel(
    val data: UserPositionResponseModel,
    val userId: Int
) : ItemModel {
    override fun layoutId(): Int {
        return R.layout.item_former_direct_report_position
    }
}
