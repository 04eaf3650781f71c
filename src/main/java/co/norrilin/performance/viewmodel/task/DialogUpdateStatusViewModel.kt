/*
 * Backs a dialog for choosing a new state from a spinner. The init block builds a dropdown item
 * from each entry in PrefShareUtil.states and records which index matches the current state. The
 * binding adapter gives the spinner an adapter of icon rows, restores that index, and passes each
 * selected position to onStatesSelected. That listener enables submit only when the position
 * differs from the recorded index, and it saves the chosen state's name.
 */
package co.norrilin.performance.viewmodel.task

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.InverseBindingListener
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.adapters.AdapterViewBindingAdapter
import androidx.lifecycle.ViewModel

import co.norrilin.performance.R
import co.norrilin.performance.databinding.ItemSpinnerIconDropdownBinding
import co.norrilin.performance.models.item.SimpleDropdownItem
import co.norrilin.performance.util.ImageTransform
import co.norrilin.performance.util.PrefShareUtil
import co.norrilin.performance.util.listener.IntListener

import com.squareup.picasso.Picasso

/**
 * When currentState is null or matches no state name, selectionPosition keeps its default of 0.
 */
class DialogUpdateStatusViewModel(currentState: String?): ViewModel() {

    lateinit var onStatesSelected: IntListener

    var status = ObservableArrayList<SimpleDropdownItem>()
    /**
     * Only the init loop sets this, so it stays the reference index that later picks are compared
     * against.
     */
    var selectionPosition = ObservableInt()

    /**
     * Stays null until the listener first fires; after that it holds the state name at the last
     * selected position.
     */
    var stateSelected: String? = null
        private set
    var comment = ObservableField<String?>()
    var enableSubmit = ObservableBoolean()

    init {
        val models = PrefShareUtil.states
        for (i in models.indices) {
            status.add(SimpleDropdownItem()
                    .setTitle(models[i].state)
                    .setImageUrl(models[i].stateSmallIconUrl))
            // If several states share the current name, the last matching index is kept because
            // the loop keeps overwriting it.
            if (currentState != null
                    && currentState == models[i].state)
                selectionPosition.set(i)
        }
        // The listener indexes models with the spinner position, so the spinner must be bound to
        // status, which was built in the same order.
        onStatesSelected = object : IntListener {
            override fun listen(integer: Int?) {
                integer?.let {
                    // Submitting is only allowed once a state other than the current one is picked
                    enableSubmit.set(it != selectionPosition.get())
                    // This runs even when the pick equals the current state, so stateSelected can
                    // be set while submit stays disabled.
                    stateSelected = models[it].state
                }
            }
        }
    }



    private class CustomAdapter(context: Context, resource: ArrayList<SimpleDropdownItem>) : ArrayAdapter<SimpleDropdownItem>(context, R.layout.item_spinner_icon_dropdown, resource) {

        private val items: ArrayList<SimpleDropdownItem> = resource

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            return getCustomView(position, convertView, parent)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return getCustomView(position, convertView, parent)
        }

        fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater:LayoutInflater = LayoutInflater.from(this.context)
            // convertView is not reused, so every call inflates a fresh row binding.
            val binding = DataBindingUtil.inflate<ItemSpinnerIconDropdownBinding>(inflater, R.layout.item_spinner_icon_dropdown, parent, false)
            binding.text.setText(items[position].title)
            // The icon loads asynchronously, is resized to an ImageTransform.size square and is
            // centre-cropped to fill it.
            Picasso.get()
                    .load(items[position].imageUrl)
                    .transform(ImageTransform())
                    .resize(ImageTransform.size, ImageTransform.size)
                    .centerCrop()
                    .into(binding.image)
            return binding.root
        }

    }



    companion object {

        @JvmStatic
        @BindingAdapter(value = ["spinnerStatusItems", "onStatusItemClick", "statusSelectionPosition"], requireAll = false)
        fun setStatusItem(spinner: AppCompatSpinner, items: ArrayList<SimpleDropdownItem>?, intListener: IntListener?, selection: Int?) {

            // Each time the binding adapter runs, it installs a new adapter; null items give an
            // empty spinner.
            spinner.adapter = CustomAdapter(spinner.context, items ?: ArrayList())
            selection?.let {
                // The selection is applied only when a list was bound.
                if (items != null) spinner.setSelection(it)
            }

            // When the spinner reports the restored position, the listener gets the current index,
            // which keeps submit disabled.
            val selected = AdapterViewBindingAdapter.OnItemSelected { adapterView, view, position, id ->
                intListener?.listen(position)
            }
            val no = AdapterViewBindingAdapter.OnNothingSelected {
            }

            // This listener does nothing, so spinner changes never flow back into a bound
            // selection field.
            val inverse = InverseBindingListener {
            }

            spinner.setOnItemSelectedListener(AdapterViewBindingAdapter.OnItemSelectedComponentListener(selected, no, inverse))

        }

    }

}
