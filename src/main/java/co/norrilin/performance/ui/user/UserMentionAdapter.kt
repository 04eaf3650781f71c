/*
 * Renders user rows for a mention list on top of a shared base adapter. Non-null items get view
 * type 0, which is inflated into an item_user binding and filled with the name and profile
 * picture; null items defer to the base class's type and holder. Row clicks report the position to
 * the inherited click listener.
 */
package co.norrilin.performance.ui.user

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemUserBinding
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.util.binding.ImageViewBinding

class UserMentionAdapter : BaseRecyclerAdapter<UserItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 0 is built by the base class.
        return if (viewType != 0) {
            super.onCreateViewHolder(parent, viewType)
        } else {
            // Stores the parent's context in the inherited field before inflating.
            context = parent.context
            val binding =
                DataBindingUtil.inflate<ItemUserBinding>(
                    LayoutInflater.from(context),
                    R.layout.item_user,
                    parent,
                    false
                )

            UserMentionViewHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null item keeps the base class's type, so it never reaches the user layout.
        return if (getItem(position) == null) super.getItemViewType(position) else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The base class binds first; user fields are set only on holders built here.
        if (holder is UserMentionAdapter.UserMentionViewHolder) {
            val item: UserItem? = getItem(position)
            val binding = holder.binding
            item?.run {
                binding.container.isClickable = true
                binding.container.setOnClickListener {
                    // Reports the position captured at bind time.
                    itemClickListener?.invoke(position)
                }
                binding.name.text = this.name
                ImageViewBinding.bindImageUser(binding.picture, this.userProfileUrl, this.name, null)

            }
        }
    }

    inner class UserMentionViewHolder(val binding: ItemUserBinding) :
        RecyclerView.ViewHolder(binding.root)
}
