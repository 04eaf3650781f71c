/*
 * Binds one former direct report: a tap toggles its expanded flag, and a nested list shows one row
 * per position held.
 */
package co.norrilin.performance.ui.main.home.directreports.fragment

import co.norrilin.performance.databinding.ItemFormerDirectReportBinding
import co.norrilin.performance.util.BaseViewHolder
import co.norrilin.performance.util.SingleRecyclerAdapter

class FormerDirectReportViewHolder(private val binding: ItemFormerDirectReportBinding) :
    BaseViewHolder<DirectReportItemModel>(binding.root) {

    override fun onBind(item: DirectReportItemModel) {
        binding.viewModel = item

        // Toggle the expanded state; an unset state stays unset
        binding.root.setOnClickListener { binding.viewModel?.isExpanded?.let { it.set(it.get()?.not()) } }

        // A new adapter is attached on every bind, so a recycled row never keeps positions from
        // its previous report.
        binding.rvJobs.adapter = SingleRecyclerAdapter()
            .registerViewHolderFactory(FormerDirectReportPositionViewHolderFactory())
            .apply {
                // Each position row also receives the report's id.
                submitList(item.data.positions.map { pos -> DirectReportPositionItemModel(pos, item.data.id) })
            }
    }
}
