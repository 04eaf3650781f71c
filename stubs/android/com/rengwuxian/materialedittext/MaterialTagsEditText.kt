// Stand-in for the tags editor that materialedittext 2.1.4 (the served release) lacks: comma-separated tags
// typed into an auto-complete field, reported as a list; the unfinished word is reported as typed.
package com.rengwuxian.materialedittext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.MultiAutoCompleteTextView
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView

class MaterialTagsEditText(context: Context, attrs: AttributeSet? = null) :
    AppCompatMultiAutoCompleteTextView(context, attrs) {

    interface TagsEditListener {
        fun onTagsChanged(tags: MutableCollection<String>)
        fun onEditingFinished()
        fun onTextChanged(s: String)
    }

    private var listener: TagsEditListener? = null
    private var tagsWithSpaces = false
    private var lastTags: List<String> = emptyList()

    init {
        setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val parts = s.toString().split(',')
                val tags = parts.dropLast(1).flatMap { split(it) }
                if (tags != lastTags) {
                    lastTags = tags
                    listener?.onTagsChanged(tags.toMutableList())
                }
                listener?.onTextChanged(parts.last().trim())
            }
        })
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) listener?.onEditingFinished()
            false
        }
    }

    private fun split(part: String): List<String> =
        (if (tagsWithSpaces) listOf(part) else part.split(' ')).map { it.trim() }.filter { it.isNotEmpty() }

    fun setTags(tags: Array<String?>) {
        val text = tags.filterNotNull().filter { it.isNotEmpty() }.joinToString(", ")
        setText(if (text.isEmpty()) "" else "$text, ")
        setSelection(length())
    }

    fun setTagsListener(listener: TagsEditListener) {
        this.listener = listener
    }

    fun setTagsWithSpacesEnabled(enabled: Boolean) {
        tagsWithSpaces = enabled
    }

    /** The close icon at the end removes the last tag. */
    fun setCloseDrawableRight(drawable: Drawable?) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val close = compoundDrawablesRelative[2]
        if (close != null && event.action == MotionEvent.ACTION_UP && event.x >= width - paddingEnd - close.bounds.width()) {
            setTags(lastTags.dropLast(1).toTypedArray())
            return true
        }
        return super.onTouchEvent(event)
    }
}
