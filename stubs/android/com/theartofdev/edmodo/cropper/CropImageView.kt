// Stand-in for Android-Image-Cropper (theartofdev): shows an image with a crop frame to move and resize by its corners (kept square when the ratio is fixed), and returns the framed part as a bitmap.
package com.theartofdev.edmodo.cropper

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.io.IOException
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    class CropResult(val bitmap: Bitmap)

    fun interface OnCropImageCompleteListener {
        fun onCropImageComplete(view: CropImageView, result: CropResult)
    }

    /** The image as decoded, and as shown: turned by [rotatedDegrees]. */
    private var sourceBitmap: Bitmap? = null
    private var shownBitmap: Bitmap? = null

    /** Where the image and the crop frame lie in the view. */
    private val imageRect = RectF()
    private val cropRect = RectF()

    private var isFixedAspectRatio = false
    private var onCropImageCompleteListener: OnCropImageCompleteListener? = null

    private val density = resources.displayMetrics.density
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val dimPaint = Paint().apply { color = Color.argb(0x99, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    /* Drag state: a corner is dragged against its opposite corner (the anchor), or the whole frame is moved. */
    private var isDraggingCorner = false
    private var isMovingFrame = false
    private var anchorX = 0f
    private var anchorY = 0f
    private var directionX = 1f
    private var directionY = 1f
    private var lastX = 0f
    private var lastY = 0f

    /** Clockwise turn of the shown image, in degrees, counted from the image as loaded. */
    var rotatedDegrees: Int = 0
        set(value) {
            field = value
            showImage()
        }

    /** The part of the image inside the crop frame, or null while no image is loaded. */
    val croppedImage: Bitmap?
        get() = shownBitmap?.let { crop(it, cropBounds(it)) }

    /** With a fixed ratio the crop frame stays square. */
    fun setFixedAspectRatio(fixed: Boolean) {
        isFixedAspectRatio = fixed
        resetFrame()
        invalidate()
    }

    fun setOnCropImageCompleteListener(listener: OnCropImageCompleteListener?) {
        onCropImageCompleteListener = listener
    }

    /** Decodes the image off the main thread, then shows it; an image that can't be read leaves the view empty. */
    fun setImageUriAsync(uri: Uri) {
        val resolver = context.contentResolver
        Thread {
            val bitmap = decode(resolver, uri)
            post {
                sourceBitmap = bitmap
                showImage()
            }
        }.start()
    }

    /** Crops off the main thread and hands the result to the crop-complete listener on it. */
    fun getCroppedImageAsync() {
        val bitmap = shownBitmap ?: return
        val bounds = cropBounds(bitmap)
        Thread {
            val cropped = crop(bitmap, bounds)
            post { onCropImageCompleteListener?.onCropImageComplete(this, CropResult(cropped)) }
        }.start()
    }

    private fun showImage() {
        shownBitmap = sourceBitmap?.let { rotate(it, rotatedDegrees) }
        resetFrame()
        invalidate()
    }

    /** Fits the image in the view and puts the frame over all of it, or over its largest centred square. */
    private fun resetFrame() {
        val bitmap = shownBitmap
        val inset = HANDLE_RADIUS_DP * 2 * density
        val availableWidth = width - 2 * inset
        val availableHeight = height - 2 * inset
        if (bitmap == null || availableWidth <= 0 || availableHeight <= 0) {
            imageRect.setEmpty()
            cropRect.setEmpty()
            return
        }
        val scale = min(availableWidth / bitmap.width, availableHeight / bitmap.height)
        val imageWidth = bitmap.width * scale
        val imageHeight = bitmap.height * scale
        val centerX = width / 2f
        val centerY = height / 2f
        imageRect.set(centerX - imageWidth / 2, centerY - imageHeight / 2, centerX + imageWidth / 2, centerY + imageHeight / 2)
        if (isFixedAspectRatio) {
            val side = min(imageWidth, imageHeight)
            cropRect.set(centerX - side / 2, centerY - side / 2, centerX + side / 2, centerY + side / 2)
        } else {
            cropRect.set(imageRect)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetFrame()
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = shownBitmap ?: return
        if (imageRect.isEmpty) return
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint)
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, dimPaint)
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, dimPaint)
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint)
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, dimPaint)
        canvas.drawRect(cropRect, framePaint)
        val radius = HANDLE_RADIUS_DP * density
        canvas.drawCircle(cropRect.left, cropRect.top, radius, handlePaint)
        canvas.drawCircle(cropRect.right, cropRect.top, radius, handlePaint)
        canvas.drawCircle(cropRect.left, cropRect.bottom, radius, handlePaint)
        canvas.drawCircle(cropRect.right, cropRect.bottom, radius, handlePaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (shownBitmap == null || cropRect.isEmpty) return false
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (!startCornerDrag(x, y)) {
                    if (!cropRect.contains(x, y)) return false
                    isMovingFrame = true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (isDraggingCorner) resizeFrame(x, y) else if (isMovingFrame) moveFrame(x - lastX, y - lastY)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDraggingCorner = false
                isMovingFrame = false
            }
        }
        lastX = x
        lastY = y
        return true
    }

    /** Starts dragging the frame corner nearest to the touch, if one is within reach of a finger. */
    private fun startCornerDrag(x: Float, y: Float): Boolean {
        val reach = TOUCH_REACH_DP * density
        val corners = listOf(
            cropRect.left to cropRect.top, cropRect.right to cropRect.top,
            cropRect.left to cropRect.bottom, cropRect.right to cropRect.bottom
        )
        val nearest = corners.minByOrNull { (cornerX, cornerY) -> (cornerX - x) * (cornerX - x) + (cornerY - y) * (cornerY - y) }
            ?: return false
        val (cornerX, cornerY) = nearest
        if ((cornerX - x) * (cornerX - x) + (cornerY - y) * (cornerY - y) > reach * reach) return false
        anchorX = if (cornerX == cropRect.left) cropRect.right else cropRect.left
        anchorY = if (cornerY == cropRect.top) cropRect.bottom else cropRect.top
        directionX = if (cornerX > anchorX) 1f else -1f
        directionY = if (cornerY > anchorY) 1f else -1f
        isDraggingCorner = true
        return true
    }

    private fun resizeFrame(x: Float, y: Float) {
        val minimum = MIN_FRAME_DP * density
        val maxWidth = if (directionX > 0) imageRect.right - anchorX else anchorX - imageRect.left
        val maxHeight = if (directionY > 0) imageRect.bottom - anchorY else anchorY - imageRect.top
        var frameWidth = min(max((x - anchorX) * directionX, minimum), maxWidth)
        var frameHeight = min(max((y - anchorY) * directionY, minimum), maxHeight)
        if (isFixedAspectRatio) {
            val side = min(max(frameWidth, frameHeight), min(maxWidth, maxHeight))
            frameWidth = side
            frameHeight = side
        }
        val cornerX = anchorX + directionX * frameWidth
        val cornerY = anchorY + directionY * frameHeight
        cropRect.set(min(anchorX, cornerX), min(anchorY, cornerY), max(anchorX, cornerX), max(anchorY, cornerY))
    }

    /** Moves the frame, stopping at the image's edges. */
    private fun moveFrame(dx: Float, dy: Float) {
        val moveX = max(imageRect.left - cropRect.left, min(dx, imageRect.right - cropRect.right))
        val moveY = max(imageRect.top - cropRect.top, min(dy, imageRect.bottom - cropRect.bottom))
        cropRect.offset(moveX, moveY)
    }

    /** The crop frame in the shown bitmap's pixels. */
    private fun cropBounds(bitmap: Bitmap): Rect {
        if (imageRect.isEmpty) return Rect(0, 0, bitmap.width, bitmap.height)
        val scale = bitmap.width / imageRect.width()
        val left = ((cropRect.left - imageRect.left) * scale).roundToInt().coerceIn(0, bitmap.width - 1)
        val top = ((cropRect.top - imageRect.top) * scale).roundToInt().coerceIn(0, bitmap.height - 1)
        val right = ((cropRect.right - imageRect.left) * scale).roundToInt().coerceIn(left + 1, bitmap.width)
        val bottom = ((cropRect.bottom - imageRect.top) * scale).roundToInt().coerceIn(top + 1, bitmap.height)
        return Rect(left, top, right, bottom)
    }

    private fun crop(bitmap: Bitmap, bounds: Rect): Bitmap =
        Bitmap.createBitmap(bitmap, bounds.left, bounds.top, bounds.width(), bounds.height())

    private fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
        if (degrees % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Decodes at a power-of-two reduction that keeps the longer side within MAX_DECODE_SIDE. */
    private fun decode(resolver: ContentResolver, uri: Uri): Bitmap? = try {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        while (max(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_DECODE_SIDE) sampleSize *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    } catch (e: IOException) {
        null
    } catch (e: SecurityException) {
        null
    }

    companion object {
        private const val MAX_DECODE_SIDE = 2048
        private const val HANDLE_RADIUS_DP = 6
        private const val TOUCH_REACH_DP = 32
        private const val MIN_FRAME_DP = 48
    }
}
