/*
 * Text view that shortens long text with an ellipsis and a tappable "read more" label, and expands
 * to the full text with a "read less" label. Every text change is stored in mText and redrawn
 * through the private setText, which gets collapsed or expanded output from getTrimmedText
 * depending on readMore. One shared ReadMoreClickableSpan flips readMore and redraws the text.
 * Length mode, the default, cuts after trimLength + 1 characters. Line mode instead waits for the
 * first global layout to read where the last allowed line ends.
 */
package co.norrilin.performance.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import co.norrilin.performance.R
import co.norrilin.performance.provider.LocaleProvider

class ReadMoreTextView : AppCompatTextView {

    private var trimLength = 0
    private var trimCollapsedText: CharSequence? = null
    private var trimExpandedText: CharSequence? = null

    private var colorClickableText = 0

    private var viewMoreSpan: ReadMoreClickableSpan? = null

    private var mText: CharSequence? = null
    private var bufferType: TextView.BufferType? = null
    private var showTrimExpandedText = false

    private var trimMode = 0
    /**
     * Holds the character offset where the last allowed line ends, filled in after layout in line
     * mode. It stays 0 until then, which leaves the text untrimmed, and becomes INVALID_END_INDEX
     * when the text has fewer lines than trimLines.
     */
    private var lineEndIndex = 0
    private var trimLines = 0
    /**
     * True while the text is collapsed; each tap on the span flips it.
     */
    private var readMore = true

