package co.norrilin.performance.util

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.util.Locale

object FileUtil {

    private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp")

    /**
     * Bytes, given as text, to a label with decimal units, the same as task log attachments:
     * "2000000" gives "2 MB", "5000" gives "5 KB", "512" gives "512 B". Text that is not a number
     * (such as "null") counts as 0 bytes.
     */
    fun convertFileSize(size: String): String {
        // Whole units, rounded down: 2600000 gives "2 MB".
        val bytes = size.toDoubleOrNull()?.toLong() ?: 0L
        return when {
            bytes / 1000000 >= 1 -> String.format(Locale.getDefault(), "%.0f MB", (bytes / 1000000).toFloat())
            bytes / 1000 >= 1 -> String.format(Locale.getDefault(), "%.0f KB", (bytes / 1000).toFloat())
            else -> String.format(Locale.getDefault(), "%.0f B", bytes.toFloat())
        }
    }

    /**
     * The text after the last dot, as written: "report.PDF" gives "PDF". No dot (or null) gives "".
     */
    fun getFileExtensions(fileName: String?): String =
        fileName?.substringAfterLast('.', "") ?: ""

    /**
     * Decided by the extension, ignoring case; null is not an image.
     */
    fun isImageFile(path: String?): Boolean =
        getFileExtensions(path).lowercase() in IMAGE_EXTENSIONS

    /**
     * Absolute paths of the folders directly inside path. An unreadable or missing folder gives an
     * empty list.
     */
    fun getDirectoryPaths(path: String): ArrayList<String> {
        val directories = ArrayList<String>()
        File(path).listFiles()?.forEach {
            if (it.isDirectory) directories.add(it.absolutePath)
        }
        return directories
    }

    /**
     * The display name of the content ("report.pdf"), else the last segment of the Uri's path. When
     * neither gives a name, the extension of the content's MIME type ("pdf"). Empty when nothing
     * is known, or for a null Uri.
     */
    fun getFileNameOrExtension(context: Context, uri: Uri?): String {
        if (uri == null) return ""
        var name: String? = null
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) name = cursor.getString(0)
            }
        }
        if (name.isNullOrEmpty()) name = uri.lastPathSegment
        if (name.isNullOrEmpty()) {
            name = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
        }
        return name ?: ""
    }

    /**
     * The file system path behind a Uri, for releases before Q where media and documents still
     * expose one. Null when no path can be found.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val documentId = DocumentsContract.getDocumentId(uri)
            when (uri.authority) {
                "com.android.externalstorage.documents" -> {
                    // "primary:Download/a.pdf" is on the primary shared storage.
                    val split = documentId.split(":")
                    if ("primary".equals(split[0], ignoreCase = true) && split.size > 1) {
                        return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    }
                }
                "com.android.providers.downloads.documents" -> {
                    // Newer download providers give "raw:/storage/..." ids that already hold the path.
                    if (documentId.startsWith("raw:")) return documentId.removePrefix("raw:")
                    val id = documentId.toLongOrNull() ?: return null
                    val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id)
                    return getDataColumn(context, contentUri, null, null)
                }
                "com.android.providers.media.documents" -> {
                    // "image:42" is row 42 of the image table.
                    val split = documentId.split(":")
                    val contentUri = when (split[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> MediaStore.Files.getContentUri("external")
                    }
                    return getDataColumn(context, contentUri, "_id=?", arrayOf(split.getOrElse(1) { "" }))
                }
            }
            return null
        }
        return when (uri.scheme?.lowercase()) {
            ContentResolver.SCHEME_CONTENT -> getDataColumn(context, uri, null, null)
            ContentResolver.SCHEME_FILE -> uri.path
            else -> null
        }
    }

    private fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, selectionArgs, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null
            }
        } catch (e: Exception) {
            // Providers without a _data column throw here; the path is then unknown.
            null
        }
    }
}
