/*
 * Lists a group's UserItem entries, and every row uses the deletable-user layout backed by
 * ItemUserDeletableViewModel. getUsersId collects the user ids in list order for callers that need
 * them as an IntArray.
 */
package co.norrilin.performance.ui.user

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemUserDeletableBinding
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.viewmodel.user.ItemUserDeletableViewModel

class DetailUserGroupAdapter: BaseRecyclerAdapter<UserItem>() {

    fun getUsersId(): IntArray {
        // The array is sized to itemCount and keeps 0 at null positions, since they are filtered
        // out. For example, items [userId 5, null, userId 9] give [5, 0, 9].
        val usersId = IntArray(itemCount)
        (0 until itemCount).filter{getItem(it) != null}.forEach{usersId[it] = getItem(it)?.userId ?: -1}
        return usersId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The base adapter's creation still runs, but its result is discarded, so every row is
        // created from ItemUserDeletableBinding.
        super.onCreateViewHolder(parent, viewType)

        val binding = DataBindingUtil.inflate<ItemUserDeletableBinding>(LayoutInflater.from(parent.context), R.layout.item_user_deletable, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on every holder coming from this adapter's onCreateViewHolder.
        val viewHolder = holder as ViewHolder
        getItem(position)?.let{viewHolder.bindData(it)}
    }

    private class ViewHolder(var binding: ItemUserDeletableBinding): RecyclerView.ViewHolder(binding.root) {

        fun bindData(user: UserItem) {
            // A fresh view model is built on each bind, so a recycled row shows only the user it
            // is bound to now.
            binding.data = ItemUserDeletableViewModel(user, false, true)
        }
    }
}
