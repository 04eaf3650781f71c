// Stand-in for the tags view that materialedittext 2.1.4 (the served release) lacks: shows tags, each one
// clickable, and reports the clicked tag.
package com.rengwuxian.materialedittext

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class MaterialTagsTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    interface OnTagsClick {
        fun onTagsClick(selectedTag: CharSequence?)
    }

    private var onTagsClick: OnTagsClick? = null

    init {
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setTags(tags: Array<String?>) {
        val text = SpannableStringBuilder()
        tags.filterNotNull().filter { it.isNotEmpty() }.forEach { tag ->
            if (text.isNotEmpty()) text.append("  ")
            val start = text.length
            text.append(tag)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onTagsClick?.onTagsClick(tag)
                }
            }, start, text.length, 0)
        }
        setText(text)
    }

    fun setOnTagsClick(onTagsClick: OnTagsClick) {
        this.onTagsClick = onTagsClick
    }
}
