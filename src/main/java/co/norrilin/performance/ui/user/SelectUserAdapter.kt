/*
 * Lists users as tappable rows showing a picture, name, subtitle and workload tint. Null items are
 * left to the base adapter's own view type and holder. getItemViewType marks real users as type 0,
 * and onCreateViewHolder builds a UserViewHolder only for that type. onBindViewHolder fills a row
 * only when the holder is a UserViewHolder, so other rows pass through untouched. Taps are
 * forwarded to itemClickListener with the row position.
 */
package co.norrilin.performance.ui.user

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemEmployeeBinding
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.util.binding.ImageViewBinding

class SelectUserAdapter(private val isShowLoadIndicator: Boolean = false) : BaseRecyclerAdapter<UserItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 is a user row; anything else is handled by the base adapter
        return if (viewType == 0) {
            // Stores the parent's context in the inherited context field before inflating with it.
            context = parent.context
            val binding = DataBindingUtil.inflate<ItemEmployeeBinding>(
                    LayoutInflater.from(context), R.layout.item_employee, parent, false)
            UserViewHolder(binding, false)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Null items fall back to the base type so that onCreateViewHolder hands them to the base
        // adapter.
        return if (getItem(position) == null) super.getItemViewType(position) else 0
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is UserViewHolder) {
            val user = getItem(position)
            val binding = holder.binding
            if (user != null) {
                binding.container.isClickable = true
                // The position is captured when the row is bound, so the callback receives the
                // index the row had at that time.
                binding.container.setOnClickListener { itemClickListener?.invoke(position) }
                ImageViewBinding.bindImageTint(binding.loadIndicator, user.getWorkloadStatusIndicator())
                binding.name.text = user.name
                binding.divider.visibility = View.GONE
                binding.goalsCount.visibility = View.VISIBLE
                binding.loadIndicator.visibility = if (isShowLoadIndicator) View.GONE else View.VISIBLE
                binding.goalsCount.text = user.subTitle
                ImageViewBinding.bindImageUser(binding.picture, user.userProfileUrl, user.name, null)
            }
        }
    }
}
