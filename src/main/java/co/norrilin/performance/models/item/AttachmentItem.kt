package co.norrilin.performance.models.item

import java.io.Serializable

/**
 * A file attached to a comment, or one listed in a task's activity log. The setters return this
 * for chaining. Serializable, because lists of these are passed as Intent extras.
 */
class AttachmentItem : Serializable {
    private var _id: Int? = null
    private var _fileName: String? = null
    private var _path: String? = null
    private var _type: String? = null
    private var _size: String? = null
    private var _fileTimestamp: String? = null
    private var _downloadUrl: String? = null
    private var _username: String? = null
    private var _createdAt: String? = null

    val id: Int?
        get() = _id

    val fileName: String?
        get() = _fileName

    val path: String?
        get() = _path

    /**
     * The file extension, for example "jpg", or the server's kind for log entries, "document" or
     * "image".
     */
    val type: String?
        get() = _type

    /**
     * Already formatted for display, for example "2 MB".
     */
    val size: String?
        get() = _size

    val fileTimestamp: String?
        get() = _fileTimestamp

    val downloadUrl: String?
        get() = _downloadUrl

    val username: String?
        get() = _username

    val createdAt: String?
        get() = _createdAt

    fun setId(id: Int?): AttachmentItem {
        this._id = id
        return this
    }

    fun setFileName(fileName: String?): AttachmentItem {
        this._fileName = fileName
        return this
    }

    fun setPath(path: String?): AttachmentItem {
        this._path = path
        return this
    }

    fun setType(type: String?): AttachmentItem {
        this._type = type
        return this
    }

    fun setSize(size: String?): AttachmentItem {
        this._size = size
        return this
    }

    fun setFileTimestamp(fileTimestamp: String?): AttachmentItem {
        this._fileTimestamp = fileTimestamp
        return this
    }

    fun setDownloadUrl(downloadUrl: String?): AttachmentItem {
        this._downloadUrl = downloadUrl
        return this
    }

    fun setUsername(username: String?): AttachmentItem {
        this._username = username
        return this
    }

    fun setCreatedAt(createdAt: String?): AttachmentItem {
        this._createdAt = createdAt
        return this
    }
}
