/*
 * Binds the whole DirectReportPositionItemModel to the viewModel variable of its binding on each
 * onBind; unlike EmptyItemViewHolder, no inner data field is unwrapped.
 */
package co.norrilin.performance.ui.main.home.directreports.fragment

import co.norrilin.performance.databinding.ItemFormerDirectReportPositionBinding
import co.norrilin.performance.util.BaseViewHolder

class FormerDirectReportPositionViewHolder(private val binding: ItemFormerDirectReportPositionBinding) :
    BaseViewHolder<DirectReportPositionItemModel>(binding.root) {

    override fun onBind(item: DirectReportPositionItemModel) {
        binding.viewModel = item
    }
}
