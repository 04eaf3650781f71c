/*
 * Builds and binds holders for the former-position row layout, which FormerDirectReportViewHolder
 * uses for its nested positions list.
 */
package co.norrilin.performance.ui.main.home.directreports.fragment

import android.view.View

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemFormerDirectReportPositionBinding
import co.norrilin.performance.util.BaseViewHolder
import co.norrilin.performance.util.ItemModel
import co.norrilin.performance.util.ViewHolderFactory

class FormerDirectReportPositionViewHolderFactory: ViewHolderFactory {

    override fun layoutId(): Int {
        return R.layout.item_former_direct_report_position
    }

    override fun createViewHolder(viewItem: View): BaseViewHolder<*>{
        // Wraps the inflated row view in its generated binding class and holder.
        return FormerDirectReportPositionViewHolder(ItemFormerDirectReportPositionBinding.bind(viewItem))
    }

    /**
     * Expects only DirectReportPositionItemModel items; any other model or holder type fails the
     * cast with ClassCastException.
     */
    override fun bindViewHolder(viewHolder: BaseViewHolder<*>, itemModel: ItemModel) {
        (viewHolder as FormerDirectReportPositionViewHolder).onBind(itemModel as DirectReportPositionItemModel)
    }
}
