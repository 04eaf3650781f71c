/*
 * Creates and binds holders for the empty-state layout, pairing EmptyItemViewHolder with
 * EmptyItemModel.
 */
package co.norrilin.performance.ui.main.home.directreports.fragment

import android.view.View

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemHomeEmptyBinding
import co.norrilin.performance.util.BaseViewHolder
import co.norrilin.performance.util.ItemModel
import co.norrilin.performance.util.ViewHolderFactory

class EmptyItemViewHolderFactory : ViewHolderFactory {

    override fun layoutId(): Int {
        return R.layout.item_home_empty
    }

    override fun createViewHolder(viewItem: View): BaseViewHolder<*>{
        // Binds the already inflated row view to its generated binding class.
        return EmptyItemViewHolder(ItemHomeEmptyBinding.bind(viewItem))
    }

    /**
     * Both arguments are cast without checks, so passing any other holder or model type throws
     * ClassCastException.
     */
    override fun bindViewHolder(viewHolder: BaseViewHolder<*>, itemModel: ItemModel) {
        (viewHolder as EmptyItemViewHolder).onBind(itemModel as EmptyItemModel)
    }

}
