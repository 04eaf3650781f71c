package co.norrilin.performance.util.camerapicker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityCameraPickerBinding
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.SaveUriToFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Takes one photo with the device's camera app and returns it as a file of this app: the result
 * data is the file Uri and the "path" extra its absolute path, as CropImageActivity returns. The
 * photo is also kept in the device's gallery. Cancelling, or a failed copy, gives RESULT_CANCELED.
 */
class CameraPickerActivity : BaseActivity() {

    /**
     * The gallery entry the camera app writes into. It is saved with the instance state, because
     * this activity may be destroyed while the camera app is open.
     */
    private var photoUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityCameraPickerBinding>(this, R.layout.activity_camera_picker)

        if (savedInstanceState == null) {
            takePhoto()
        } else {
            photoUri = savedInstanceState.getParcelable(STATE_PHOTO_URI)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_PHOTO_URI, photoUri)
    }

    private fun takePhoto() {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_$timeStamp.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        // Before Q this insert needs the storage permission, which every caller asks for first.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (uri == null) {
            finishWithoutPhoto()
            return
        }
        photoUri = uri

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        try {
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, LocaleProvider.getString("No camera app found"), Toast.LENGTH_SHORT).show()
            finishWithoutPhoto()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_IMAGE_CAPTURE) return

        val uri = photoUri
        if (resultCode != Activity.RESULT_OK || uri == null) {
            finishWithoutPhoto()
            return
        }

        // The photo is copied into this app's own storage, so callers get a plain file path on
        // every release.
        showLoading()
        SaveUriToFile.getInstance(this, uri, "jpg", "") { file ->
            hideLoading()
            if (file == null) {
                setResult(Activity.RESULT_CANCELED)
            } else {
                val result = Intent()
                result.data = Uri.fromFile(file)
                result.putExtra(EXTRA_PATH, file.absolutePath)
                setResult(Activity.RESULT_OK, result)
            }
            finish()
        }.execute()
    }

    /**
     * Removes the empty gallery entry made for the photo, if any, and closes with RESULT_CANCELED.
     */
    private fun finishWithoutPhoto() {
        photoUri?.let { contentResolver.delete(it, null, null) }
        photoUri = null
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        private const val REQUEST_IMAGE_CAPTURE = 1
        private const val STATE_PHOTO_URI = "photo_uri"
        private const val EXTRA_PATH = "path"

        /**
         * The result arrives in the caller's onActivityResult under requestCode.
         */
        fun startActivity(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, CameraPickerActivity::class.java), requestCode)
        }
    }
}
