/*
 * Saves a bitmap as a JPEG in a folder named after the app under the shared Pictures directory,
 * doing the write on an AsyncTask worker thread. doInBackground returns the new file, or null when
 * writing fails, and onPostExecute hands that result to onFinish on the main thread. getInstance
 * only forwards its arguments, with index defaulting to null.
 */
package co.norrilin.performance.util

import android.content.Context
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Environment
import co.norrilin.performance.R
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SaveBitmapToFile(
    private val context: Context, private val mBitmap: Bitmap, private val onFinish: (File?) -> Unit, private val index: String?) : AsyncTask<Any, Void, File?>() {

    private val tag = "SaveBitmapToFileTask"

    companion object {
        fun getInstance(context: Context, bitmap: Bitmap, onFinish: (File?) -> Unit, index: String? = null): SaveBitmapToFile {
            return SaveBitmapToFile(context, bitmap, onFinish, index)
        }
    }

    override fun onPostExecute(result: File?) {
        super.onPostExecute(result)
        onFinish(result)
    }

    override fun doInBackground(vararg params: Any): File? {

        var output: OutputStream? = null

        try {
            // A null result from scaleImage falls back to saving the original bitmap unscaled.
            var scaleBitmap = PhotoUtils.scaleImage(mBitmap)
            if (scaleBitmap == null) {
                scaleBitmap = mBitmap
            }

            val directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.resources.getString(R.string.app_name))

            directory.mkdirs()

            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            // The timestamp has one-second resolution, so index keeps names apart when several
            // images are saved in the same second, e.g. index "_1" gives IMG_<timestamp>_1.jpg; a
            // null index adds nothing.
            val imageFileName = "IMG_$timeStamp${index ?: ""}.jpg"
            val imageFile = File(directory, imageFileName)
            output = BufferedOutputStream(FileOutputStream(imageFile))
            // Quality 100 is the highest JPEG quality setting.
            scaleBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
            output.flush()

            return imageFile
        } catch (e: FileNotFoundException) {
            AppLogger.e(tag, "File not found : $e")
        } catch (e: IOException) {
            AppLogger.e(tag, "Error writing file : $e")
        } finally {
            // Closing runs on success and failure alike, and an IOException from close is
            // swallowed so the file or null already chosen is still returned.
            try {
                output?.close()
            } catch (e: IOException) {
            }

        }
        return null
    }
}
