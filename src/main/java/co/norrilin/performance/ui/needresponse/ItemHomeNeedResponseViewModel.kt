package co.norrilin.performance.ui.needresponse

import android.view.View
import androidx.lifecycle.ViewModel
import co.norrilin.performance.models.item.NeedResponseItem

/**
 * A "Need Review" / "Overdue" / "Approval" row of the need-response tab (item_need_response).
 */
class ItemHomeNeedResponseViewModel(val item: NeedResponseItem) : ViewModel() {
    var onClickListener: View.OnClickListener? = null
}
