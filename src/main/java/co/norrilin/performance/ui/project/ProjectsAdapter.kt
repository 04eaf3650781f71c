/*
 * Builds and binds the grid cells for home project items on top of BaseRecyclerAdapter. Loading
 * rows are left to the base class; every other row inflates item_home_project, binds its
 * ItemHomeProjectViewModel through data binding and reports taps on its container as an adapter
 * position to the item click listener.
 */
package co.norrilin.performance.ui.project

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemHomeProjectBinding
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.viewmodel.project.ItemHomeProjectViewModel

class ProjectsAdapter : BaseRecyclerAdapter<ItemHomeProjectViewModel>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent's context is stored before the loading check, so it is set whichever row kind
        // is created.
        context = parent.context
        if (viewType == VIEW_TYPE_LOADING) return super.onCreateViewHolder(parent, viewType)
        val binding = DataBindingUtil.inflate<ItemHomeProjectBinding>(LayoutInflater.from(context), R.layout.item_home_project, parent, false)
        return ItemHomeProjectViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only project holders are bound here; loading rows receive no view model or click
        // listener.
        if (holder is ItemHomeProjectViewHolder) {
            holder.setViewModel(getItem(position))
            // The position captured at bind time is what the listener receives, and the fragment
            // maps it back to an item through getItem.
            holder.binding.container.setOnClickListener { itemClickListener?.invoke(position) }
        }
    }

    private class ItemHomeProjectViewHolder(var binding: ItemHomeProjectBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setViewModel(viewModel: ItemHomeProjectViewModel?) {
            binding.viewModel = viewModel
        }
    }
}
