/*
 * Picasso transformation that scales each loaded bitmap through PhotoUtils.scaleImage.
 */
package co.norrilin.performance.util

import android.graphics.Bitmap

import com.squareup.picasso.Transformation

class ImageTransform : Transformation {
    private var maxWidth = MAX_WIDTH
    private var maxHeight = MAX_HEIGHT

    override fun transform(source: Bitmap): Bitmap {
        return PhotoUtils.scaleImage(source)
    }

    override fun key(): String {
        // Yields "1024x768", which Picasso uses as this transformation's cache key.
        return "" + maxWidth + "x" + maxHeight
    }

    companion object {
        private const val MAX_WIDTH = 1024
        private const val MAX_HEIGHT = 768

        /**
         * Square side with equal area: sqrt(1024*768) ≈ 886.8, rounded up to 887.
         */
        val size = Math.ceil(Math.sqrt((MAX_WIDTH * MAX_HEIGHT).toDouble())).toInt()
    }

}
