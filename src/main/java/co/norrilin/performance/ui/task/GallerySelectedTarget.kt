/*
 * Picasso target for a picked gallery image. The loaded bitmap is stored in the comment view model
 * with the item's uri, date and name, and then shown in the image view.
 */
package co.norrilin.performance.ui.task

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import co.norrilin.performance.models.item.GalleryPickerItem

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class GallerySelectedTarget(private val item: GalleryPickerItem,
                            private val activity: DetailTaskActivity) : Target {
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

    }

    /**
     * A failed load is ignored, so any photo already set stays in place.
     */
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {

    }

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        activity.writeCommentViewModel.setPhoto(bitmap, item.uri, item.date, item.name)
        activity.binding.imageView.setImageBitmap(bitmap)
    }
}
