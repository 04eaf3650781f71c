/*
 * Shows a photo from a URL passed in the launching intent and lets the user save it to storage
 * from a menu action. Picasso loads the image twice: once straight into the view, and once into a
 * Target that keeps the Bitmap in photoBitmap for saving. A save tap first checks storage
 * permissions, then writes the kept bitmap to a file, media-scans it and shows the saved path. If
 * no bitmap is kept yet, saving starts a fresh load and retries once that load succeeds.
 */
package co.norrilin.performance.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.databinding.DataBindingUtil

import co.norrilin.performance.R
import co.norrilin.performance.analytic.AnalyticProvider
import co.norrilin.performance.databinding.ActivityPhotoViewBinding
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.AppUtil
import co.norrilin.performance.util.SaveBitmapToFile
import co.norrilin.performance.widget.SnackBar

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class PhotoViewActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {
    private var photoUrl: String? = null
    private var photoBitmap: Bitmap? = null
    /**
     * Holds a strong reference to the current Target, because Picasso keeps Targets only weakly
     * and an unreferenced one could be collected before its load finishes.
     */
    private var photoTarget: Target? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityPhotoViewBinding>(this, R.layout.activity_photo_view)
        setAsChildActivity()

        photoUrl = intent.getStringExtra(EXTRA_PHOTO_URL)

        // Loads the bitmap in advance with no callback, so a later save can usually use it without
        // waiting.
        getPhotoBitmap(null)

        Picasso.get().load(photoUrl).into(binding.photoView, object : Callback {
            override fun onSuccess() {
                binding.progressBar.visibility = View.GONE
            }

            // On failure the progress bar stays visible.
            override fun onError(e: java.lang.Exception) {

            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            checkPermission()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A null onSuccess means a silent background load; a non-null one comes from a save attempt,
     * which shows a toast on failure and runs the callback once the bitmap is stored.
     */
    private fun getPhotoBitmap(onSuccess: Runnable?) {
        val target = object : Target {
            override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                // A failed load is not retried here; a later save tap starts a new load.
                if (onSuccess != null) {
                    Toast.makeText(this@PhotoViewActivity, LocaleProvider.getString("Save Photo Fail"), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                photoBitmap = bitmap

                onSuccess?.run()
            }
        }
        // Each call replaces the reference, so only the newest load is kept alive.
        photoTarget = target
        Picasso.get().load(photoUrl).into(target)
    }

    /**
     * EasyPermissions calls this method again once every requested permission is granted, so the
     * save continues without a second tap.
     */
    @AfterPermissionGranted(REQUEST_PERMISSIONS)
    private fun checkPermission() {
        // Below Android M, or when both permissions are already held, the save goes ahead at once.
        if (AppUtil.isAndroidM() && !EasyPermissions.hasPermissions(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this, LocaleProvider.getString("Media permissions are needed write to external storage"), REQUEST_PERMISSIONS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            saveImage(photoBitmap)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to EasyPermissions, which calls the granted or denied callbacks and
        // re-runs the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        SnackBar.make(this, LocaleProvider.getString("Permissions have been granted"), SnackBar.LONG).show()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        SnackBar.make(this, LocaleProvider.getString("Permissions were not granted"), SnackBar.LONG).show()
    }

    private fun saveImage(bitmap: Bitmap?) {
        if (bitmap != null) {
            // The callback gets the written file, or null if writing failed.
            val task = SaveBitmapToFile.getInstance(this, bitmap, {
                if (it != null) {
                    // The scan callback may run off the main thread, so the toast and tracking are
                    // posted to the UI thread.
                    MediaScannerConnection.scanFile(this, arrayOf(it.absolutePath), null, { path, _ ->
                        runOnUiThread {
                            Toast.makeText(this, String.format("%s %s", LocaleProvider.getString("Photo saved in"), path), Toast.LENGTH_SHORT).show()
                            AnalyticProvider.trackDownloadImage()
                        }
                    })
                } else {
                    Toast.makeText(this, LocaleProvider.getString("Save Photo Fail"), Toast.LENGTH_SHORT).show()
                }
            })
            task.execute()
        } else {
            // Reloads the image, then calls this method again with the bitmap the load stored.
            getPhotoBitmap(Runnable { saveImage(photoBitmap) })
        }
    }

    companion object {
        private const val REQUEST_PERMISSIONS = 123
        private const val EXTRA_PHOTO_URL = "photoUrl"

        /**
         * Lets callers start this screen with the URL under the same extra key that onCreate
         * reads.
         */
        fun startActivity(context: Context, photoUrl: String) {
            val intent = Intent(context, PhotoViewActivity::class.java)
            intent.putExtra(EXTRA_PHOTO_URL, photoUrl)
            context.startActivity(intent)
        }
    }
}
