/*
 * Lists the device's images and videos from MediaStore and turns a picked document Uri into an
 * AttachmentItem. queryMediasOnDevice runs one content query per requested media type on the IO
 * dispatcher, newest first and optionally 40 rows per page. It maps each row that has a size into
 * a GalleryPickerItem. Results are appended type by type, so images and videos are not merged by
 * date. intentToDocument builds the picker intent, and the Uri it returns is what getDocumentFile
 * resolves into a name, extension, path and size, delivered through a callback.
 */
package co.norrilin.performance.util

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.content.ContentUris
import android.os.Bundle
import android.provider.MediaStore
import co.norrilin.performance.ext.iso8601toDateTime
import co.norrilin.performance.models.item.AttachmentItem
import co.norrilin.performance.models.item.GalleryPickerItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.format.DateTimeFormat

object FileOperation {
    /**
     * Chooses the MediaStore collection and column constants for each query pass.
     */
    enum class MediaType {
        IMAGE,
        VIDEO
    }

    /**
     * The page is 1-based, and null means no limit or offset, so every matching row is returned.
     * Each entry in mediaType triggers its own query, so a repeated entry returns the same items
     * twice. Selection and selectionArgs are applied unchanged to every pass.
     */
    suspend fun queryMediasOnDevice(
        context: Context,
        mediaType: ArrayList<MediaType>,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        page: Int? = null
    ): List<GalleryPickerItem> {
        val medias = arrayListOf<GalleryPickerItem>()
        val limit = 40
        // Example: page 3 gives (3 - 1) * 40 = 80, so rows 81 to 120 are read. With no page the
        // offset is 0 but is never used.
        val offset = ((page ?: 1) - 1) * limit

        // withContext suspends until every cursor is read, so medias is complete when it is
        // returned.
        withContext(Dispatchers.IO) {
            for (i in mediaType.indices) {
                val projection = when (mediaType[i]) {
                    MediaType.IMAGE -> arrayOf(
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.WIDTH,
                        MediaStore.Images.Media.HEIGHT,
                        MediaStore.Images.Media.DATE_MODIFIED
                    )
                    MediaType.VIDEO -> arrayOf(
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.WIDTH,
                        MediaStore.Video.Media.HEIGHT,
                        MediaStore.Video.Media.DATE_MODIFIED
                    )
                } + if (ActivityUtil.hasSdkHigherThan(29)) {
                    // This last projected column is what the path below is built from:
                    // RELATIVE_PATH when the SDK check holds, DATA otherwise.
                    arrayOf(MediaStore.Images.Media.RELATIVE_PATH)
                } else {
                    arrayOf(MediaStore.Images.Media.DATA)
                }

                // Only the legacy query branch uses this string, which puts the paging clause
                // inside the sort order. For example, page 2 yields "DATE_MODIFIED DESC LIMIT 40
                // OFFSET 40".
                val sortOrder =
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC" + if (page != null) {
                        " LIMIT $limit OFFSET $offset"
                    } else ""
                val uri = when (mediaType[i]) {
                    MediaType.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    MediaType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }

                // Newer releases take sorting, paging and selection as ContentResolver query
                // arguments in a Bundle instead of a raw sort string.
                val query = if (ActivityUtil.hasSdkHigherThan(29)) {
                    val bundleQuery = Bundle().apply {
                        // Limit and offset are only set when paging, matching the legacy branch,
                        // which omits the clause when page is null.
                        if (page != null) {
                            putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
                            putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
                        }
                        putStringArray(
                            ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(
                                MediaStore.Images.Media.DATE_MODIFIED
                            )
                        )
                        putInt(
                            ContentResolver.QUERY_ARG_SORT_DIRECTION,
                            ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                        )
                        putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                    }
                    context.contentResolver.query(
                        uri,
                        projection,
                        bundleQuery,
                        null
                    )
                } else {
                    context.contentResolver.query(
                        uri,
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder
                    )
                }

                // A null cursor skips this media type entirely, and use closes the cursor even if
                // reading throws.
                query?.use { cursor ->
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(
                            cursor.getColumnIndex(
                                if (mediaType[i] == MediaType.IMAGE) MediaStore.Images.Media._ID
                                else MediaStore.Video.Media._ID
                            )
                        )
                        val filename = cursor.getString(
                            cursor.getColumnIndex(
                                if (mediaType[i] == MediaType.IMAGE) MediaStore.Images.Media.DISPLAY_NAME
                                else MediaStore.Video.Media.DISPLAY_NAME
                            )
                        )
                        // Size, width and height are read as strings. Width and height stay
                        // strings in the item, and size is formatted by FileUtil.
                        val size = cursor.getString(
                            cursor.getColumnIndex(
                                if (mediaType[i] == MediaType.IMAGE) MediaStore.Images.Media.SIZE
                                else MediaStore.Video.Media.SIZE
                            )
                        )
                        val width = cursor.getString(
                            cursor.getColumnIndex(
                                if (mediaType[i] == MediaType.IMAGE) MediaStore.Images.Media.WIDTH
                                else MediaStore.Video.Media.WIDTH
                            )
                        )
                        val height = cursor.getString(
                            cursor.getColumnIndex(
                                if (mediaType[i] == MediaType.IMAGE) MediaStore.Images.Media.HEIGHT
                                else MediaStore.Video.Media.HEIGHT
                            )
                        )
                        val dateModified = cursor.getString(
                            cursor.getColumnIndex(
                                if (mediaType[i] == MediaType.IMAGE) MediaStore.Images.Media.DATE_MODIFIED
                                else MediaStore.Video.Media.DATE_MODIFIED
                            )
                        )
                        // Builds the per-item content Uri by appending the row id to the
                        // collection Uri. For example, id 42 gives the images collection Uri
                        // ending in /42.
                        val uriMedia = ContentUris.withAppendedId(
                            if (mediaType[i] == MediaType.IMAGE) MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            else MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id
                        )
                        // DATE_MODIFIED holds epoch seconds, which DateUtil.convertDateModified
                        // turns into the stored text. A null column falls back to printing the
                        // result of iso8601toDateTime on an empty string with the pattern shown.
                        val fileDateModified = dateModified?.toLong()?.let {
                            with(DateUtil) { it.convertDateModified() }
                        } ?: DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'Z")
                            .print("".iso8601toDateTime())

                        // On newer releases the path is the relative folder joined to the display
                        // name, for example "DCIM/Camera/" plus "a.jpg" gives "DCIM/Camera/a.jpg".
                        // Otherwise it is the DATA column value as stored.
                        val path = if (ActivityUtil.hasSdkHigherThan(29)) {
                            "${
                                cursor.getString(
                                    cursor.getColumnIndex(
                                        if (mediaType[i] == MediaType.IMAGE) MediaStore.Images.Media.RELATIVE_PATH
                                        else MediaStore.Video.Media.RELATIVE_PATH
                                    )
                                )
                            }${filename}"
                        } else {
                            cursor.getString(
                                cursor.getColumnIndex(
                                    if (mediaType[i] == MediaType.IMAGE) MediaStore.Images.Media.DATA
                                    else MediaStore.Video.Media.DATA
                                )
                            )
                        }

                        // Entries without a size are skipped
                        if (size != null) {

                            // The type is the extension taken from the display name, not from the
                            // MIME type.
                            val fileSize = FileUtil.convertFileSize(size)

                            val fileType = FileUtil.getFileExtensions(filename)


                            medias += GalleryPickerItem(
                                id = id,
                                uri = uriMedia,
                                path = path,
                                filename = filename,
                                size = fileSize,
                                type = fileType,
                                width = width,
                                height = height,
                                dateModified = fileDateModified,
                            )
                        }
                    }
                    cursor.close()
                }
            }
        }
        return medias
    }

    fun intentToDocument(
        intentType: String = "*/*"
    ): Intent {
        val intentPick: Intent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent(Intent.ACTION_OPEN_DOCUMENT)
            } else {
                Intent(Intent.ACTION_GET_CONTENT)
            }
        intentPick.type = intentType
        // Asks the picker for local data only, and CATEGORY_OPENABLE limits results to Uris that
        // can be opened as a stream.
        intentPick.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        intentPick.addCategory(Intent.CATEGORY_OPENABLE)
        return intentPick
    }

    /**
     * onFinish is only invoked once a file or path is obtained. Below Q, a null result from
     * FileUtil.getPath means the callback is never called, so callers must not wait on it.
     */
    fun getDocumentFile(
        context: Context,
        data: Uri,
        onFinish: (AttachmentItem) -> Unit
    ) {
        // The extension comes from the resolved file name, so a name without one affects the type
        // on both branches.
        val fileName = FileUtil.getFileNameOrExtension(context, data)
        val fileExtension = FileUtil.getFileExtensions(fileName)


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later the Uri is handed to SaveUriToFile, and the AttachmentItem is built
            // in its callback from the file it returns. The path and size come from that file
            // rather than from the Uri.
            SaveUriToFile.getInstance(context, data, fileExtension, null) { file ->
                onFinish(
                    AttachmentItem()
                        .setFileName(fileName)
                        .setPath(file?.path)
                        .setType(fileExtension)
                        .setSize(FileUtil.convertFileSize(file?.length().toString()))
                )
            }.execute()
        } else {
            val path = FileUtil.getPath(context, data)
            path?.let {
                onFinish(
                    AttachmentItem()
                        .setFileName(fileName)
                        .setPath(it)
                        .setType(fileExtension)
                        .setSize(FileUtil.convertFileSize(File(it).length().toString()))
                )
            }
        }
    }

}
