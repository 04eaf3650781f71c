/*
 * Binds one direct-report row by handing its item to the data-binding layout, and makes a tap on
 * the row open CollapsingGoalActivity for that report.
 */
package co.norrilin.performance.ui.main.home.directreports.fragment

import co.norrilin.performance.databinding.ItemCurrentDirectReportBinding
import co.norrilin.performance.models.item.ItemUser
import co.norrilin.performance.ui.goal.collapsing.CollapsingGoalActivity
import co.norrilin.performance.util.BaseViewHolder

class CurrentDirectReportViewHolder(
    private val binding: ItemCurrentDirectReportBinding
) : BaseViewHolder<DirectReportItemModel>(binding.root) {

    override fun onBind(item: DirectReportItemModel) {
        binding.viewModel = item

        binding.root.setOnClickListener {
            with(binding.root.context) {
                // Only the first position's name is passed, and it is null when the user has no
                // positions; isCompanyGoal is false unless the item was built with it set.
                CollapsingGoalActivity.startActivity(
                    this,
                    ItemUser(
                        item.data.id, item.data.name, item.data.profilePicture,
                        item.data.positions.firstOrNull()?.name, item.isCompanyGoal
                    )
                )
            }
        }
    }
}
