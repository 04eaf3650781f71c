/*
 * Creates and binds holders for the former direct report row, handing each DirectReportItemModel
 * to FormerDirectReportViewHolder.
 */
package co.norrilin.performance.ui.main.home.directreports.fragment

import android.view.View

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemFormerDirectReportBinding
import co.norrilin.performance.util.BaseViewHolder
import co.norrilin.performance.util.ItemModel
import co.norrilin.performance.util.ViewHolderFactory

class FormerDirectReportViewHolderFactory: ViewHolderFactory {

    override fun layoutId(): Int {
        return R.layout.item_former_direct_report
    }

    override fun createViewHolder(viewItem: View): BaseViewHolder<*>{
        // Wraps the inflated row view in ItemFormerDirectReportBinding before building the holder.
        return FormerDirectReportViewHolder(ItemFormerDirectReportBinding.bind(viewItem))
    }

    /**
     * The unchecked casts mean that items of other model types throw ClassCastException.
     */
    override fun bindViewHolder(viewHolder: BaseViewHolder<*>, itemModel: ItemModel) {
        (viewHolder as FormerDirectReportViewHolder).onBind(itemModel as DirectReportItemModel)
    }
}
