/*
 * Shows task items in a RecyclerView as header rows (view type 1) with the item's header text, and
 * as task rows (view type 2) bound to the ItemTaskViewModel that each item carries. Any other view
 * type goes to the base adapter. Binding a task row gives its view model a click listener that
 * forwards the row position to the base adapter's itemClickListener, and sets the view model's
 * last-row flag.
 */
package co.norrilin.performance.ui.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemHeaderCommonBinding
import co.norrilin.performance.databinding.ItemTaskBinding
import co.norrilin.performance.models.item.TaskItem
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.viewmodel.task.ItemTaskViewModel

class SelectTaskAdapter : BaseRecyclerAdapter<TaskItem>() {
    
    /**
     * The item's own viewType picks the layout; when getItem returns null, the base adapter
     * decides.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.viewType ?: super.getItemViewType(position)
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stores the parent's context in the base adapter field, and both inflate calls below use
        // that field.
        context = parent.context
        return when (viewType) {
            2 -> {
                val binding = DataBindingUtil.inflate<ItemTaskBinding>(LayoutInflater.from(context), R.layout.item_task, parent, false)
                ItemTaskViewHolder(binding)
            }

            1 -> {
                val binding = DataBindingUtil.inflate<ItemHeaderCommonBinding>(LayoutInflater.from(context), R.layout.item_header_common, parent, false)
                ItemHeaderViewHolder(binding)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ItemTaskViewHolder) {
            // Last-row example: with 4 items, only position 3 sets isLastItem to true and every
            // other row sets it to false, so a row that stops being last is reset on its next
            // bind.
            val viewModel = getItem(position)?.itemTaskViewModel
            // The view model belongs to the item, so each bind replaces this listener, which
            // reports the position passed to this bind.
            viewModel?.onClickListener = View.OnClickListener {
                itemClickListener?.invoke(position)
            }
            // Marks the last row; with no item list the first position counts as last
            viewModel?.isLastItem?.set((position == (items?.size?.minus(1) ?: 0)))
            holder.setViewModel(viewModel)
        } else (holder as? ItemHeaderViewHolder)?.setText(getItem(position)?.header)
    }
    
    private class ItemTaskViewHolder(private val binding: ItemTaskBinding) : RecyclerView.ViewHolder(binding.root) {
        
        fun setViewModel(viewModel: ItemTaskViewModel?) {
            binding.viewModel = viewModel
        }
    }
    
    private class ItemHeaderViewHolder(var binding: ItemHeaderCommonBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setText(textHeader: String?) {
            binding.textViewHeader.text = textHeader
        }
    }
}
