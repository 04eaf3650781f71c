/*
 * Renders reviewer suggestions as checkbox rows (view type 0) and plain text headers (view type
 * 1), and hands every other type to BaseRecyclerAdapter. Selection is single-choice. checkedUserId
 * remembers which user is checked across rebinding, and lastClickViewHolder points at the holder
 * showing that row, so checking another row can uncheck it. Each check or uncheck reports the
 * row's position through the onAssignable or onRemoveItem callback that the owning activity sets.
 */
package co.norrilin.performance.ui.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemUserCheckboxBinding
import co.norrilin.performance.models.item.AssignerSuggestionItem
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.viewmodel.user.ItemUserCheckBoxViewModel

/**
 * The row whose userId equals selectedUserId starts checked.
 */
class SelectAssignerAdapter(val selectedUserId: Int) : BaseRecyclerAdapter<AssignerSuggestionItem>() {
    private var lastClickViewHolder: ItemUserCheckBoxViewHolder? = null
    /**
     * Becomes null once the checked row is unchecked. Each bound item is compared against it to
     * decide whether its checkbox is ticked.
     */
    private var checkedUserId: Int? = selectedUserId
    /**
     * Both callbacks receive the adapter position captured when the row was bound.
     */
    private var onAssignable: ((Int) -> Unit)? = null
    private var onRemoveItem: ((Int) -> Unit)? = null

    fun setAssignable(onAssignable: (Int) -> Unit) {
        this.onAssignable = onAssignable
    }

    fun setRemoveItem(onRemoveItem: (Int) -> Unit) {
        this.onRemoveItem = onRemoveItem
    }

    fun removeLastSelectedItem() {
        lastClickViewHolder?.binding?.data?.isChecked?.set(false)
    }

    override fun getItemViewType(position: Int): Int {
        // Positions with no item fall back to the base adapter's type.
        return getItem(position)?.viewType ?: super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        super.onCreateViewHolder(parent, viewType)
        context = parent.context
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            0 -> {
                val binding = DataBindingUtil.inflate<ItemUserCheckboxBinding>(LayoutInflater.from(parent.context), R.layout.item_user_checkbox, parent, false)
                holder = ItemUserCheckBoxViewHolder(binding)
            }

            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.header_list_simple_text, parent, false)
                holder = ItemHeader(view)
            }

            else -> holder = super.onCreateViewHolder(parent, viewType)
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val viewHolder = holder as ItemUserCheckBoxViewHolder
                getItem(position)?.let { viewHolder.bindData(it) }
                // Captured at bind time, so the listener uses this id and position even if the
                // holder is later shown for something else.
                val rowUserId = getItem(position)?.userId

                viewHolder.binding?.data?.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        checkedUserId = rowUserId
                        onAssignable?.invoke(position)
                    } else {
                        // Clears only if this row still holds the selection. When row 8 is checked
                        // after row 3, checkedUserId is already 8 by the time row 3 is unchecked,
                        // so it stays 8.
                        if (checkedUserId == rowUserId) checkedUserId = null
                        onRemoveItem?.invoke(position)
                    }

                    // Unchecking the previously checked holder keeps at most one row ticked. This
                    // is skipped when the same row is toggled.
                    if (lastClickViewHolder !== viewHolder) {
                        lastClickViewHolder?.binding?.data?.isChecked?.set(false)
                    }

                    lastClickViewHolder = viewHolder
                }
            }
            1 -> {
                (holder as ItemHeader).setTextHeader(getItem(position)?.headerName)
            }
        }
    }

    inner class ItemUserCheckBoxViewHolder(val binding: ItemUserCheckboxBinding) : RecyclerView.ViewHolder(binding.root) {
        internal fun bindData(item: AssignerSuggestionItem) {
            // Recording the selected row means picking another row unchecks it too.
            if (item.userId == checkedUserId) {
                lastClickViewHolder = this@ItemUserCheckBoxViewHolder
            } else if (lastClickViewHolder === this@ItemUserCheckBoxViewHolder) {
                // A recycled holder rebound to another user stops being the selected one, so a
                // later check will not untick an unrelated row.
                lastClickViewHolder = null
            }

            // The checked state comes from checkedUserId and not from the item, so it is restored
            // correctly after scrolling.
            this.binding.data = ItemUserCheckBoxViewModel(item.name, item.userProfileUrl, item.taskCount, item.jobTitle, item.userId == checkedUserId, true, true, item.withDivider)
        }
    }

    private class ItemHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView

        init {
            // The header layout's root view must be a TextView, otherwise this cast throws.
            this.textView = itemView as TextView
        }

        fun setTextHeader(textHeader: String?) {
            textView.text = textHeader
        }
    }
}
