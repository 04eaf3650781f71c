/*
 * A RecyclerView adapter for skill suggestion lists, shared by SelectSkillActivity and
 * SelectSkillBottomSheetDialog. Each SkillSuggestionItem's viewType picks one of four layouts: 0 a
 * section header, 1 a plain skill row, 2 a selected skill row, 3 an add row. Every row except the
 * header binds a new ItemStringViewModel whose click hands the row position to itemClickListener;
 * the host then reads that item back through getItem to build its SelectSkillEvent. Headers only
 * show headerString, and the hosts later match that text to decide which section a row is in.
 */
package co.norrilin.performance.ui.skill

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemHeaderCommonBinding
import co.norrilin.performance.databinding.ItemStringAddBinding
import co.norrilin.performance.databinding.ItemStringBinding
import co.norrilin.performance.databinding.ItemStringSelectedBinding
import co.norrilin.performance.models.item.SkillSuggestionItem
import co.norrilin.performance.ui.BaseRecyclerAdapter
import co.norrilin.performance.viewmodel.ItemStringViewModel

class SelectSkillAdapter : BaseRecyclerAdapter<SkillSuggestionItem>() {

	override fun getItemViewType(position: Int): Int {
		// A missing item or a null viewType falls back to the base adapter's type, which then
		// reaches the else branch below.
		return getItem(position)?.viewType ?: super.getItemViewType(position)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// Any viewType other than 0 to 3 is left to the base adapter to build.
		return when (viewType) {
			0 -> {
				val binding: ItemHeaderCommonBinding? = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
						R.layout.item_header_common, parent, false)
				ItemHeaderViewHolder(binding!!)
			}

			1 -> {
				val binding: ItemStringBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
						R.layout.item_string, parent, false)
				ItemStringViewHolder(binding)
			}

			2 -> {
				val binding: ItemStringSelectedBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
						R.layout.item_string_selected, parent, false)
				ItemStringSelectedViewHolder(binding)
			}

			3 -> {
				val binding: ItemStringAddBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
						R.layout.item_string_add, parent, false)
				ItemNotExistingViewHolder(binding)
			}

			else -> super.onCreateViewHolder(parent, viewType)
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The base adapter binds first; the when below then fills only the four holder types
		// created here and leaves any other holder as the base set it.
		super.onBindViewHolder(holder, position)

		when (holder) {
			is ItemHeaderViewHolder -> {
				holder.setText(getItem(position)?.headerString)
			}

			is ItemStringViewHolder -> {
				// A new view model on every bind gives a recycled holder the current row's text
				// and click target instead of those of the row it showed before.
				val model = ItemStringViewModel()
				model.string.set(getItem(position)?.skill)
				// The position is captured when the row is bound, and the click passes it on
				// unchanged.
				model.setOnClickListener {
					// select this skill
					itemClickListener?.invoke(position)
				}
				holder.setViewModel(model)
			}

			is ItemStringSelectedViewHolder -> {
				val model = ItemStringViewModel()
				model.string.set(getItem(position)?.skill)
				model.setOnClickListener {
					// select this skill
					itemClickListener?.invoke(position)
				}
				holder.setViewModel(model)
			}

			is ItemNotExistingViewHolder -> {
				// Add rows use the same click path as other rows, so the host handles them as a
				// normal selection of that item.
				val model = ItemStringViewModel()
				model.string.set(getItem(position)?.skill)
				model.setOnClickListener {
					// select this skill
					itemClickListener?.invoke(position)
				}
				holder.setViewModel(model)
			}
		}
	}

	/**
	 * Each string holder keeps its binding and only swaps the layout's viewModel variable; the
	 * layout supplies text and click from it.
	 */
	private class ItemNotExistingViewHolder(var binding: ItemStringAddBinding) : RecyclerView.ViewHolder(binding.root) {
		fun setViewModel(viewModel: ItemStringViewModel) {
			binding.viewModel = viewModel
		}
	}

	private class ItemStringViewHolder(var binding: ItemStringBinding) : RecyclerView.ViewHolder(binding.root) {
		fun setViewModel(viewModel: ItemStringViewModel) {
			binding.viewModel = viewModel
		}
	}

	private class ItemStringSelectedViewHolder(var binding: ItemStringSelectedBinding) : RecyclerView.ViewHolder(binding.root) {
		fun setViewModel(viewModel: ItemStringViewModel) {
			binding.viewModel = viewModel
		}
	}

	/**
	 * Header rows set their text directly and have no view model, so they register no click.
	 */
	private class ItemHeaderViewHolder(var binding: ItemHeaderCommonBinding) : RecyclerView.ViewHolder(binding.root) {
		fun setText(textHeader: String?) {
			binding.textViewHeader.text = textHeader
		}
	}

}
