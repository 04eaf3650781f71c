/*
 * Shows parent goal suggestions as rows bound to ItemGoalViewModel through data binding. Non-null
 * items get view type 1 and an ItemGoalViewHolder inflated from item_goal; null entries and other
 * view types are left to BaseRecyclerAdapter. On bind, each row's view model gets a click listener
 * that reports the row's position to itemClickListener.
 */
package co.norrilin.performance.ui.goal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemGoalBinding
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.viewmodel.goal.ItemGoalViewModel

class SelectGoalParentsAdapter : BaseRecyclerAdapter<ItemGoalViewModel>() {
    private class ItemGoalViewHolder(private val binding: ItemGoalBinding)
        : RecyclerView.ViewHolder(binding.root) {
        var viewModel: ItemGoalViewModel?
            get() = binding.viewModel
            set(value) {
                binding.viewModel = value
            }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            // A null entry takes the base class's view type, so it is drawn by a holder the base
            // class creates.
            null -> super.getItemViewType(position)
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Stores the parent's context on the base adapter before any holder is built.
        this.context = context
        if (viewType == 1) {
            val binding = DataBindingUtil.inflate<ItemGoalBinding>(
                    LayoutInflater.from(context),
                    R.layout.item_goal, parent, false)
            return ItemGoalViewHolder(binding)
        }

        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base bind runs first for every holder, including those the base class created.
        super.onBindViewHolder(holder, position)
        if (holder is ItemGoalViewHolder) {
            holder.viewModel = getItem(position)
            holder.viewModel?.setOnClick(View.OnClickListener {
                itemClickListener?.let {
                    it.invoke(position)
                }
            })
        }
    }

    override fun getItemId(position: Int): Long {
        // Returns -1 when the list, the item or its id is null.
        return items?.get(position)?.id?.toLong() ?: -1L
    }
}