    companion object {
        private const val TRIM_MODE_LINES = 0
        private const val TRIM_MODE_LENGTH = 1

        private const val DEFAULT_TRIM_LENGTH = 240

        private const val DEFAULT_TRIM_LINES = 3
        private const val INVALID_END_INDEX = -1
        private const val DEFAULT_SHOW_TRIM_EXPANDED_TEXT = true
        private const val ELLIPSIZE = "... "
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context)
    }

    private fun getDisplayableText(): CharSequence? {
        return getTrimmedText(mText)
    }

    private fun init(context: Context) {
        trimLength = DEFAULT_TRIM_LENGTH
        trimCollapsedText = LocaleProvider.getString("read more")
        trimExpandedText = LocaleProvider.getString("read less")
        trimLines = DEFAULT_TRIM_LINES
        colorClickableText = ContextCompat.getColor(context, R.color.textColorGray)
        showTrimExpandedText = DEFAULT_SHOW_TRIM_EXPANDED_TEXT
        trimMode = TRIM_MODE_LENGTH
        viewMoreSpan = ReadMoreClickableSpan()
        // Field initialisers run after the superclass constructor, which may already have set text
        // through the override below. The current text is therefore read back into mText here.
        mText = text
        // This runs after trimMode is assigned. With the default length mode it does nothing; a
        // layout listener is registered only in line mode.
        onGlobalLayoutLineEndIndex()
        setText()
    }

    private fun setText() {
        super.setText(getDisplayableText(), bufferType)
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the pressed-state colour.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }


    private inner class ReadMoreClickableSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            // Toggles between collapsed and expanded, then rebuilds the displayed text from mText.
            readMore = !readMore
            setText()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = colorClickableText
        }
    }

    /**
     * External text assignments end up here. The raw text is kept in mText, and the displayed form
     * is derived from it.
     */
    override fun setText(text: CharSequence, type: BufferType) {
        mText = text
        bufferType = type
        setText()
    }

    private fun getTrimmedText(text: CharSequence?): CharSequence? {
        var newText = text
        // In length mode, 300 characters with trimLength 240 get trimmed, while 240 or fewer pass
        // through unchanged. A null text counts as length 0.
        if (trimMode == TRIM_MODE_LENGTH && (if (newText != null) newText.length else 0) > trimLength) {
            newText = if (readMore) {
                updateCollapsedText()
            } else {
                updateExpandedText()
            }
        }
        // Line mode trims only after refreshLineEndIndex has found a positive end offset.
        if (trimMode == TRIM_MODE_LINES && text != null && lineEndIndex > 0) {
            newText = if (readMore) {
                updateCollapsedText()
            } else {
                updateExpandedText()
            }
        }
        return newText
    }

    private fun updateCollapsedText(): CharSequence {
        val trimText = if (mText != null) mText!!.length else 0
        var endIndex: Int
        when (trimMode) {
            // This leaves room on the last allowed line for the ellipsis, the label and one more
            // character. For example, with lineEndIndex 120, a 9-character label and the
            // 4-character ELLIPSIZE, the cut falls at 120 - 14 = 106.
            TRIM_MODE_LINES -> endIndex =
                lineEndIndex - (ELLIPSIZE.length + (if (trimCollapsedText != null) trimCollapsedText!!.length else 0) + 1)
            TRIM_MODE_LENGTH ->
                endIndex = trimLength + 1
            else -> endIndex = trimText

        }
        // If the line is too short for that reserve, the cut falls back to the length-mode
        // position.
        if (trimMode == TRIM_MODE_LINES && endIndex < 0) {
            endIndex = trimLength + 1
        }
        // Copies characters 0 until endIndex, then appends the ellipsis and the label. In length
        // mode with trimLength 240, that keeps 241 characters.
        val s = SpannableStringBuilder(mText, 0, endIndex)
            .append(ELLIPSIZE)
            .append(trimCollapsedText)

        return addClickableSpan(s, trimCollapsedText)
    }

    private fun updateExpandedText(): CharSequence? {
        if (showTrimExpandedText) {
            // The "read less" label is appended directly after the full text, with no separator.
            val text = SpannableStringBuilder(mText, 0, if (mText != null) mText!!.length else 0)
                .append(trimExpandedText)

            return addClickableSpan(text, trimExpandedText)
        }
        // Without the label there is no span, so the text cannot be collapsed again by tapping.
        return mText
    }

    private fun addClickableSpan(s: SpannableStringBuilder, trimText: CharSequence?): CharSequence {
        // Only the trailing label is clickable: the span starts label-length characters before the
        // end of the builder.
        s.setSpan(
            viewMoreSpan,
            s.length - (trimText?.length ?: 0),
            s.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return s
    }

    /**
     * Set the length of text before trimming
     *
     * @param trimLength text length before it gets trimmed
     */
    fun setTrimLength(trimLength: Int) {
        this.trimLength = trimLength
        setText()
    }

    /**
     * Set Color for the "Read More"/"Read Less" text
     */
    fun setColorClickableText(colorClickableText: Int) {
        // Unlike setTrimLength, this does not call setText, so no redraw is requested here.
        this.colorClickableText = colorClickableText
    }

    /**
     * Set "Read More" text
     *
     * @param trimCollapsedText text for "Read More"
     */
    fun setTrimCollapsedText(trimCollapsedText: CharSequence) {
        // Only stored; the new label is used the next time the text is rebuilt.
        this.trimCollapsedText = trimCollapsedText
    }

    /**
     * Set "Read Less" text
     *
     * @param trimExpandedText text for "Read Less"
     */
    fun setTrimExpandedText(trimExpandedText: CharSequence) {
        this.trimExpandedText = trimExpandedText
    }

    /**
     * Set the trim-mode.
     *
     * @param trimMode either TRIM_MODE_LINES or TRIM_MODE_LENGTH
     */
    fun setTrimMode(trimMode: Int) {
        this.trimMode = trimMode
        // Switching to line mode registers a one-shot layout listener, and the text is not
        // re-trimmed until that layout happens.
        onGlobalLayoutLineEndIndex()
    }

    /**
     * Set number of lines text should have, more than number of lines text will trim.
     *
     * @param trimLines maximum number of lines to show on collapse.
     */
    fun setTrimLines(trimLines: Int) {
        // Only stored; lineEndIndex is recomputed from it at the next global layout, and only init
        // or setTrimMode in line mode registers one.
        this.trimLines = trimLines
    }

    private fun onGlobalLayoutLineEndIndex() {
        if (trimMode == TRIM_MODE_LINES) {
            viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener is removed on its first call, so it runs only once, even
                        // though the setText below can cause further layout passes.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        refreshLineEndIndex()
                        setText()
                    }
                })
        }
    }

    private fun refreshLineEndIndex() {
        try {
            // A trimLines value of 0 uses the end of the first line. With trimLines 3 and 5
            // laid-out lines, the end of line index 2 is used. Fewer lines than trimLines gives
            // INVALID_END_INDEX, which getTrimmedText treats as no trim.
            lineEndIndex = when {
                trimLines == 0 -> {
                    layout.getLineEnd(0)
                }
                trimLines > 0 && lineCount >= trimLines -> {
                    layout.getLineEnd(trimLines - 1)
                }
                else -> INVALID_END_INDEX
            }
        } catch (ex: Exception) {
            // Any failure, such as layout still being null, is only logged, and lineEndIndex keeps
            // its previous value.
            ex.printStackTrace()
        }
    }
}
