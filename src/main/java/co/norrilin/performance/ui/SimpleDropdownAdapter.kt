/*
 * Array adapter for a dropdown list whose rows show a title and, when present, a subtitle. Its
 * filter ignores the typed text and returns a copy of the whole backing list, and publishing
 * clears the adapter and refills it from that copy. The ArrayAdapter and the filter share the
 * backing list, so the filter copies and refills it inside blocks synchronized on that list.
 */
package co.norrilin.performance.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import co.norrilin.performance.R
import co.norrilin.performance.models.item.SimpleDropdownItem

class SimpleDropdownAdapter(context: Context, private val items: ArrayList<SimpleDropdownItem>) :
    ArrayAdapter<SimpleDropdownItem>(context, R.layout.item_dropdown_subtitle, items) {

    /**
     * Inflates a fresh row on every call without reusing convertView. A position at or past count
     * returns that row unfilled.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder = ViewHolder(parent)
        if (position >= count) {
            return holder.viewContainer
        }
        val item = getItem(position)
        if (item != null) {
            holder.title.text = item.title

            // A null or empty subtitle collapses the subtitle view with GONE, so only non-empty
            // text is ever shown.
            if (item.subTitle != null) {
                if (item.subTitle!!.isEmpty()) {
                    holder.subTitle.visibility = View.GONE
                } else {
                    holder.subTitle.visibility = View.VISIBLE
                    holder.subTitle.text = item.subTitle
                }
            } else {
                holder.subTitle.visibility = View.GONE
            }
        }
        return holder.viewContainer
    }


    /**
     * The same skillFilter instance is returned on every call.
     */
    override fun getFilter(): Filter {
        return skillFilter
    }

    private class ViewHolder(parent: ViewGroup) {
        val viewContainer: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dropdown_subtitle, parent, false)
        val title: TextView = viewContainer.findViewById<TextView>(R.id.title)
        val subTitle: TextView = viewContainer.findViewById<TextView>(R.id.subtitle)
    }

    // Suggests the whole item list for any non-null query
    private val skillFilter: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            // Any non-null query, even "", yields every item. A null query yields empty results,
            // which publishResults ignores because their values are null.
            if (charSequence != null && items != null) {
                val suggestions = synchronized(items) { ArrayList(items) }

                val filterResults = FilterResults()
                filterResults.values = suggestions
                filterResults.count = suggestions.size
                return filterResults
            } else {
                return FilterResults()
            }
        }

        // When a suggestion is chosen, the item's title is the text placed into the field.
        override fun convertResultToString(resultValue: Any): CharSequence {
            resultValue as SimpleDropdownItem
            return resultValue.title
        }

        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
            val tempResults = filterResults.values as? ArrayList<*> ?: return
            // A zero count keeps the current contents and skips notifyDataSetChanged. Otherwise
            // the list is cleared and refilled from the copy, so with an unchanged source it holds
            // the same items as before.
            if (filterResults.count > 0) {
                synchronized(items) {
                    clear()
                    for (`object` in tempResults) {
                        add(`object` as SimpleDropdownItem)
                    }
                }
                notifyDataSetChanged()
            }
        }
    }
}
