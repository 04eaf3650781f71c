/*
 * Wraps one direct-report response for the shared adapter. The layout id chosen by the caller
 * selects the row factory, and isExpanded holds an observable expand state that starts as false.
 */
package co.norrilin.performance.ui.main.home.directreports.fragment

import androidx.databinding.ObservableField
import co.norrilin.performance.models.response.UserDirectReportsResponseModel
import co.norrilin.performance.util.ItemModel

class DirectReportItemModel(
    val data: UserDirectReportsResponseModel,
    val layoutId: Int,
    val isCompanyGoal: Boolean = false
) : ItemModel {

    val isExpanded = ObservableField<Boolean>(false)

    override fun layoutId(): Int {
        return layoutId
    }
}
