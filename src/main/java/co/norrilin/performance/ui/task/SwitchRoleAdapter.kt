/*
 * Lists positions to switch to as header rows (view type 0) and radio-button rows (view type 1),
 * keeps one row checked and reports each tap through the callback set by setOnSelectPosition. The
 * selection is held as a userPositionId, taken at first from the first bound row whose isBeingUsed
 * is true. lastCbChecked points at the radio button that is currently shown checked. Both binding
 * and taps update these two fields, so the check follows the item id even as RecyclerView reuses
 * row views.
 */
package co.norrilin.performance.ui.task

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemSwitchPositionBinding
import co.norrilin.performance.databinding.ItemSwitchPositionTextBinding
import co.norrilin.performance.models.item.SwitchRoleItem
import co.norrilin.performance.ui.BaseRecyclerAdapter

class SwitchRoleAdapter : BaseRecyclerAdapter<SwitchRoleItem>() {

    /**
     * This is the radio button view of the checked row; a reused view can later show another item,
     * so binding clears or replaces it.
     */
    private var lastCbChecked: RadioButton? = null
    /**
     * This stays null until the first in-use row binds or a row is tapped.
     */
    private var selectedPositionId: Int? = null
    private var onSelectPosition: ((SwitchRoleItem?) -> Unit)? = null

    fun setOnSelectPosition(onSelectPosition: (SwitchRoleItem?) -> Unit) {
        this.onSelectPosition = onSelectPosition
    }

    override fun getItemViewType(position: Int): Int = getItem(position)?.viewType ?: super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        super.onCreateViewHolder(parent, viewType)
        return when (viewType) {

            0 -> {
                val binding = DataBindingUtil.inflate<ItemSwitchPositionTextBinding>(LayoutInflater.from(parent.context), R.layout.item_switch_position_text, parent, false)
                ItemHeader(binding)
            }

            1 -> {
                val binding = DataBindingUtil.inflate<ItemSwitchPositionBinding>(LayoutInflater.from(parent.context), R.layout.item_switch_position, parent, false)
                ItemSwitchPosition(binding)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows are handled by the item's view type; the casts rely on the holder having been
        // created for that same type.
        when (getItemViewType(position)) {
            0 -> (holder as ItemHeader).bindData(getItem(position))
            1 -> {
                holder as ItemSwitchPosition
                val item = getItem(position)
                holder.bindData(item)
                // The bound in-use check is applied now, so the selection below decides the check of
                // a rebound row. The row in use is the selection until another row is tapped.
                holder.binding.executePendingBindings()
                // For example, with rows whose ids are 10 (in use), 11 and 12, binding row 10 sets
                // the selection to 10; after a tap on 12 it stays 12, so row 10 is unchecked when
                // it binds again.
                if (selectedPositionId == null && item?.isBeingUsed == true) selectedPositionId = item.userPositionId
                holder.binding.rbSwitchRole.isChecked = item != null && item.userPositionId == selectedPositionId
                // A button whose row no longer matches the selection is dropped from
                // lastCbChecked, so a later tap does not uncheck a view that now shows another
                // item.
                if (holder.binding.rbSwitchRole.isChecked) lastCbChecked = holder.binding.rbSwitchRole
                else if (lastCbChecked == holder.binding.rbSwitchRole) lastCbChecked = null

                // Keeps a single radio button checked across rows
                holder.binding?.container?.setOnClickListener {
                    // Tapping the row that is already checked skips the uncheck step but still
                    // reports the item again.
                    if (lastCbChecked != holder.binding.rbSwitchRole) {
                        lastCbChecked?.isChecked = false
                        (holder as ItemSwitchPosition).binding.rbSwitchRole.isChecked = true
                    }
                    lastCbChecked = (holder as ItemSwitchPosition).binding.rbSwitchRole
                    selectedPositionId = item?.userPositionId
                    onSelectPosition?.invoke(item)
                }
            }
        }
    }

    private class ItemSwitchPosition(val binding: ItemSwitchPositionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(item: SwitchRoleItem?) {
            binding.data = item
        }
    }

    private class ItemHeader(val binding: ItemSwitchPositionTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(item: SwitchRoleItem?) {
            binding.data = item
        }
    }

}
