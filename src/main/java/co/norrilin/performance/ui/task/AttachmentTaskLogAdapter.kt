/*
 * Builds the rows of an attachment list, binding each row to one ItemAttachmentTaskLogViewModel
 * through data binding. The loading row type is left to BaseRecyclerAdapter. Every other view type
 * inflates item_attachment_task_log and is wrapped in a private holder that only carries the
 * binding.
 */
package co.norrilin.performance.ui.task

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemAttachmentTaskLogBinding
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.viewmodel.task.ItemAttachmentTaskLogViewModel

class AttachmentTaskLogAdapter : BaseRecyclerAdapter<ItemAttachmentTaskLogViewModel>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context: Context = parent.getContext()
        // The adapter's context field is overwritten with the parent's context each time a holder
        // is created.
        this.context = context

        lateinit var viewHolder: RecyclerView.ViewHolder
        if (viewType == VIEW_TYPE_LOADING) {
            viewHolder = super.onCreateViewHolder(parent, viewType)
        } else {
            val binding = DataBindingUtil.inflate<ItemAttachmentTaskLogBinding>(
                LayoutInflater.from(context),
                R.layout.item_attachment_task_log,
                parent,
                false
            )

            viewHolder = ItemAttachmentTaskLogViewHolder(binding)
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        // Holders from the base class, such as the loading row, fail the safe cast and are skipped
        // without binding. Only attachment holders receive the item at this position.
        var attachmentTaskLogHolder: ItemAttachmentTaskLogViewHolder? = holder as? ItemAttachmentTaskLogViewHolder
        attachmentTaskLogHolder?.setViewModel(getItem(position))
    }

    private class ItemAttachmentTaskLogViewHolder : RecyclerView.ViewHolder {

        var binding: ItemAttachmentTaskLogBinding

        constructor(binding: ItemAttachmentTaskLogBinding) : super(binding.root) {
            this.binding = binding
        }

        fun setViewModel(viewModel: ItemAttachmentTaskLogViewModel?) {
            binding.viewModel = viewModel
        }

    }

}
