/*
 * Builds the rows of a task detail list, where each DetailTaskItem's viewType selects one of five
 * layouts and the matching view holder. getItemViewType reads the item's viewType,
 * onCreateViewHolder inflates the layout for that number through data binding, and
 * onBindViewHolder checks the holder's class to pick which field of the item to bind. The
 * inherited context field is set from the parent each time a holder is created. removeItem edits
 * the shared items list in place and then redraws the whole list.
 */
package co.norrilin.performance.ui.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemHeaderCommonBinding
import co.norrilin.performance.databinding.ItemReviewDetailBinding
import co.norrilin.performance.databinding.ItemTaskLogBinding
import co.norrilin.performance.databinding.ItemTaskLogHeaderBinding
import co.norrilin.performance.databinding.V2ItemTaskDetailContentBinding
import co.norrilin.performance.models.item.DetailTaskItem
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.viewmodel.task.ItemReviewDetailViewModel
import co.norrilin.performance.viewmodel.task.ItemTaskDetailContentViewModel
import co.norrilin.performance.viewmodel.task.ItemTaskLogHeaderViewModel
import co.norrilin.performance.viewmodel.task.ItemTaskLogViewModel

class DetailTaskAdapter : BaseRecyclerAdapter<DetailTaskItem>() {

    /**
     * Uses the base adapter's view type when the item at this position is null or has a null
     * viewType.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item?.viewType ?: super.getItemViewType(position)
    }

    /**
     * Each number from 0 to 4 inflates its own layout, unattached to the parent, and wraps the
     * binding in a dedicated holder. Any other number goes to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return when (viewType) {
            0 -> {
                val binding = DataBindingUtil.inflate<V2ItemTaskDetailContentBinding>(
                        LayoutInflater.from(context),
                        R.layout.v2_item_task_detail_content,
                        parent, false)
                ItemTaskDetailViewHolder(binding)
            }
            1 -> {
                val binding = DataBindingUtil.inflate<ItemHeaderCommonBinding>(
                        LayoutInflater.from(context),
                        R.layout.item_header_common,
                        parent, false)
                ItemHeaderViewHolder(binding)
            }
            2 -> {
                val binding = DataBindingUtil.inflate<ItemTaskLogBinding>(
                        LayoutInflater.from(context),
                        R.layout.item_task_log,
                        parent, false)
                ItemTaskLogViewHolder(binding)
            }
            3 -> {
                val binding = DataBindingUtil.inflate<ItemReviewDetailBinding>(
                        LayoutInflater.from(context),
                        R.layout.item_review_detail,
                        parent,
                        false
                )
                ItemTaskDetailReviewViewHolder(
                        binding)
            }
            4 -> {
                val binding = DataBindingUtil.inflate<ItemTaskLogHeaderBinding>(
                        LayoutInflater.from(context),
                        R.layout.item_task_log_header,
                        parent, false)
                ItemTaskLogHeaderViewHolder(binding)

            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * The base class binds first; then the holder's class decides which item field is bound. A
     * null item passes a null model or text to the holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ItemTaskDetailViewHolder) {

            val item = getItem(position)
            val model = item?.taskContentViewModel
            holder.setViewModel(model)
        } else if (holder is ItemTaskDetailReviewViewHolder) {

            val item = getItem(position)
            val model = item?.itemReviewDetailViewModel
            holder.setViewModel(model)
        }

        else if (holder is ItemTaskLogViewHolder) {
            val item = getItem(position)
            val model = item?.itemTaskLogViewModel
            holder.setViewModel(model)
        } else if (holder is ItemHeaderViewHolder) {
            val item = getItem(position)
            val model = item?.headerName
            holder.setText(model)
        } else if (holder is ItemTaskLogHeaderViewHolder) {
            // This row gets a new view model on every bind rather than one stored on the item; it
            // carries the header text and a click handler.
            val model = ItemTaskLogHeaderViewModel()
            val item = getItem(position)
            val str = item?.taskLogHeader
            model.string.set(str)
            model.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Passes the position captured at bind time to the click callback. Nothing
                    // happens when no listener is set.
                    itemClickListener?. let { it(position) }
                }
            })
            holder.setViewModel(model)
        }

    }

    /**
     * Removes the first item with a matching view type from the adapter.
     */
    fun removeItem(viewType: Int?) {
        // Finds the first item whose viewType equals the argument. A null argument matches a null
        // item or an item with a null viewType. Only that one item is removed.
        val items = items
        var indexToRemove = -1
        items?.let {
            for (i in (0 until it.size)) {
                val item = it[i]

                if (item?.viewType == viewType) {
                    indexToRemove = i
                    break;
                }
            }
            if (indexToRemove > -1) {
                it.removeAt(indexToRemove)
            }
        }
        // Runs even when no item matched, so the list is redrawn either way.
        notifyDataSetChanged()
    }

    /**
     * Binds the detail content view model straight onto the data binding; null is allowed.
     */
    private class ItemTaskDetailViewHolder(var binding: V2ItemTaskDetailContentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setViewModel(viewModel: ItemTaskDetailContentViewModel?) {
            binding.viewModel = viewModel
        }
    }

    private class ItemTaskDetailReviewViewHolder(var binding: ItemReviewDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setViewModel(detailViewModel: ItemReviewDetailViewModel?) {
            binding.viewModel = detailViewModel
        }
    }

    private class ItemTaskLogViewHolder(var binding: ItemTaskLogBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setViewModel(viewModel: ItemTaskLogViewModel?) {
            binding.viewModel = viewModel
        }
    }

    /**
     * Header rows bind only a string to their text view, with no view model.
     */
    private class ItemHeaderViewHolder(var binding: ItemHeaderCommonBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setText(textHeader: String?) {
            binding.textViewHeader.text = textHeader
        }
    }

    /**
     * Unlike the other holders, this one takes a non-null model, because the adapter always builds
     * one.
     */
    private class ItemTaskLogHeaderViewHolder(var binding: ItemTaskLogHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setViewModel(viewModel: ItemTaskLogHeaderViewModel) {
            binding.viewModel = viewModel
        }
    }
}
