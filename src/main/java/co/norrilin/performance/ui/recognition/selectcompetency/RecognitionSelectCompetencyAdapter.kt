/*
 * Shows competency rows in a paged list. Non-null items use item_recognition_competency bound to
 * an ItemSelectValueViewModel, while null positions fall back to the base adapter's view type and
 * holder. Each bind builds a fresh row view model whose click passes the row position to the base
 * itemClickListener.
 */
package co.norrilin.performance.ui.recognition.selectcompetency

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemRecognitionCompetencyBinding
import co.norrilin.performance.models.response.CompetencyValueResponseModel
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.ui.recognition.selectvalue.ItemSelectValueViewModel

/**
 * Competencies to pick in the recognition wizard. Null entries are the load-more row.
 */
class RecognitionSelectCompetencyAdapter : BaseRecyclerAdapter<CompetencyValueResponseModel>() {

    override fun getItemViewType(position: Int): Int {
        // Non-null items get VIEW_ITEM; any other position keeps the base adapter's type, which
        // onCreateViewHolder hands back to the base.
        return if (getItem(position) != null) VIEW_ITEM else super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_ITEM -> {
                context = parent.context
                val binding: ItemRecognitionCompetencyBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context), R.layout.item_recognition_competency, parent, false
                )
                RecognitionSelectCompetencyViewHolder(binding)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base bind runs first for every holder, load-more rows included.
        super.onBindViewHolder(holder, position)
        if (holder is RecognitionSelectCompetencyViewHolder) {
            getItem(position)?.also { data ->
                val viewModel = ItemSelectValueViewModel(data).apply {
                    // The click reports the position the row had when it was bound, not one looked
                    // up at click time.
                    setOnClickListener { itemClickListener?.invoke(position) }
                }
                holder.setViewModel(viewModel)
            }
        }
    }

    companion object {
        private const val VIEW_ITEM = 0
    }

    private class RecognitionSelectCompetencyViewHolder(
        val binding: ItemRecognitionCompetencyBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun setViewModel(viewModel: ItemSelectValueViewModel) {
            binding.viewModel = viewModel
        }
    }
}
