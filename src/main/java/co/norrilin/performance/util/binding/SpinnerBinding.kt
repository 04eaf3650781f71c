/*
 * Fills an AppCompatSpinner from a list of dropdown items and reports what the user picks, as a
 * data-binding adapter. Each call builds a fresh string adapter from the item titles and applies a
 * preselection, first by position and then by title. Last, it installs a selection listener that
 * maps the chosen position back to the item's id and title.
 */
package co.norrilin.performance.util.binding

import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.AdapterViewBindingAdapter
import co.norrilin.performance.models.item.SimpleDropdownItem
import co.norrilin.performance.util.listener.IntListener
import co.norrilin.performance.util.listener.StringListener
import kotlin.jvm.JvmStatic

object SpinnerBinding {

    @BindingAdapter(
        value = ["spinnerItems", "onItemClick", "onItemClickDescription", "selectionPosition", "selectionItem"],
        requireAll = false
    )
    @JvmStatic
    fun setSpinnerItem(
        spinner: AppCompatSpinner,
        spinnerItems: ArrayList<SimpleDropdownItem>?,
        itemSelected: IntListener?,
        onItemClickDescription: StringListener?,
        selectedPosition: Int?,
        selectedItem: String?
    ) {
        // Items whose title is null are left out of the displayed list, and a null item list gives
        // an empty spinner.
        var data = mutableListOf<String>()
        spinnerItems?.forEach {
            it.title?.let {itemTitle-> data.add(itemTitle) }
        }

        val adp = ArrayAdapter(
            spinner.context,
            android.R.layout.simple_spinner_dropdown_item,
            data
        )

        spinner.adapter = adp
        // A bound position is applied only when an item list was also bound.
        selectedPosition?.let {position->
            if(spinnerItems!=null) {
                spinner.setSelection(position)
            }
        }
        // When both a position and a title are bound, the title lookup runs second, so it decides
        // the final selection.
        if (!selectedItem.isNullOrBlank()) {
            if(spinnerItems!=null) {
                spinner.setSelection(adp.getPosition(selectedItem))
            }
        }

        // The listener is installed after the preselection and indexes spinnerItems by the
        // selected position. It sends the item's id to one callback and its title to the other.
        // The inverse listener is empty, so no two-way binding value is fed back.
        spinner.onItemSelectedListener = AdapterViewBindingAdapter.OnItemSelectedComponentListener(
            AdapterViewBindingAdapter.OnItemSelected { _, _, position, _ ->
                itemSelected?.listen(spinnerItems?.get(position)?.id)
                onItemClickDescription?.listen(spinnerItems?.get(position)?.title)
            },
            AdapterViewBindingAdapter.OnNothingSelected { },
            InverseBindingListener {

            })

    }

}
