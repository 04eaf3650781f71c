/*
 * Shows competency values as list rows built from the item_recognition_value layout through data
 * binding. Each row gets its own ItemSelectValueViewModel. Positions whose item is null are left
 * to the base adapter's view types and holders. A row click reports only the adapter position to
 * itemClickListener, so the host has to look the item up again.
 */
package co.norrilin.performance.ui.recognition.selectvalue

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemRecognitionValueBinding
import co.norrilin.performance.models.response.CompetencyValueResponseModel
import co.norrilin.performance.ui.BaseRecyclerAdapter

class RecognitionSelectValueAdapter : BaseRecyclerAdapter<CompetencyValueResponseModel>() {

    override fun getItemViewType(position: Int): Int {
        // Only a non-null item gets the value row type. A null item takes whatever type the base
        // adapter returns for that position, and onCreateViewHolder then hands that type back to
        // the base class.
        return if (getItem(position) != null) VIEW_ITEM else super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_ITEM -> {
                // The context is stored from the parent on each value-row creation so the layout
                // inflater below can use it.
                context = parent.context
                val binding: ItemRecognitionValueBinding =  DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_recognition_value, parent, false)
                RecognitionSelectValueViewHolder(binding)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base bind runs first for every holder. Only value holders then get a view model, so
        // rows of other types are bound by the base class alone.
        super.onBindViewHolder(holder, position)
        when (holder) {
            is RecognitionSelectValueViewHolder -> {
                getItem(position)?.also { data ->
                    val viewModel = ItemSelectValueViewModel(data).apply {
                        setOnClickListener {
                            // The position is captured when the row is bound, and that number is
                            // what the listener receives on click.
                            itemClickListener?.invoke(position)
                        }
                    }
                    holder.setViewModel(viewModel)
                }

            }
        }
    }

    companion object {
        private const val VIEW_ITEM = 0
    }

    private class RecognitionSelectValueViewHolder(
            val binding: ItemRecognitionValueBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Assigning the view model to the binding variable is how the row shows the item and gets
         * its click handler.
         */
        fun setViewModel(viewModel: ItemSelectValueViewModel) {
            this.binding.viewModel = viewModel
        }
    }
}
