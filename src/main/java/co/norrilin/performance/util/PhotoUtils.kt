package co.norrilin.performance.util

import android.graphics.Bitmap
import kotlin.math.min
import kotlin.math.roundToInt

object PhotoUtils {

    private const val MAX_WIDTH = 1024
    private const val MAX_HEIGHT = 768

    /**
     * Shrinks the bitmap to fit within 1024x768, keeping its aspect ratio: 4000x3000 gives
     * 1024x768, 3000x4000 gives 576x768. A bitmap that already fits is returned as it is. When a
     * scaled copy is made the source is recycled, as Picasso requires of a Transformation, so the
     * caller must not use the source afterwards.
     */
    fun scaleImage(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        if (width <= MAX_WIDTH && height <= MAX_HEIGHT) return bitmap

        val ratio = min(MAX_WIDTH.toFloat() / width, MAX_HEIGHT.toFloat() / height)
        val scaled = Bitmap.createScaledBitmap(
            bitmap,
            (width * ratio).roundToInt().coerceAtLeast(1),
            (height * ratio).roundToInt().coerceAtLeast(1),
            true
        )
        if (scaled != bitmap) bitmap.recycle()
        return scaled
    }
}
