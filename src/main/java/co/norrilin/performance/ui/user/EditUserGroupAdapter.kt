/*
 * Shows an editable list of users in which each row has a delete action, and exposes the current
 * members' ids for other screens. addUser appends a user unless one with the same userId is
 * already present, and removeUser drops a row by position; both notify the RecyclerView so the
 * rows rebind. The delete listener is attached in onBindViewHolder with the row's position at bind
 * time, which is why both changes also rebind the rows after the point of change.
 */
package co.norrilin.performance.ui.user

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemUserDeletableBinding
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.viewmodel.user.ItemUserDeletableViewModel

/**
 * usersId and excludeUsersId are recomputed from the current items on every read.
 */
class EditUserGroupAdapter : BaseRecyclerAdapter<UserItem>() {
    // Users without an id are stored as -1
    val usersId: ArrayList<Int>
        get() = items?.map { it?.userId ?: -1 }?.toCollection(arrayListOf()) ?: arrayListOf()

    val excludeUsersId: IntArray
        get() {
            // Null items keep the IntArray default of 0, while items with no userId get -1; for
            // ids [4, null] plus a null third item the result is [4, -1, 0].
            val result = IntArray(items?.size ?: 0)
            result.indices.withIndex()
                    .filter { items?.get(it.index) != null }
                    .forEach { (i, _) -> result[i] = items?.get(i)?.userId ?: -1 }
            return result
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemUserDeletableBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_user_deletable,
                parent,
                false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val viewHolder = holder as ViewHolder
        val user = getItem(position)
        if (user != null) {
            viewHolder.bindData(user)

            // Set after bindData, which has just assigned binding.data, so the safe call finds the
            // new view model; the position is fixed when the row is bound.
            viewHolder.binding.data?.onClickDelete = View.OnClickListener { removeUser(position) }
        }
    }

    fun addUser(user: UserItem) {
        val count = itemCount
        val items = items ?: return
        var isExisted = false
        for (index in items.indices) {
            // Matching is by userId alone, so with ids [3, 5] and an itemCount of 2, adding 5 does
            // nothing while adding 7 inserts it at index 2.
            if (items[index]?.userId == user.userId) {
                isExisted = true
                break
            }
        }

        if (!isExisted) {
            items.add(count, user)
            notifyItemInserted(count)
            notifyItemRangeChanged(count, items.size)
        }
    }

    private fun removeUser(position: Int) {
        items?.removeAt(position)
        notifyItemRemoved(position)
        // Rebinding from the removed position onward gives later rows delete listeners that
        // capture their new, shifted positions.
        notifyItemRangeChanged(position, items?.size ?: 0)
    }

    private class ViewHolder constructor(var binding: ItemUserDeletableBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(user: UserItem) {
            binding.data = ItemUserDeletableViewModel(user)
        }
    }
}
