package co.norrilin.performance.models.item

/**
 * One dropdown or spinner entry. The setters return this for chaining. As in UserItem, a null
 * title is stored as empty, so title never holds null.
 */
class SimpleDropdownItem {
    private var _id: Int? = null
    private var _title: String = ""
    private var _imageUrl: String? = null

    /**
     * Shown under the title when not empty; no converter sets it yet.
     */
    var subTitle: String? = null

    val id: Int?
        get() = _id

    val title: String
        get() = _title

    val imageUrl: String?
        get() = _imageUrl

    fun setId(id: Int?): SimpleDropdownItem {
        this._id = id
        return this
    }

    fun setTitle(title: String?): SimpleDropdownItem {
        this._title = title ?: ""
        return this
    }

    fun setImageUrl(imageUrl: String?): SimpleDropdownItem {
        this._imageUrl = imageUrl
        return this
    }
}
