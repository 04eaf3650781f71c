/*
 * Chooses a row layout from each item's viewType and binds that item's matching view model into
 * the row's data binding. Type 0 inflates the private-header layout and type 1 the reviewed-skill
 * layout. Any other type is passed to BaseRecyclerAdapter for both view type and holder creation.
 */
package co.norrilin.performance.ui.skill

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemSkillHeaderPrivateBinding
import co.norrilin.performance.databinding.ItemSkillReviewedBinding
import co.norrilin.performance.models.item.SkillReviewedItem
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.viewmodel.review.ItemSkillReviewedViewModel
import co.norrilin.performance.viewmodel.skill.ItemSkillHeaderPrivateViewModel

class SkillReviewedAdapter : BaseRecyclerAdapter<SkillReviewedItem>() {
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A null item at this position falls back to the base adapter's view type, not to 0 or 1.
        return item?.viewType ?: super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The base result is discarded. The call is kept only for whatever side effects the base
        // class has. The parent's context is stored so the inflations below use it.
        super.onCreateViewHolder(parent, viewType)
        context = parent.context
        // 0: private header, 1: reviewed skill
        return when (viewType) {
            0 -> {
                val binding = DataBindingUtil.inflate<ItemSkillHeaderPrivateBinding>(LayoutInflater.from(context), R.layout.item_skill_header_private, parent, false)
                ItemHeaderPrivateViewHolder(binding)
            }
            1 -> {
                val binding = DataBindingUtil.inflate<ItemSkillReviewedBinding>(LayoutInflater.from(parent.context), R.layout.item_skill_reviewed, parent, false)
                ItemSkillReviewedViewHolder(binding)
            }
            else ->
                super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHeaderPrivateViewHolder) {
            holder.setViewModel(getItem(position)?.headerPrivateViewModel)
        } else if (holder is ItemSkillReviewedViewHolder) {
            // Holders are reused, so the flag is written on every bind. It is true only for the
            // row at position 0. A reviewed row at position 0 gets a top margin, while one at
            // position 1 below a header at 0 gets false. It is set before setViewModel, so the
            // binding sees the current value.
            getItem(position)?.skillReviewedViewModel?.showMarginTop?.set(position == 0)
            holder.setViewModel(getItem(position)?.skillReviewedViewModel)
        }
    }

    /**
     * Each holder keeps its binding so that setViewModel can swap the bound view model on rebind.
     * A null view model is passed straight to the binding.
     */
    private class ItemHeaderPrivateViewHolder(var binding: ItemSkillHeaderPrivateBinding) : RecyclerView.ViewHolder(binding.root) {

        internal fun setViewModel(viewModel: ItemSkillHeaderPrivateViewModel?) {
            binding.data = viewModel
        }
    }

    private class ItemSkillReviewedViewHolder(var binding: ItemSkillReviewedBinding) : RecyclerView.ViewHolder(binding.root) {

        internal fun setViewModel(viewModel: ItemSkillReviewedViewModel?) {
            binding.data = viewModel
        }
    }
}
