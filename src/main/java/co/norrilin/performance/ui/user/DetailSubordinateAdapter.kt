/*
 * Shows a list of SubordinateItem entries as either header rows or employee rows. Each item's own
 * viewType picks the row: 1 inflates the common header layout and 2 inflates the employee layout.
 * Any other type, or a position with no item, is passed to BaseRecyclerAdapter. Binding first runs
 * the base adapter's bind and then fills the row according to its holder type, and employee-row
 * taps report the position through the inherited itemClickListener.
 */
package co.norrilin.performance.ui.user

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemEmployeeBinding
import co.norrilin.performance.databinding.ItemHeaderCommonBinding
import co.norrilin.performance.models.item.SubordinateItem
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.util.binding.ImageViewBinding

class DetailSubordinateAdapter: BaseRecyclerAdapter<SubordinateItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stores the parent's context in the inherited field before the inflate calls below read
        // it.
        context = parent.context

        return when(viewType) {
            // header row
            1 -> {

                val binding: ItemHeaderCommonBinding
                binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_header_common, parent, false)
                ItemHeaderViewHolder(binding)
            }
            // user row
            2 -> {

                val binding: ItemEmployeeBinding
                binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_employee, parent, false)
                UserViewHolder(binding, false)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }

    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A null item falls back to the base adapter's type, which then reaches the else branch of
        // onCreateViewHolder.
        return if (item != null) item.viewType else super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base adapter's bind runs first for every holder, before the header or employee
        // fields are filled.
        super.onBindViewHolder(holder, position)

        if (holder is ItemHeaderViewHolder) {
            val item = getItem(position)
            holder.setHeaderName(item?.headerString)
        } else if (holder is UserViewHolder) {

            val item: SubordinateItem? = getItem(position)
            val user: UserItem? = item?.userItem

            holder.binding.apply {
                if (user != null) {
                    container.isClickable = true
                    // The listener captures the position at bind time, so it reports the index
                    // this row had when it was last bound.
                    container.setOnClickListener { itemClickListener?.invoke(position) }

                    // The indicator shows only for a non-empty workload status, and it is set to
                    // GONE otherwise so a recycled row does not keep an earlier user's tint.
                    if (user.workloadStatus.isNotEmpty()) {
                        loadIndicator.visibility = View.VISIBLE
                        ImageViewBinding.bindImageTint(loadIndicator, user.getWorkloadStatusIndicator())
                    } else {
                        loadIndicator.visibility = View.GONE
                    }

                    name.text = user.name

                    // The employee layout is reused here: the divider is hidden and the goalsCount
                    // text shows the user's role instead of a count.
                    divider.visibility = View.GONE
                    goalsCount.visibility = View.VISIBLE
                    goalsCount.text = user.role

                    ImageViewBinding.bindImageUser(picture, user.userProfileUrl, user.name, null)
                }
            }
        }
    }

    /**
     * Holds the header binding so onBindViewHolder can set the header text without looking it up
     * again.
     */
    private class ItemHeaderViewHolder(var binding: ItemHeaderCommonBinding) : RecyclerView.ViewHolder(binding.root) {

        fun setHeaderName(headerName: String?) {
            binding.textViewHeader.text = headerName
        }
    }
}
