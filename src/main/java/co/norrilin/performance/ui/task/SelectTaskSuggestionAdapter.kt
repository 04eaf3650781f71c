/*
 * Shows task suggestions as header rows (view type 0) with the item's headerString, and as text
 * rows (view type 1) whose text is the item's task. Here 0 is the header type, while
 * SelectTaskAdapter uses 1 for headers. Each text-row bind builds a fresh ItemStringViewModel
 * holding the text and a click listener that forwards the row position to the base adapter's
 * itemClickListener. Other view types go to the base adapter.
 */
package co.norrilin.performance.ui.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemHeaderCommonBinding
import co.norrilin.performance.databinding.ItemStringBinding
import co.norrilin.performance.models.item.TaskSuggestionItem
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.viewmodel.ItemStringViewModel

class SelectTaskSuggestionAdapter : BaseRecyclerAdapter<TaskSuggestionItem>() {

    /**
     * If there is no item at this position, the base adapter supplies the type.
     */
    override fun getItemViewType(position: Int): Int = this.getItem(position)?.viewType ?: super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The context is kept on the base adapter field, and both inflate calls use it.
        context = parent.context

        return when (viewType) {
            0 -> {
                val binding = DataBindingUtil.inflate<ItemHeaderCommonBinding>(LayoutInflater.from(context), R.layout.item_header_common, parent, false)
                ItemHeaderViewHolder(binding)
            }
            1 -> {
                val binding = DataBindingUtil.inflate<ItemStringBinding>(LayoutInflater.from(context), R.layout.item_string, parent, false)
                ItemStringViewHolder(binding)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        if (holder is ItemHeaderViewHolder) {
            holder.setText(getItem(position)?.headerString)
        } else if (holder is ItemStringViewHolder) {
            // A new view model on every bind means no text or listener carries over from the item
            // that the reused row showed before; the click reports the position given to this
            // bind.
            val viewModel = ItemStringViewModel()
            viewModel.string.set(getItem(position)?.task)
            viewModel.onClickListener = View.OnClickListener {
                itemClickListener?.invoke(position)
            }
            holder.setViewModel(viewModel)
        }
    }
    
    private class ItemHeaderViewHolder(var binding: ItemHeaderCommonBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setText(textHeader: String?) {
            binding.textViewHeader.text = textHeader
        }
    }
    
    private class ItemStringViewHolder(var binding: ItemStringBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setViewModel(viewModel: ItemStringViewModel) {
            binding.viewModel = viewModel
        }
    }
}
