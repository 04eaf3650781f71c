/*
 * Decodes an image content Uri into a Bitmap through the context's content resolver. It uses
 * ImageDecoder on Android P and later, and the older MediaStore call on earlier versions.
 */
package co.norrilin.performance.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

object MediaUtil {

    fun Context.getBitmapFromUri(uri: Uri?): Bitmap?{
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On P and later a null uri returns null without decoding anything.
            uri?.let {
                ImageDecoder.decodeBitmap(
                    ImageDecoder.createSource(
                        contentResolver, it
                    )
                )
            }
        } else {
            MediaStore.Images.Media.getBitmap(contentResolver, uri)
        }
    }

}
