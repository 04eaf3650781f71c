// Stand-in for the nocropper library (fenchtose): an image preview that shows its bitmap either filling the frame or whole inside it.
package com.fenchtose.nocropper

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CropperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /** Shows the whole image, centred, with bands where its shape differs from the frame's. */
    fun fitToCenter() {
        scaleType = ScaleType.FIT_CENTER
    }

    /** Fills the frame with the image's centre, cutting off what overflows. */
    fun cropToCenter() {
        scaleType = ScaleType.CENTER_CROP
    }
}
