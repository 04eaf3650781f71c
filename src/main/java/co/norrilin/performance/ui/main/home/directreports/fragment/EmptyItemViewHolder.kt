/*
 * Binds item.data, not the EmptyItemModel itself, to the viewModel variable of the item_home_empty
 * layout's binding.
 */
package co.norrilin.performance.ui.main.home.directreports.fragment

import co.norrilin.performance.databinding.ItemHomeEmptyBinding
import co.norrilin.performance.util.BaseViewHolder

class EmptyItemViewHolder(private val binding: ItemHomeEmptyBinding) :
    BaseViewHolder<EmptyItemModel>(binding.root) {

    override fun onBind(item: EmptyItemModel) {
        binding.viewModel = item.data
    }
}
