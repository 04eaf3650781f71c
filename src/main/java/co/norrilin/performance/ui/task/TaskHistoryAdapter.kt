/*
 * Recycler adapter for task history rows. Loading rows are left to the base adapter. Every other
 * row is inflated from item_task_history with data binding and shown through a holder that assigns
 * the position's view model.
 */
package co.norrilin.performance.ui.task

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemTaskHistoryBinding
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.viewmodel.task.ItemTaskHistoryViewModel

class TaskHistoryAdapter :
        BaseRecyclerAdapter<ItemTaskHistoryViewModel>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Kept in the inherited field so the inflater below uses the parent's context.
        context = parent.context
        return if (viewType == VIEW_TYPE_LOADING) {
            // The loading row's holder is created by the base adapter.
            super.onCreateViewHolder(parent, viewType)
        } else {
            val binding: ItemTaskHistoryBinding =
                    DataBindingUtil.inflate(
                            LayoutInflater.from(context),
                            R.layout.item_task_history,
                            parent,
                            false)
            ItemTaskHistoryViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemTaskHistoryViewHolder) {
            // A missing item binds a fresh empty view model, so a reused holder does not keep the
            // previous row's data; loading holders are not bound here.
            holder.setViewModel(getItem(position) ?: ItemTaskHistoryViewModel())
        }
    }

    private class ItemTaskHistoryViewHolder(var binding: ItemTaskHistoryBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun setViewModel(viewModel: ItemTaskHistoryViewModel) {
            binding.data = viewModel
        }
    }
}
