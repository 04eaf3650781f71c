/*
 * Lets the shared recycler adapter create and bind rows for items whose layoutId is
 * item_current_direct_report, wrapping an already inflated view rather than inflating one.
 */
package co.norrilin.performance.ui.main.home.directreports.fragment

import android.view.View
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemCurrentDirectReportBinding
import co.norrilin.performance.util.BaseViewHolder
import co.norrilin.performance.util.ItemModel
import co.norrilin.performance.util.ViewHolderFactory

class CurrentDirectReportViewHolderFactory : ViewHolderFactory {

    override fun createViewHolder(viewItem: View): BaseViewHolder<*> {
        return CurrentDirectReportViewHolder(ItemCurrentDirectReportBinding.bind(viewItem))
    }

    /**
     * The adapter must pass a CurrentDirectReportViewHolder and a DirectReportItemModel here, or
     * the casts throw ClassCastException.
     */
    override fun bindViewHolder(viewHolder: BaseViewHolder<*>, itemModel: ItemModel) {
        (viewHolder as CurrentDirectReportViewHolder).onBind(itemModel as DirectReportItemModel)
    }

    override fun layoutId(): Int {
        return R.layout.item_current_direct_report
    }
}
