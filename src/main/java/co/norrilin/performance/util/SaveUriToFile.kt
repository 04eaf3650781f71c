/*
 * Copies the content behind a Uri into a new file in a subfolder of the app's external Documents
 * directory, on an AsyncTask worker thread. doInBackground streams the bytes and returns the new
 * file, or null if the inner copy throws; onPostExecute passes that result to onFinish on the main
 * thread. Both streams are closed in the outer finally.
 */
package co.norrilin.performance.util

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SaveUriToFile(
    private val context: Context,
    private val mUri: Uri,
    private val fileExtension: String,
    private val index: String?,
    private val onFinish: (File?) -> Unit
) : AsyncTask<Any, Void, File?>() {

    companion object {
        fun getInstance(context: Context, uri: Uri, fileExtension: String, index: String? = null, onFinish: (File?) -> Unit): SaveUriToFile {
            return SaveUriToFile(context, uri, fileExtension, index, onFinish)
        }
    }

    override fun onPostExecute(result: File?) {
        super.onPostExecute(result)
        onFinish(result)
    }

    override fun doInBackground(vararg params: Any): File? {

        var output: OutputStream? = null
        var input: InputStream? = null

        try {
            val directory = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Acme")

            directory.mkdirs()

            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            // The name is the timestamp, the optional index, then the extension given without a
            // dot, e.g. extension "pdf" and index "_2" give <timestamp>_2.pdf.
            val dataFileName = "$timeStamp${index ?: ""}.$fileExtension"

            try {
                input = context.contentResolver.openInputStream(mUri)
                val file = File(directory, dataFileName)
                output = FileOutputStream(file)

                val buffer = ByteArray(1024)
                var bytesRead = 0
                do {
                    // read returns -1 at end of stream; a null input stream maps to 0, so the loop
                    // stops at once and an empty file is returned.
                    bytesRead = input?.read(buffer) ?: 0

                    if (bytesRead <= 0) break
                    output.write(buffer, 0, bytesRead)

                } while (true)
                return file
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            output?.close()
            input?.close()
        }
        return null
    }
}
