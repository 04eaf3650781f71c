/*
 * Lets the user crop and rotate an image passed in by URI or file path, then returns the saved
 * result to the caller. Loading starts after layout. The crop menu action checks storage
 * permission before asking CropImageView for an async crop. The crop-complete listener hands the
 * bitmap to SaveBitmapToFile, which reports back through onCropDone, where the file is
 * media-scanned and, on the UI thread, RESULT_OK is set with the path before finishing. Permission
 * results flow through EasyPermissions, which re-runs cropImage once the storage request is
 * granted.
 */
package co.norrilin.performance.ui

import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import co.norrilin.performance.R
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.util.AppLogger
import co.norrilin.performance.util.SaveBitmapToFile
import co.norrilin.performance.util.ViewUtils
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class CropImageActivity : BaseActivity(),
    EasyPermissions.PermissionCallbacks {
    /**
     * Rotation last applied, in degrees, kept in step with the view so each rotate adds 90 to it.
     */
    private var mCurrentRotation: Int = 0
    private var mCropImage: CropImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop_image)
        setAsChildActivity()
        setupCropImageView()
    }

    private fun setupCropImageView() {
        mCropImage = findViewById<CropImageView>(R.id.crop_image)

        val imageUri: Uri? = intent.getParcelableExtra(EXTRA_IMAGE_URI)
        val imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH)

        val fixedRatio = intent.getBooleanExtra(EXTRA_FIX_RATIO, false)
        mCropImage?.setFixedAspectRatio(fixedRatio)
        // Fires when getCroppedImageAsync, started from cropImage, finishes; the bitmap goes to
        // SaveBitmapToFile, which calls onCropDone with the written File or null.
        mCropImage?.setOnCropImageCompleteListener { _, result ->
            val bitmap = result.bitmap
            SaveBitmapToFile.getInstance(
                this,
                bitmap,
                ::onCropDone
            )
                .execute()
        }

        // Load the image only once the content view has been laid out
        val rootView: View = findViewById<View>(android.R.id.content)
        ViewUtils.doAfterLayout(
            rootView,
            Runnable {
                // A URI extra wins over a path extra; with neither there is nothing to crop, so
                // the screen closes.
                if (imageUri != null) {
                    mCropImage?.setImageUriAsync(imageUri)
                } else if (imagePath != null) {
                    mCropImage?.setImageUriAsync(Uri.fromFile(File(imagePath)))
                } else {
                    finish()
                }
            })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.crop_image, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.action_rotate -> {
                rotateImage()
                true
            }
            R.id.action_crop -> {
                cropImage()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only a permanent denial opens the system settings dialog; an ordinary denial leaves the
        // crop undone until the action is tapped again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied and
        // re-invoke the method annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    private fun rotateImage() {
        if (mCropImage == null || mCropImage?.croppedImage == null) return
        // Wraps at a full turn: from 270 the next rotation is (270 + 90) % 360 = 0.
        mCropImage?.rotatedDegrees  = (mCurrentRotation + 90) % 360
        // Reads the angle back from the view so the stored value matches what the view accepted,
        // falling back to 0 if the view is gone.
        mCurrentRotation = mCropImage?.rotatedDegrees ?: 0
    }

    /**
     * When request RC_REQUEST_STORAGE is granted, EasyPermissions calls this method again, so the
     * crop continues without another tap.
     */
    @AfterPermissionGranted(RC_REQUEST_STORAGE)
    private fun cropImage() {
        if (!EasyPermissions.hasPermissions(
                this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            EasyPermissions.requestPermissions(
                this,
                LocaleProvider.getString("Media permissions are needed write to external storage"),
                RC_REQUEST_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else {
            if (mCropImage == null) return
            mCropImage?.getCroppedImageAsync()
        }
    }

    fun onCropDone(file: File?) {
        if (file == null) {
            Toast.makeText(this, LocaleProvider.getString("Something Went Wrong"), Toast.LENGTH_SHORT).show()
            return
        }
        // The media scanner callback can run off the main thread, which is why setting the result
        // and finishing are posted with runOnUiThread.
        MediaScannerConnection.scanFile(
            this,
            arrayOf(file.absolutePath),
            null
        ) { path: String?, uri: Uri? ->
            AppLogger.d(TAG, "Path %s".format(path))
            AppLogger.d(TAG, "Uri %s".format(uri))

            runOnUiThread(Runnable {
                sendBroadcast(
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                )
                val returnIntent = Intent()
                // The caller gets the scanned path twice: as the intent data, in file URI form,
                // and as the "path" extra.
                returnIntent.data = Uri.fromFile(File(path))
                returnIntent.putExtra("path", path)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            })
        }
    }

    companion object {
        /**
         * Intent extra keys read in setupCropImageView; callers supply a Uri or a path, and
         * optionally a fixed-ratio flag that defaults to false.
         */
        const val EXTRA_IMAGE_URI = "imageUri"
        const val EXTRA_IMAGE_PATH = "imagePath"
        const val EXTRA_FIX_RATIO = "fixRatio"

        private val TAG = CropImageActivity::class.java.simpleName
        private const val RC_REQUEST_STORAGE = 100
    }

}
