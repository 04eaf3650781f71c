/*
 * Serves as a generic RecyclerView adapter base over a list whose null entries stand for a loading
 * row. getItemViewType maps null to VIEW_TYPE_LOADING, and the base onCreateViewHolder inflates
 * only the loading layout. setLoadMore enables paging and attaches a scroll listener. Near the end
 * of the list it sets isLoading, calls the caller's runnable and appends a null row. The caller
 * ends a page with setLoaded, which clears isLoading and removes that trailing null, and stops
 * paging with setEndOfItem(true).
 */
package co.norrilin.performance.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.norrilin.performance.databinding.ItemLoadingBinding

abstract class BaseRecyclerAdapter<T> : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * Assigned from the parent in onCreateViewHolder, so reading it before the first holder is
     * created throws.
     */
    lateinit var context: Context
        protected set
    protected var itemClickListener: ((Int) -> Unit)? = null
    protected var itemLongClickListener: ((Int, View) -> Boolean)? = null
    var items: ArrayList<T?>? = null
        internal set
    private var isLoading: Boolean = false
    /**
     * Example: with 20 items and item 15 the last visible, 20 <= 15 + 5 holds and a load starts.
     */
    private val visibleThreshold = 5
    private var isEndOfItem: Boolean = false
    private var isUseLoadMore: Boolean = false
    /**
     * -1 keeps the loading row distinct from the 0 that super.getItemViewType returns for every
     * position.
     */
    protected val VIEW_TYPE_LOADING = -1

    /**
     * Copies the given list, so later changes by the caller do not reach the adapter; null or
     * empty input yields a new empty list, never null.
     */
    open fun setItems(items: ArrayList<out T>?) {
        if (items != null && items.isNotEmpty()) {
            this.items = ArrayList(items)
        } else {
            this.items = ArrayList()
        }
        notifyDataSetChanged()
    }

    /**
     * Clears without any notify call, so the caller must refresh the view.
     */
    fun clearItems() {
        items?.clear()
    }

    /**
     * An empty adapter delegates to setItems, which notifies; otherwise items are appended with no
     * notification.
     */
    fun addItems(items: ArrayList<out T>?) {
        if (this.items == null || this.items!!.size <= 0) {
            setItems(items)
        } else {
            if (items != null) this.items?.addAll(items)
        }
    }

    fun addItemsPosition(position: Int,items: ArrayList<out T>?) {
        if (this.items == null || this.items!!.size <= 0) {
            setItems(items)
        } else {
            if (items != null) this.items?.addAll(position,items)
            notifyItemRangeInserted(position, items?.size ?: 0)
            notifyItemRangeChanged(position,items?.size ?: 0)
        }
    }

    fun setOnItemClickListener(itemClickListener: (Int) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    fun setOnItemLongClickListener(itemLongClickListener: (Int, View) -> Boolean) {
        this.itemLongClickListener = itemLongClickListener
    }

    private class LoadingViewHolder constructor(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)

    override fun getItemViewType(position: Int): Int {
        /**
         * Throws IndexOutOfBoundsException for a position outside the list.
         */
        return if (items?.get(position) == null) {
            VIEW_TYPE_LOADING
        } else super.getItemViewType(position)
    }

    /**
     * Inflates the loading row for every viewType; subclasses with their own row types override
     * this.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        this.context = parent.context
        val binding = ItemLoadingBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return LoadingViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        return if (items != null) items!!.size else 0
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returns null both when the list is unset and when the position holds a loading placeholder.
     */
    fun getItem(position: Int): T? {
        return items?.get(position)
    }

    fun getAllItems(): ArrayList<T?>? {
        return items
    }

    fun setEndOfItem(endOfItem: Boolean) {
        isEndOfItem = endOfItem
    }

    fun setUseLoadMore(isUseLoadMore: Boolean) {
        this.isUseLoadMore = isUseLoadMore
    }

    /**
     * Marks loading as finished and removes the trailing loading item.
     */
    fun setLoaded() {
        isLoading = false
        hideLoadingItem()
    }

    /**
     * Removes the trailing null placeholder used as the loading row.
     */
    private fun hideLoadingItem() {
        if (isUseLoadMore) {
            val size = (items?.size ?: 0)
            // A list of one entry is never trimmed. Example: [a, b, null] has size 3, index 2 is
            // removed, and notifyItemRemoved gets the new size 2, which equals the removed index.
            if (size > 1) {
                val position = size - 1
                if (items?.get(position) == null) {
                    this.items?.removeAt(position)
                    notifyItemRemoved(items?.size ?: 0)
                    notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Unlike hideLoadingItem, the placeholder can sit anywhere; a non-null entry at the position
     * is left in place.
     */
    fun hideLoadingItemPosition(position: Int) {
        if (isUseLoadMore) {
            val size = (items?.size ?: 0)
            if (size > 1) {
                if (items?.get(position) == null) {
                    this.items?.removeAt(position)
                    notifyItemRemoved(position)
                    notifyItemChanged(position)
                }
            }
        }
    }

    fun showLoadingItem() {
        if (isUseLoadMore) {
            // A placeholder is only appended to a non-empty list.
            if (items != null && items!!.size > 0) {
                this.items?.add(null)
                notifyItemInserted(items!!.size - 1)
            }
        }
    }

    /**
     * Inserts without any notify call, unlike showLoadingItem.
     */
    fun showLoadingItemPosition(position: Int) {
        if (isUseLoadMore) {
            if (items != null && items!!.size > 0) {
                this.items?.add(position,null)
            }
        }
    }

    fun setLoadMore(recyclerView: androidx.recyclerview.widget.RecyclerView, onLoadMoreListener: Runnable?) {
        isUseLoadMore=true
        // Throws ClassCastException unless the RecyclerView uses a LinearLayoutManager or a
        // subclass of it.
        val linearLayoutManager = recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
        recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {

                val totalItemCount = linearLayoutManager.itemCount
                val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                // isLoading is set before the callback, so further scroll events are ignored until
                // setLoaded clears it.
                if (!isLoading && !isEndOfItem && totalItemCount <= lastVisibleItem + visibleThreshold) isLoading = true
                else return
                // The listener runs before the placeholder row is appended.
                onLoadMoreListener?.run()
                showLoadingItem()
            }
        })
    }
}
