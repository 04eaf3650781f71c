/*
 * Shows gallery items in a RecyclerView and tracks which ones are picked, in either single or
 * multiple mode. addItems appends a page of items and, on a refresh with nothing picked,
 * auto-picks the first item and reports it through Callback. Each bind resets an item's observable
 * flags, then rebuilds its checked state and 1-based order number from selectedData. Clicks update
 * selected and selectedData, then call notifyDataSetChanged so every row rebinds. The listener
 * must be set before addItems, or the first-item report is skipped.
 */
package co.norrilin.performance.util.gallerypicker

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.norrilin.performance.databinding.ItemGalleryPickerBinding
import co.norrilin.performance.models.item.GalleryPickerItem

class GalleryPickerAdapter : RecyclerView.Adapter<GalleryPickerAdapter.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_ITEM = 1
    }

    /* State */
    private var isMultiple: Boolean = false

    var selected: GalleryPickerItem? = null

    var selectedData: ArrayList<GalleryPickerItem> = ArrayList()

    /**
     * A value of -1 means no limit. Any other value caps the size of selectedData, checked in
     * onClick and only in multiple mode.
     */
    var maximumMediaItemPick: Int = -1

    private var mListener: GalleryPickerAdapter.Callback? = null

    /* Data */
    private val data: MutableList<GalleryPickerItem> = mutableListOf()

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, localPosition: Int) {
        holder.onBind(localPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemGalleryPickerBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * An empty list is ignored, with no redraw. Example: in single mode with one pick, a refresh
     * clears it and picks the new first item, while a non-refresh only clears it. In multiple
     * mode, existing picks are kept.
     */
    fun addItems(data: List<GalleryPickerItem>, isRefresh: Boolean = true) {
        if (data.isNotEmpty()) {
            when {
                selectedData.size == 0 && isRefresh -> {
                    addFirstItem(data)
                }
                selectedData.size == 1 && !isMultiple -> {
                    selectedData.clear()
                    if (isRefresh) {
                        addFirstItem(data)
                    }
                }
            }

            // Items are appended even when isRefresh is true; clearItems is what removes old rows.
            this.data.addAll(data)

            notifyDataSetChanged()
        }
    }

    private fun addFirstItem(data: List<GalleryPickerItem>) {
        val uri = data[0].uri
        selected = data[0]
        selectedData.add(data[0])

        mListener?.onSelectedItem(data[0].path, uri)
    }

    fun clearItems() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * afterClearData runs after the mode switch and the clear but before the redraw, so the
     * caller's changes appear in the same refresh.
     */
    fun setIsMultiple(isMultiple: Boolean, afterClearData: () -> Unit) {
        this.isMultiple = isMultiple
        if (!isMultiple) {
            selectedData.clear()
        }

        afterClearData()

        notifyDataSetChanged()
    }

    fun setListener(listener: Callback) {
        mListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_ITEM
    }

    /* ViewHolder */

    inner class ViewHolder(private val binding: ItemGalleryPickerBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        fun onBind(localPosition: Int) {
            val item = data[localPosition]
            // The flags live on the item objects, so they are reset here before being recomputed
            // from the current selection.
            item.isChecked.set(false)
            item.number.set("")
            item.isMultiple.set(isMultiple)
            if (item.path == selected?.path) {
                item.isSelected.set(true)
                // If selectedData was emptied, for example by setIsMultiple(false), binding the
                // selected row puts it back as the only pick.
                if (selectedData.isEmpty()) {
                    selected?.let { selectedData.add(it) }
                }
            } else item.isSelected.set(false)

            // The number is the pick order: the third item in selectedData shows "3".
            selectedData.forEachIndexed { idx, galleryPickerItem ->
                if (galleryPickerItem.path == item.path) {
                    item.isChecked.set(true)
                    if (isMultiple) item.number.set("${(idx + 1)}")
                }
            }

            binding.viewModel = item
            binding.container.setOnClickListener(this@ViewHolder)
            binding.executePendingBindings()
        }

        override fun onClick(view: View?) {
            // A non-empty result means the tapped item is already picked, so the tap is a
            // deselect.
            val existing = selectedData.filter { it.path == binding.viewModel?.path }
            if (maximumMediaItemPick != -1) {
                if (isMultiple) {
                    // Example: with a maximum of 3 and three picks, tapping a new item reports an
                    // error. Tapping an already-picked item still passes through to deselect.
                    if (selectedData.size >= maximumMediaItemPick && existing.isEmpty()) {
                        mListener?.onShowError()
                        return
                    }
                }
            }

            // selected and the callback are set before toggling. In the deselect branch both are
            // replaced by the last remaining pick, so the callback fires twice.
            selected = binding.viewModel

            binding.viewModel?.uri?.let {
                mListener?.onSelectedItem(binding.viewModel?.path ?: "", it)
            }

            binding.viewModel?.let { item ->
                if (isMultiple) {
                    if (existing.isNotEmpty()) {
                        // The last remaining pick is never removed, so multiple mode keeps at
                        // least one item. Tapping that item just reports it again.
                        if (selectedData.size > 1) {
                            selectedData.remove(existing[0])
                        }

                        selected = selectedData[selectedData.size - 1]

                        mListener?.onSelectedItem(
                            selected?.path ?: "",
                            selected?.uri
                        )
                    } else {
                        selectedData.add(item)
                    }
                } else {
                    // Single mode replaces the pick rather than toggling it.
                    selectedData.clear()
                    selectedData.add(item)
                }
            }

            notifyDataSetChanged()
        }

    }

    /**
     * onSelectedItem receives the item to show, and onShowError fires when the pick limit blocks a
     * tap.
     */
    interface Callback {

        fun onSelectedItem(path: String?, uri: Uri?)

        fun onShowError()

    }
}
