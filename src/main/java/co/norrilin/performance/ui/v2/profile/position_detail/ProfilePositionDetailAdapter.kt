/*
 * Renders UserProfileDetailItem rows, using one of three layouts chosen for each item.
 * getItemViewType takes the type from the item's viewType. onCreateViewHolder inflates the
 * matching data-binding layout and wraps it in one of the inner holders. onBindViewHolder then
 * passes the item at that position to the holder's bind, which sets it as the binding's item
 * variable. Types other than 0, 1 and 2, and positions with no item, fall back to
 * BaseRecyclerAdapter's behaviour.
 */
package co.norrilin.performance.ui.v2.profile.position_detail

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemProfilePositionDetailContentBinding
import co.norrilin.performance.databinding.ItemProfilePositionDetailDividerBinding
import co.norrilin.performance.databinding.ItemProfilePositionDetailPhotoBinding
import co.norrilin.performance.models.item.UserProfileDetailItem
import co.norrilin.performance.ui.BaseRecyclerAdapter

class ProfilePositionDetailAdapter : BaseRecyclerAdapter<UserProfileDetailItem>() {

    override fun getItemViewType(position: Int): Int {
        // A null item at this position defers to the base class for its type.
        return getItem(position)?.viewType ?: super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 0: photo, 1: content, 2: divider
        when (viewType) {
            0 -> {
                // attachToRoot is false because RecyclerView adds the row view itself; for
                // example, an item with viewType 0 gets a photo holder here.
                val binding = DataBindingUtil.inflate<ItemProfilePositionDetailPhotoBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_profile_position_detail_photo,
                    parent,
                    false
                )
                return ItemProfilePositionPhotoViewHolder(binding)
            }
            1 -> {
                val binding = DataBindingUtil.inflate<ItemProfilePositionDetailContentBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_profile_position_detail_content,
                    parent,
                    false
                )
                return ItemProfilePositionContentViewHolder(binding)
            }
            2 -> {
                val binding = DataBindingUtil.inflate<ItemProfilePositionDetailDividerBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_profile_position_detail_divider,
                    parent,
                    false
                )
                return ItemProfilePositionDividerViewHolder(binding)
            }
        }
        // Reached for any view type not matched above, for example 5.
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base bind runs first for every holder. The typed branches below then set the item,
        // but only on this adapter's own three holder types.
        super.onBindViewHolder(holder, position)

        if (holder is ItemProfilePositionPhotoViewHolder) {
            getItem(position)?.let {
                holder.bind(it)
            }
        } else if (holder is ItemProfilePositionContentViewHolder) {
            getItem(position)?.let {
                holder.bind(it)
            }
        } else if (holder is ItemProfilePositionDividerViewHolder) {
            getItem(position)?.let {
                holder.bind(it)
            }
        }
    }

    /**
     * Declared as inner classes, though none of the three reads adapter state; each only sets the
     * item on its binding.
     */
    inner class ItemProfilePositionPhotoViewHolder(private val binding: ItemProfilePositionDetailPhotoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: UserProfileDetailItem) {
            binding.item = item
        }
    }

    inner class ItemProfilePositionContentViewHolder(private val binding: ItemProfilePositionDetailContentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: UserProfileDetailItem) {
            binding.item = item
        }
    }

    inner class ItemProfilePositionDividerViewHolder(private val binding: ItemProfilePositionDetailDividerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: UserProfileDetailItem) {
            binding.item = item
        }
    }
}
