/*
 * Checks that the crop screen, started with an image path and the fixed-ratio flag, turns a 200 by
 * 100 image into a square file and passes its path to the media scanner. The shadow media scanner
 * records each path handed to it, so the test finds the saved file there and decodes it to read
 * its size.
 */
package co.norrilin.performance.ui

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import co.norrilin.performance.AppTest
import co.norrilin.performance.R
import com.theartofdev.edmodo.cropper.CropImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.io.File

class CropImageTest : AppTest() {

    /** Nothing in the app opens this screen yet; started as a caller would, it crops, saves and hands the file on. */
    @Test
    fun fixedRatioCropSavesASquareImage() {
        val source = File(context.cacheDir, "wide.png")
        // A 200 by 100 PNG: the expected 100 by 100 result is a square no taller than the image.
        source.outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Clears the recorded paths, so that single below sees only this crop's file.
        ShadowMediaScannerConnection.reset()
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, Intent(context, CropImageActivity::class.java)
            .putExtra(CropImageActivity.EXTRA_IMAGE_PATH, source.path).putExtra(CropImageActivity.EXTRA_FIX_RATIO, true))
            .setup().visible().get()
        // Waits until the cropper has loaded the image and can return a cropped bitmap.
        waitUntil("the image shown") { crop.findViewById<CropImageView>(R.id.crop_image)?.croppedImage != null }
        shadowOf(crop).clickMenuItem(R.id.action_crop)
        waitUntil("the crop saved") { ShadowMediaScannerConnection.getSavedPaths().isNotEmpty() }
        val saved = BitmapFactory.decodeFile(ShadowMediaScannerConnection.getSavedPaths().single())
        assertEquals(100, saved.width)
        assertEquals(100, saved.height)
    }
}
