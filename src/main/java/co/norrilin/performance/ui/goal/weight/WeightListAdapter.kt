/*
 * Supplies the weight rows of a weight dialog from HomeItem entries and leaves every other view
 * type to BaseRecyclerAdapter. getItemViewType reads each item's own viewType, onCreateViewHolder
 * inflates item_dialog_weight for the matching type, and onBindViewHolder gives that holder the
 * item's weightDialogViewModel together with the adapter-wide navigator. navigator is lateinit, so
 * it must be assigned before any weight row is bound.
 */
package co.norrilin.performance.ui.goal.weight

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemDialogWeightBinding
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.ui.BaseRecyclerAdapter

class WeightListAdapter: BaseRecyclerAdapter<HomeItem>() {

  lateinit var navigator: ItemWeightDialogViewModel.Callback

  override fun getItemViewType(position: Int): Int {
    // Falls back to the base type only when getItem returns null for this position.
    return getItem(position)?.viewType ?: super.getItemViewType(position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // The inflation below reads this context field.
    this.context = parent.context
    return when(viewType){
      // weight dialog item
      4 ->
        ItemWeightDialogViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_dialog_weight, parent, false))
      else -> super.onCreateViewHolder(parent, viewType)
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Base binding runs for every holder, so weight rows get this extra setup on top of it.
    super.onBindViewHolder(holder, position)

    if (holder is ItemWeightDialogViewHolder) {
      // A weight row whose item has no weightDialogViewModel keeps only the base binding.
      val viewModel = getItem(position)?.weightDialogViewModel ?: return
      holder.setViewModel(navigator, viewModel)
    }
  }

  private class ItemWeightDialogViewHolder(val binding : ItemDialogWeightBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun setViewModel(navigator: ItemWeightDialogViewModel.Callback, viewModel: ItemWeightDialogViewModel) {

      viewModel.run {

        // The observer is registered before the value is seeded, so it receives the value set two
        // lines below.
        currentWeightLiveData.observeForever(observer)

        this.navigator = navigator
        currentWeightLiveData.value = currentWeight.get()

        binding.viewModel = this

      }
    }
  }
}
