/*
 * Turns each ValueItem into one of three row kinds: a header, a value history entry or a comment.
 * The row kind comes from the item's own viewType. onCreateViewHolder maps codes 0, 1 and 2 to
 * their bindings and sends any other code to BaseRecyclerAdapter. onBindViewHolder first lets the
 * base class bind, then gives each holder the view model on the item that matches its kind. The
 * userId is checked against the current user when a header holder is created.
 */
package co.norrilin.performance.ui.v2.value

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import co.norrilin.performance.R
import co.norrilin.performance.databinding.V2ItemValueCommentBinding
import co.norrilin.performance.databinding.V2ItemValueHeaderBinding
import co.norrilin.performance.databinding.V2ItemValueHistoryBinding
import co.norrilin.performance.models.item.ValueItem
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.viewmodel.value.ItemValueCommentV2ViewModel
import co.norrilin.performance.viewmodel.value.ItemValueHeaderViewModel
import co.norrilin.performance.viewmodel.value.ItemValueHistoryV2ViewModel

class ValueHistoryV2Adapter(private val userId: Int) : BaseRecyclerAdapter<ValueItem>() {

    override fun getItemViewType(position: Int): Int {
        // A missing item, or an item without a viewType, falls back to the base adapter's type.
        // For example, this covers rows the base class adds itself.
        return getItem(position)?.viewType ?: super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent's context is stored in the base class's context field, and the inflations
        // below use it.
        context = parent.context
        // 0: header, 1: value history, 2: comment
        return when (viewType) {
            0 -> {
                val binding: V2ItemValueHeaderBinding = DataBindingUtil
                        .inflate(LayoutInflater.from(context), R.layout.v2_item_value_header, parent, false)
                // PrefShareUtil.isCurrentUserById(userId) is evaluated each time a header holder
                // is created.
                ItemSkillHeaderPrivateViewHolder(binding, PrefShareUtil.isCurrentUserById(userId))
            }
            1 -> {
                val binding: V2ItemValueHistoryBinding = DataBindingUtil
                        .inflate(LayoutInflater.from(context), R.layout.v2_item_value_history, parent, false)
                ItemValueHistoryViewHolder(binding)
            }
            2 -> {
                val binding: V2ItemValueCommentBinding = DataBindingUtil
                        .inflate(LayoutInflater.from(context), R.layout.v2_item_value_comment, parent, false)
                ItemValueCommentViewHolder(binding)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base class binds first for every position, and then only the three row kinds known
        // here get their view model.
        super.onBindViewHolder(holder, position)
        when (holder) {
            is ItemValueHistoryViewHolder -> {
                val item = getItem(position)
                // If the item or its history view model is null, the binding receives null.
                holder.setViewModel(item?.itemValueHistoryV2ViewModel)
            }
            is ItemSkillHeaderPrivateViewHolder -> {
                val item = getItem(position)
                holder.setData(item?.itemValueHeaderViewModel)
            }
            is ItemValueCommentViewHolder -> {
                val item = getItem(position)
                holder.setViewModel(item?.itemValueCommentV2ViewModel)
            }
        }
    }

    private class ItemValueHistoryViewHolder(var binding: V2ItemValueHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setViewModel(viewModel: ItemValueHistoryV2ViewModel?) {
            binding.data = viewModel
        }
    }

    private class ItemValueCommentViewHolder(var binding: V2ItemValueCommentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setViewModel(viewModel: ItemValueCommentV2ViewModel?) {
            binding.data = viewModel
        }
    }

    private class ItemSkillHeaderPrivateViewHolder(var binding: V2ItemValueHeaderBinding, isCurrentUser: Boolean) : RecyclerView.ViewHolder(binding.root) {

        fun setData(data: ItemValueHeaderViewModel?) {
            binding.data = data
        }
    }
}
