/*
 * Shows assignee suggestions in a RecyclerView as checkbox rows and keeps the chosen people in
 * `selectedAssignee`, a list held apart from the adapter's items so it persists when those items
 * change. `setSelectedUsers` seeds that list from `UserItem`s, and `getSelectedUsers` and
 * `getSelectedUsersId` read it back out. Checking a row adds its item to the list and fires
 * `onSelectUser` and `onAssignable`. Unchecking a row goes through `removeItem`, which drops the
 * entry, unchecks matching rows, redraws and reports through `onRemoveUser` and `onAssignable`.
 * Callbacks are read when events happen, so setting them after binding still takes effect.
 */
package co.norrilin.performance.ui.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemUserCheckboxBinding
import co.norrilin.performance.databinding.ItemUserGroupBinding
import co.norrilin.performance.models.item.AssigneeSuggestionItem
import co.norrilin.performance.models.item.UserItem
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.viewmodel.user.ItemUserCheckBoxViewModel
import co.norrilin.performance.viewmodel.user.ItemUserGroupViewModel

class SelectAssigneeAdapter : BaseRecyclerAdapter<AssigneeSuggestionItem>() {

    /**
     * Entries are unique by userId only when added through row checks; `setSelectedUsers` keeps
     * its input as given, duplicates included.
     */
    val selectedAssignee = ArrayList<AssigneeSuggestionItem>()

    /**
     * Builds a new `UserItem` for each selected entry, in selection order, copying the same fields
     * that `setSelectedUsers` reads.
     */
    fun getSelectedUsers(): ArrayList<UserItem> {
        return ArrayList(selectedAssignee.map { item ->
            UserItem()
                .setName(item.name).setEmail(item.email).setTaskCount(item.taskCount).setRole(item.role)
                .setUserId(item.userId).setUserProfileUrl(item.userProfileUrl).setManagerId(item.managerId)
                .setManagerName(item.managerName).setManagerProfileUrl(item.managerProfileUrl)
                .setJobTitle(item.jobTitle)
        })
    }

    /**
     * A null argument leaves the current selection untouched, while an empty list clears it; each
     * rebuilt entry is marked checked and checkable.
     */
    fun setSelectedUsers(selectedUsers: ArrayList<UserItem>?) {
        selectedUsers?.let {
            selectedAssignee.clear()
            it.map { item ->
                run {
                    selectedAssignee.add(
                        AssigneeSuggestionItem(0).setUserId(item.userId)
                            .setName(item.name)
                            .setEmail(item.email)
                            .setRole(item.role)
                            .setUserProfileUrl(item.userProfileUrl)
                            .setManagerId(item.managerId).setManagerName(item.managerName)
                            .setManagerProfileUrl(item.managerProfileUrl).setTaskCount(item.taskCount)
                            .setJobTitle(item.jobTitle)
                            .setChecked(true)
                            .setCheckable(true)
                    )
                }
            }
        }
    }

    /**
     * A null userId becomes -1, so a selection with ids 5 and null yields [5, -1].
     */
    fun getSelectedUsersId(): IntArray {
        return IntArray(selectedAssignee.size) { index -> selectedAssignee[index].userId ?: -1 }
    }

    /**
     * Receives true while at least one assignee remains selected after a check or a removal.
     */
    private var onAssignable: ((isAssignable: Boolean) -> Unit)? = null

    fun setOnAssignable(onAssignable: (isAssignable: Boolean) -> Unit) {
        this.onAssignable = onAssignable
    }

    private var onSelectUser: ((userId: AssigneeSuggestionItem) -> Unit)? = null

    fun setOnSelectUser(onSelectUser: (userId: AssigneeSuggestionItem) -> Unit) {
        this.onSelectUser = onSelectUser
    }

    private var onRemoveUser: ((userId: Int) -> Unit)? = null

    fun setOnRemoveUser(onRemoveUser: (userId: Int) -> Unit) {
        this.onRemoveUser = onRemoveUser
    }

    // One checked item per selected assignee whose name starts with the query
    fun getSelectedUserFilter(querySearch: String): List<AssigneeSuggestionItem> {
        // The match ignores case, so the query "an" keeps "Anna". An entry with a null name counts
        // as "" and matches only an empty query, and an empty query keeps every entry.
        val arrayUserSuggestion: MutableList<AssigneeSuggestionItem> = ArrayList()
        selectedAssignee
            .filter { assignee -> (assignee.name ?: "").toLowerCase().startsWith(querySearch.toLowerCase()) }
            .forEach { assignee ->
                arrayUserSuggestion.add(
                    assignee.setChecked(
                        true
                    )
                )
            }
        return arrayUserSuggestion
    }

