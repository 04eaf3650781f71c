package co.norrilin.performance.ui.approval

import android.view.View
import androidx.lifecycle.ViewModel
import co.norrilin.performance.models.response.ApprovalResponseModel

/**
 * An employee waiting for goal approval (item_user_approval); the analytics rows are added by
 * SelectApprovalAdapter.
 */
class ItemUserApprovalViewModel(val item: ApprovalResponseModel) : ViewModel() {

    private var clickListener: View.OnClickListener? = null

    val onClickListener: View.OnClickListener?
        get() = clickListener

    fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }
}
