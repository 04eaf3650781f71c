/*
 * Adapts a list of skill items into two row kinds, history rows and a private header, chosen by
 * each item's viewType. getItemViewType reads that type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder gives each history row its item's view model. The header's state is
 * set once, when the holder is created, from whether the adapter's userId is the current user.
 */
package co.norrilin.performance.ui.skill

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemSkillHeaderPrivateBinding
import co.norrilin.performance.databinding.ItemSkillHistoryBinding
import co.norrilin.performance.models.item.SkillItem
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.viewmodel.skill.ItemSkillHeaderPrivateViewModel
import co.norrilin.performance.viewmodel.skill.ItemSkillHistoryViewModel

class SkillHistoryAdapter(private val userId: Int) : BaseRecyclerAdapter<SkillItem?>() {

    override fun getItemViewType(position: Int): Int {
        val item: SkillItem? = getItem(position)
        // A null item or a null viewType falls back to the base adapter's type. For example, an
        // item whose viewType is 1 becomes a history row.
        return item?.viewType ?: super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context: Context = parent.context
        // The base adapter's context field is overwritten with the parent's context each time a
        // holder is created.
        this.context = context
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        // 1: history row, 0: private header
        when (viewType) {
            1 -> {
                val binding: ItemSkillHistoryBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_skill_history, parent, false)
                return ItemSkillHistoryViewHolder(
                    binding
                )
            }
            0 -> {
                val binding: ItemSkillHeaderPrivateBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_skill_header_private, parent, false)
                // This check uses the adapter's userId and not any item, so every header in this
                // list shows the same state.
                val isCurrentUser: Boolean = PrefShareUtil.isCurrentUserById(userId)
                return ItemSkillHeaderPrivateViewHolder(
                    binding, isCurrentUser
                )
            }
        }
        // Any type other than 0 or 1 is left for the base adapter to create.
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base bind runs first. After it, only history rows get a view model, and header
        // holders keep the view model they were given at creation.
        super.onBindViewHolder(holder, position)
        (holder as? ItemSkillHistoryViewHolder)?.let {
            val item: SkillItem? = getItem(position)
            // A null item or a missing history view model is replaced by a new empty one, so a
            // recycled row does not keep the previous item's data.
            it.setViewModel(item?.skillHistoryViewModel ?: ItemSkillHistoryViewModel())
        }
    }

    private class ItemSkillHistoryViewHolder constructor(var binding: ItemSkillHistoryBinding
    ) :
        RecyclerView.ViewHolder(
            binding.root
        ){


        fun setViewModel(viewModel: ItemSkillHistoryViewModel) {
            binding.data = viewModel
        }
    }


    private class ItemSkillHeaderPrivateViewHolder(
        var binding: ItemSkillHeaderPrivateBinding, isCurrentUser: Boolean
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The view model is built once here and never replaced on bind, so isCurrentUser stays
         * fixed for this holder's whole life.
         */
        init {
            binding.data = ItemSkillHeaderPrivateViewModel(isCurrentUser, true, true)
        }
    }
}