    override fun getItemViewType(position: Int): Int {
        // Rows whose item is null fall back to the base adapter's view type.
        return getItem(position)?.viewType ?: super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        super.onCreateViewHolder(parent, viewType)
        // Only type 0 gets the checkbox holder; every other type is built by the base adapter.
        return when (viewType) {
            0 -> {
                val binding = DataBindingUtil.inflate<ItemUserCheckboxBinding>(
                    LayoutInflater.from(parent.context), R.layout.item_user_checkbox, parent, false
                )
                return ItemUserCheckBoxViewHolder(binding)
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Checkable rows get a checkbox listener, and rows that are clickable but not checkable
        // forward clicks to `itemClickListener`. Both capture the position from bind time.
        if (getItemViewType(position) == 0) {
            holder.let { it as ItemUserCheckBoxViewHolder }.apply {
                getItem(position).let { item ->
                    bindData(item)
                    if (item?.checkable == true) {
                        binding.data?.let {
                            it.setOnCheckedChangeListener { _, isChecked ->
                                val assigneeSelected = getItem(position)?.setChecked(true)
                                when {
                                    isChecked -> {
                                        getItem(position)?.setChecked(true)
                                        // Skipped when an entry with the same userId is already
                                        // selected, so checking a row again adds no duplicate.
                                        assigneeSelected?.takeIf { a -> selectedAssignee.none { s -> s.userId == a.userId } }?.let { a -> selectedAssignee.add(a) }
                                        assigneeSelected?.let { a ->
                                            onSelectUser?.invoke(
                                                a
                                            )
                                        }
                                        onAssignable?.invoke(selectedAssignee.isNotEmpty())
                                    }
                                    else -> removeItem(assigneeSelected?.userId)
                                }
                            }
                        }
                    } else if (item?.clickable == true) {
                        binding.data?.let { viewModel ->
                            viewModel.onClickItem = object : View.OnClickListener {
                                override fun onClick(view: View?) {
                                    itemClickListener?.invoke(position)
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Removes the first selected entry with this userId and fires `onRemoveUser` only if one was
     * found. It then unchecks every type-0 row with that id. For a selection of ids 3 and 7,
     * `removeItem(7)` leaves [3], calls `onRemoveUser(7)` and then `onAssignable(true)`.
     */
    fun removeItem(userId: Int?) {
        for (index in selectedAssignee.indices) {
            if (selectedAssignee[index].userId == userId) {
                selectedAssignee.removeAt(index)
                onRemoveUser?.invoke(userId ?: -1)
                // Stopping here keeps the loop from reading past the end of the list, which is now
                // one entry shorter.
                break
            }
        }
        items?.let { arrayData ->
            (arrayData.indices)
                .filter {
                    getItem(it) != null
                            && getItemViewType(it) == 0
                            && getItem(it)?.userId == userId
                }
                .forEach { i ->
                    getItem(i)?.isChecked = false
                }
        }
        // The whole list is redrawn because rows with this userId can sit at any position.
        notifyDataSetChanged()
        onAssignable?.invoke(selectedAssignee.isNotEmpty())
    }

    /**
     * Each bind builds a new view model, turning null fields into an empty name or false flags.
     */
    private class ItemUserCheckBoxViewHolder(val binding: ItemUserCheckboxBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(item: AssigneeSuggestionItem?) {
            binding.data = ItemUserCheckBoxViewModel(
                item?.name ?: "",
                item?.userProfileUrl,
                item?.taskCount,
                item?.jobTitle,
                item?.isChecked ?: false,
                item?.checkable ?: false,
                item?.clickable ?: false,
                item?.withDivider ?: false,
            )
        }
    }

    /**
     * The row's root view must be a `TextView`; any other view fails the cast when the holder is
     * built.
     */
    private class ItemHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView = itemView as TextView

        fun setTextHeader(textHeader: String) {
            textView.text = textHeader
        }
    }

    /**
     * Binds a group row, using -1 when the group id is missing and "" for a missing name or member
     * text.
     */
    private class ItemUserGroupViewHolder(private val binding: ItemUserGroupBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(item: AssigneeSuggestionItem?) {
            binding.data = ItemUserGroupViewModel(
                item?.groupId ?: -1,
                item?.groupName ?: "",
                item?.groupMember ?: ""
            )
        }
    }
}
