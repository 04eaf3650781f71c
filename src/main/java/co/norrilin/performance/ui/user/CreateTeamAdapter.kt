/*
 * Adapts the editable member list of a team for a RecyclerView. Each row binds an
 * ItemUserDeletableViewModel whose delete click removes that row. addUser appends a user only when
 * no existing row has the same userId. getUsersId and getSelectedMember read the current rows back
 * out, the latter as new UserItem copies.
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

class CreateTeamAdapter : BaseRecyclerAdapter<UserItem>() {
    private var selectedMember: ArrayList<UserItem>? = null

    fun getSelectedMember(): ArrayList<UserItem>? {
        // Copies six fields into new UserItem objects, so callers can change the returned items
        // without touching the rows. Null rows become items with null fields, and the result is
        // null when items is null.
        return items?.map {
            UserItem().setName(it?.name)
                .setEmail(it?.email)
                .setTaskCount(it?.taskCount)
                .setRole(it?.role)
                .setUserId(it?.userId)
                .setUserProfileUrl(it?.userProfileUrl)
        } as ArrayList?
    }

    fun setSelectedMember(selectedMember: ArrayList<UserItem>?) {
        this.selectedMember = selectedMember
    }

    /**
     * Collects ids in list order, skipping null rows and rows without an id. The list is empty
     * when items is null.
     */
    fun getUsersId(): ArrayList<Int> {
        val result = arrayListOf<Int>()
        items?.forEach {
            it?.userId?.let { it1 -> result.add(it1) }
        }
        return result
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_user_deletable,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val viewHolder = holder as ViewHolder
        getItem(position)?.let {
            viewHolder.bindData(it)
            // The listener captures the position at bind time. removeUser's range notification
            // rebinds the later rows, so their listeners get their shifted positions.
            viewHolder.binding.data?.onClickDelete = View.OnClickListener {
                removeUser(position)
            }

        }
    }

    fun addUser(user: UserItem) {
        // Insertion goes at the current end: with 3 members the new user lands at index 3, and the
        // notifications start from 3.
        val lastPosition = itemCount

        var isNotExist = true
        // Matching is by userId only, so two users that both have a null id count as duplicates.
        // return@forEachIndexed only skips to the next element; scanning continues, but the flag
        // stays false.
        items?.forEachIndexed { _, userItem ->
            if (userItem?.userId == user.userId) {
                isNotExist = false
                return@forEachIndexed
            }
        }

        if (isNotExist) {
            items?.add(lastPosition, user)
            notifyItemInserted(lastPosition)
            notifyItemRangeChanged(lastPosition, items?.size ?: 0)
        }

    }

    private fun removeUser(position: Int) {
        // Later rows shift down one index. For example, removing index 1 of 4 leaves 3 items and
        // rebinds from index 1, so the shifted rows' delete listeners point at their new
        // positions.
        items?.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, items?.size ?: 0)
    }

    private class ViewHolder(
        var binding: ItemUserDeletableBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(user: UserItem) {
            binding.data = ItemUserDeletableViewModel(user)
        }
    }

}
