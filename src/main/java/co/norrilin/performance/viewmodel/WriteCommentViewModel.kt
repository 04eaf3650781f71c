/*
 * Keeps the attachment state of a comment editor, either a photo or a file, as observable fields a
 * layout can bind to. Fields with private setters change only through setPhoto, setFile and the
 * two remove methods. onRemovePhoto also calls onRemoveFile, so it clears the photo and file
 * fields together. setFile relies on this to clear both before it stores the file values.
 */
package co.norrilin.performance.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import co.norrilin.performance.util.FileUtil

class WriteCommentViewModel(withPhoto: Boolean) : ViewModel() {
    var hint: ObservableField<String?> = ObservableField()
    var imgUrl: ObservableField<String?> = ObservableField()
    var photo: Bitmap? = null
    private set

    var photoName: String? = null
    private set

    var withPhoto: ObservableBoolean = ObservableBoolean(withPhoto)
    var onClickPhoto: View.OnClickListener? = null
    var showMention: ObservableBoolean = ObservableBoolean(false)

    var fileName: ObservableField<String?> = ObservableField()
    var fileUrl: ObservableField<String?> = ObservableField()
    var fileTimestamp: String? = null
    private set

    var fileUri: Uri? = null
    private set

    var filePath: String? = null
    private set

    /**
     * Clears the file fields through onRemoveFile first, so one call empties both attachments.
     */
    fun onRemovePhoto() {
        onRemoveFile()
        imgUrl.set(null)
        photoName = null
        // The bitmap may still be shown or cached by the image loader, so it is dropped, not
        // recycled.
        this.photo = null
        fileTimestamp = null
    }

    fun onRemoveFile() {
        fileUrl.set(null)
        fileName.set(null)
        fileUri = null
    }

    /**
     * The default name is built again on each call, for example "IMG_1700000000000.jpg" at that
     * millisecond. File fields are left as they are.
     */
    fun setPhoto(
        photo: Bitmap?,
        photoUri: Uri?,
        fileTimestamp: String?,
        fileName: String = "IMG_${System.currentTimeMillis()}.jpg"
    ) {
        this.photo = photo
        this.photoName = fileName
        this.imgUrl.set(photoUri.toString())
        this.fileTimestamp = fileTimestamp
    }

    fun setFile(context: Context, fileUri: Uri?, filePath: String?, fileName: String? = null) {
        // Must run before the assignments below, because onRemovePhoto also clears fileUrl,
        // fileName and fileUri and would wipe the new values.
        onRemovePhoto()
        this.fileUrl.set(fileUri.toString())
        // An explicit name wins; otherwise FileUtil derives one from the uri.
        this.fileName.set(fileName ?: FileUtil.getFileNameOrExtension(context, fileUri))
        this.fileUri = fileUri
        this.filePath = filePath
    }
}
