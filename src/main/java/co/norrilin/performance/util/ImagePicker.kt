package co.norrilin.performance.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import co.norrilin.performance.models.item.GalleryPickerItem
import co.norrilin.performance.ui.CropImageActivity
import co.norrilin.performance.util.camerapicker.CameraPickerActivity
import co.norrilin.performance.util.gallerypicker.GalleryPickerActivity
import org.joda.time.DateTime

/**
 * Gets one picture for an activity, from the camera or the gallery, and hands it to the
 * Callback. The activity forwards onCreate, onSaveInstanceState and onActivityResult to it.
 */
class ImagePicker private constructor(
    private val activity: Activity,
    private val isFixRatio: Boolean
) {

    interface Callback {
        /**
         * requestCode is the one given to takePhoto or choosePhoto. fileTimestamp is an ISO date
         * time: when the photo was taken, or the gallery item's date.
         */
        fun onImagePicked(imageUri: Uri, fileTimestamp: String, requestCode: Int, path: String?)
    }

    private var callback: Callback? = null

    /**
     * The caller's request code of the pick in progress; kept across recreation, because the
     * activity may be destroyed while the camera or gallery is open.
     */
    private var requestCode = 0

    fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.let { requestCode = it.getInt(STATE_REQUEST_CODE, 0) }
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(STATE_REQUEST_CODE, requestCode)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * With isCrop the photo goes through the crop screen first, with a fixed ratio when the
     * picker was made with one.
     */
    fun takePhoto(requestCode: Int, isCrop: Boolean) {
        this.requestCode = requestCode
        CameraPickerActivity.startActivity(activity, if (isCrop) REQUEST_TAKE_PHOTO_TO_CROP else REQUEST_TAKE_PHOTO)
    }

    fun choosePhoto(requestCode: Int) {
        this.requestCode = requestCode
        GalleryPickerActivity.startActivity(activity, REQUEST_CHOOSE_PHOTO, true)
    }

    /**
     * True when the result belongs to this picker (cancelled ones too), so the activity need not
     * handle it further.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            REQUEST_TAKE_PHOTO, REQUEST_CROP -> {
                val uri = data?.data
                if (resultCode == Activity.RESULT_OK && uri != null) {
                    callback?.onImagePicked(uri, DateTime.now().toString(), this.requestCode, data?.getStringExtra(EXTRA_PATH))
                }
            }
            REQUEST_TAKE_PHOTO_TO_CROP -> {
                val uri = data?.data
                if (resultCode == Activity.RESULT_OK && uri != null) {
                    val intent = Intent(activity, CropImageActivity::class.java)
                    intent.putExtra(CropImageActivity.EXTRA_IMAGE_URI, uri)
                    intent.putExtra(CropImageActivity.EXTRA_FIX_RATIO, isFixRatio)
                    activity.startActivityForResult(intent, REQUEST_CROP)
                }
            }
            REQUEST_CHOOSE_PHOTO -> {
                val item = data?.getParcelableArrayListExtra<GalleryPickerItem>(EXTRA_RESULT_FILE_PATH_LIST)?.firstOrNull()
                if (resultCode == Activity.RESULT_OK && item != null) {
                    item.uri?.let { uri ->
                        callback?.onImagePicked(uri, item.date ?: DateTime.now().toString(), this.requestCode, item.path)
                    }
                }
            }
            else -> return false
        }
        return true
    }

    companion object {
        private const val REQUEST_TAKE_PHOTO = 7101
        private const val REQUEST_TAKE_PHOTO_TO_CROP = 7102
        private const val REQUEST_CROP = 7103
        private const val REQUEST_CHOOSE_PHOTO = 7104
        private const val STATE_REQUEST_CODE = "image_picker_request_code"
        private const val EXTRA_PATH = "path"
        private const val EXTRA_RESULT_FILE_PATH_LIST = "result_file_path_list"

        /**
         * isFixRatio locks the crop frame's aspect ratio when a photo is cropped.
         */
        fun from(activity: Activity, isFixRatio: Boolean): ImagePicker = ImagePicker(activity, isFixRatio)
    }
}
