/*
 * Binds a list of SimpleDropdownItem entries to single-entry and comma-separated multi-entry
 * autocomplete fields through two data binding adapters with the same name, told apart by the view
 * type and the attributes used. Each adapter wraps the list in a SimpleDropdownAdapter, using an
 * empty list when it is null. Each opens the dropdown when the user interacts with the field. On
 * selection it reports the chosen item's id, and for the single field also its title, then closes
 * the dropdown.
 */
package co.norrilin.performance.util.binding

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.MultiAutoCompleteTextView
import androidx.databinding.BindingAdapter
import co.norrilin.performance.models.item.SimpleDropdownItem
import co.norrilin.performance.ui.SimpleDropdownAdapter
import co.norrilin.performance.util.listener.IntListener
import co.norrilin.performance.util.listener.StringListener

object AutoCompleteBinding {

    @BindingAdapter(value = ["autoCompleteItems", "onItemClick", "onTitleClick"], requireAll = false)
    @JvmStatic
    fun setLabelDropdown(
        view: AutoCompleteTextView,
        list: ArrayList<SimpleDropdownItem>?,
        onItemClick: IntListener?,
        onTitleClick: StringListener?
    ) {

        view.setAdapter(
            SimpleDropdownAdapter(
                view.context,
                list ?: arrayListOf()
            )
        )
        // The tapped position is looked up in the bound list, not in the adapter. When the list is
        // null nothing is reported, but the dropdown still closes.
        view.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                list?.get(position)?.let { selectedList ->
                    onItemClick?.listen(selectedList.id)
                    onTitleClick?.listen(selectedList.title)
                }
                view.dismissDropDown()
            }
        })
        // A plain tap opens the dropdown before anything is typed, because showDropDown does not
        // wait for the completion threshold.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                view.showDropDown()
            }
        })
    }

    @BindingAdapter(value = ["multiAutoCompleteItems", "onItemClick"], requireAll = false)
    @JvmStatic
    fun setLabelDropdown(
        view: MultiAutoCompleteTextView,
        list: ArrayList<SimpleDropdownItem>?,
        onItemClick: IntListener?
    ) {

        view.setAdapter(
            SimpleDropdownAdapter(
                view.context,
                list ?: arrayListOf()
            )
        )
        // Commas split the text into separate entries, so each selection is completed as its own
        // token.
        view.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())
        view.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    view.showDropDown()
                }
            }
        })
        view.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                list?.get(position)?.let { selectedList ->
                    onItemClick?.listen(selectedList.id)
                }
                view.dismissDropDown()
            }
        })
    }
}
