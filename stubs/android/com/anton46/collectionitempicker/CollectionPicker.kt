// Stand-in for the CollectionPicker library (anton46): a wrapping row of chips, one per Item; a tap toggles the chip's selection and reports the item.
package com.anton46.collectionitempicker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import org.apmem.tools.layouts.FlowLayout

class CollectionPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FlowLayout(context, attrs) {

    private val items = ArrayList<Item>()
    private var checkedIds: List<String> = emptyList()
    private var onItemClickListener: OnItemClickListener? = null
    private var lockedAnimation = false

    private val selectedColor: Int = TypedValue().let {
        if (context.theme.resolveAttribute(android.R.attr.colorAccent, it, true)) it.data else Color.DKGRAY
    }

    /**
     * Copies the items, so a caller may reuse its list; an item whose id is among the checked ids
     * starts selected. The chips appear on [drawItemView].
     */
    fun setItems(items: List<Item>) {
        this.items.clear()
        this.items.addAll(items)
        this.items.forEach { it.isSelected = checkedIds.contains(it.id) }
    }

    fun clearItems() {
        items.clear()
        removeAllViews()
    }

    /**
     * Items with these ids show selected. The list is kept, not copied, so items set later are
     * checked against its content at that time.
     */
    fun setCheckedItems(ids: List<String>) {
        checkedIds = ids
        items.forEach { it.isSelected = ids.contains(it.id) }
        drawItemView()
    }

    /** While locked, a tapped chip changes state without the press animation. */
    fun setLockedAnimation(locked: Boolean) {
        lockedAnimation = locked
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /** Replaces the chips with one per item, in item order. */
    fun drawItemView() {
        removeAllViews()
        items.forEachIndexed { position, item ->
            val chip = TextView(context).apply {
                text = item.text
                setPadding(dp(12), dp(6), dp(12), dp(6))
            }
            showState(chip, item.isSelected)
            chip.setOnClickListener {
                item.isSelected = !item.isSelected
                showState(chip, item.isSelected)
                if (!lockedAnimation) {
                    chip.scaleX = 0.9f
                    chip.scaleY = 0.9f
                    chip.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
                }
                onItemClickListener?.onClick(item, position)
            }
            val params = FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(dp(4), dp(4), dp(4), dp(4))
            addView(chip, params)
        }
    }

    private fun showState(chip: TextView, selected: Boolean) {
        chip.background = GradientDrawable().apply {
            cornerRadius = dp(16).toFloat()
            setColor(if (selected) selectedColor else Color.rgb(0xE0, 0xE0, 0xE0))
        }
        chip.setTextColor(if (selected) Color.WHITE else Color.argb(0xDE, 0, 0, 0))
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
