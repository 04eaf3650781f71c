package co.norrilin.performance.util

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One adapter for mixed rows: each ItemModel's layout id selects the factory registered for it. A
 * row whose layout has no registered factory throws when it is created.
 */
class SingleRecyclerAdapter : RecyclerView.Adapter<BaseViewHolder<*>>() {

    private val factories = SparseArray<ViewHolderFactory>()
    private val items = ArrayList<ItemModel>()

    /**
     * A later factory for the same layout id replaces the earlier one.
     */
    fun registerViewHolderFactory(factory: ViewHolderFactory): SingleRecyclerAdapter {
        factories.put(factory.layoutId(), factory)
        return this
    }

    /**
     * Replaces all rows; null clears the list.
     */
    fun submitList(list: List<ItemModel>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].layoutId()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return factories.get(viewType).createViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val item = items[position]
        factories.get(item.layoutId()).bindViewHolder(holder, item)
    }
}
