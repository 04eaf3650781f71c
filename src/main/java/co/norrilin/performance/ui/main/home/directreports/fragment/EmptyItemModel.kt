/*
 * Wraps an ItemHomeEmptyViewModel as a list item shown with the empty-state layout.
 */
package co.norrilin.performance.ui.main.home.directreports.fragment

import co.norrilin.performance.R
import co.norrilin.performance.util.ItemModel
import co.norrilin.performance.viewmodel.main.ItemHomeEmptyViewModel

class EmptyItemModel(val data: ItemHomeEmptyViewModel) : ItemModel {
    /**
     * Returns the same layout id as EmptyItemViewHolderFactory.
     */
    override fun layoutId(): Int {
        return R.layout.item_home_empty
    }

}
