/*
 * RecyclerView adapter for approval users, built on BaseRecyclerAdapter. Positions holding an item
 * use view type 0 and get a holder bound to an ItemUserApprovalViewModel. Null positions fall back
 * to the base class's view types and holders. A tap on a row sends its position to the inherited
 * itemClickListener, which the activity resolves with getItem. On every bind the holder rebuilds
 * its analytics row list.
 */
package co.norrilin.performance.ui.approval

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemUserApprovalBinding
import co.norrilin.performance.models.response.ApprovalResponseModel
import co.norrilin.performance.models.response.ApprovalResponseModel.Analytics
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.util.textfont.TextFont

class SelectApprovalAdapter : BaseRecyclerAdapter<ApprovalResponseModel>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 is only ever returned by getItemViewType for non-null items, so only those get
        // the approval row layout.
        return if (viewType == 0) {
            // Stores the parent's context in the inherited context field before inflating.
            context = parent.context
            val binding: ItemUserApprovalBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.item_user_approval,
                parent,
                false
            )
            SelectApprovalViewHolder(binding)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) == null) {// null entries use the view types of BaseRecyclerAdapter
            super.getItemViewType(position)
        } else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base bind runs first for every holder. Only approval rows get the extra binding
        // below.
        super.onBindViewHolder(holder, position)
        if (holder is SelectApprovalViewHolder) {
            val item = getItem(position)
            if (item != null) {
                val viewModel = ItemUserApprovalViewModel(item)
                viewModel.setOnClickListener(View.OnClickListener {
                    // Reports the position captured at bind time.
                    itemClickListener?.invoke(position)
                })
                holder.setViewModel(viewModel)
            }
        }
    }

    private class SelectApprovalViewHolder(val binding: ItemUserApprovalBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setViewModel(viewModel: ItemUserApprovalViewModel) {
            binding.viewModel = viewModel
            // Holders are recycled, so old analytics views are removed first. Otherwise rows from
            // an earlier item would pile up.
            binding.rootAnalytics.removeAllViews()
            // An empty analytics list gives the range 0..-1, which adds nothing.
            for (i in 0..viewModel.item.analytics.size - 1) {
                val analytics = viewModel.item.analytics[i] as Analytics
                val view = LayoutInflater.from(binding.root.context)
                    .inflate(R.layout.item_user_approval_analytics, binding.rootAnalytics, false) as ViewGroup
                var analyticsString = ""
                // Every entry except the last ends with a dot separator. With counts 5, 2 and 1,
                // the first two titles end in " · " and the last ends only with a space.
                if (i != viewModel.item.analytics.size - 1) {
                    analyticsString = " · "
                }
                val title = view.findViewById<TextFont>(R.id.title)
                // The state is shown as its translated text from LocaleProvider, after the count.
                title.text =
                    "${analytics.count} ${LocaleProvider.getString(analytics.state)} $analyticsString"
                binding.rootAnalytics.addView(view)
            }
        }
    }
}
