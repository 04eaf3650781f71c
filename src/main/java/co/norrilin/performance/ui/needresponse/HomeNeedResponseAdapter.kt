/*
 * Presents NeedResponseItem rows in a RecyclerView, using a data-bound row for every non-null item
 * and leaving null positions to the base adapter's view types. Each bind wraps the item in a new
 * ItemHomeNeedResponseViewModel whose click listener reports the row position to the adapter's
 * itemClickListener.
 */
package co.norrilin.performance.ui.needresponse

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemNeedResponseBinding
import co.norrilin.performance.models.item.NeedResponseItem
import co.norrilin.performance.ui.BaseRecyclerAdapter

class HomeNeedResponseAdapter : BaseRecyclerAdapter<NeedResponseItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                // The shared context field is set here only when a type 0 row is created.
                context = parent.context
                NeedResponseViewHolder(
                    DataBindingUtil.inflate<ItemNeedResponseBinding>(
                        LayoutInflater.from(context),
                        R.layout.item_need_response,
                        parent,
                        false
                    )
                )
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base bind runs for every holder; the data-bound fill below applies only to
        // NeedResponseViewHolder.
        super.onBindViewHolder(holder, position)
        if (holder is NeedResponseViewHolder) {
            getItem(position)?.let {
                val viewModel = ItemHomeNeedResponseViewModel(it)
                viewModel.onClickListener = View.OnClickListener {
                    // The position is captured at bind time, so a click reports the index this row
                    // had when it was last bound.
                    itemClickListener?.invoke(position)
                }
                holder.setViewModel(viewModel)
            }

        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            null -> {
                super.getItemViewType(position)
            }
            else -> {
                // Type 0 for any non-null item matches the only custom branch in
                // onCreateViewHolder.
                0
            }
        }
    }

    private class NeedResponseViewHolder(val binding: ItemNeedResponseBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setViewModel(viewModel: ItemHomeNeedResponseViewModel) {
            binding.viewModel = viewModel
        }
    }
}
