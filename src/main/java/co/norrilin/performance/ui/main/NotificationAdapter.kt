/*
 * Shows notification items in a RecyclerView, choosing for each row between an empty-placeholder
 * layout and a notification layout by the item's viewType. The base adapter holds the items and
 * provides fallback view types. This class creates the two data-bound holders and gives each
 * notification row its item's view model after the base binding runs. It also counts unseen
 * notifications for callers.
 */
package co.norrilin.performance.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemNotificationBinding
import co.norrilin.performance.databinding.ItemNotificationEmptyBinding
import co.norrilin.performance.models.item.NotificationItem
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.viewmodel.main.ItemNotificationViewModel

class NotificationAdapter : BaseRecyclerAdapter<NotificationItem>() {

    override fun getItemViewType(position: Int): Int {
        // A null item or a null viewType falls back to the base adapter's type, and
        // onCreateViewHolder then leaves that type to the base class as well.
        return getItem(position)?.viewType ?: super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stores the parent's context in the adapter's context field before either layout is
        // inflated with it.
        context = parent.context
        // 0: empty placeholder, 1: notification row
        if (viewType == 0) {
            val binding = DataBindingUtil.inflate<ItemNotificationEmptyBinding>(LayoutInflater.from(context), R.layout.item_notification_empty, parent, false)
            return ItemNotificationEmptyViewHolder(binding)
        } else if (viewType == 1) {
            val binding = DataBindingUtil.inflate<ItemNotificationBinding>(LayoutInflater.from(context), R.layout.item_notification, parent, false)
            return ItemNotificationViewHolder(binding)
        }
        // Any view type other than 0 or 1 is created by the base adapter.
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Base binding runs first for every holder. Only notification rows then get a view model,
        // so placeholder rows and base holders are left as the base bound them.
        super.onBindViewHolder(holder, position)
        if (holder is ItemNotificationViewHolder) {
            holder.setViewModel(getItem(position)?.notificationViewModel)
        }
    }

    /**
     * Counts items whose isSeen holds false. Null items and missing view models are not counted,
     * and a null list gives 0.
     */
    fun getUnseenNotification(): Int = getAllItems()?.count { it?.notificationViewModel?.isSeen?.get() == false } ?: 0

    private class ItemNotificationViewHolder(var binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setViewModel(viewModel: ItemNotificationViewModel?) {
            binding.viewModel = viewModel
        }
    }

    /**
     * The placeholder row carries no data, so nothing is bound to it.
     */
    private class ItemNotificationEmptyViewHolder(binding: ItemNotificationEmptyBinding) : RecyclerView.ViewHolder(binding.root)

}
