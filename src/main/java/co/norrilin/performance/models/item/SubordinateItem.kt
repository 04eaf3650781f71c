package co.norrilin.performance.models.item

/**
 * One row of the manager and subordinates list: viewType 1 is a section header, 2 a user. The
 * setters return this for chaining.
 */
class SubordinateItem(val viewType: Int) {
    private var _userItem: UserItem? = null
    private var _headerString: String? = null

    val userItem: UserItem?
        get() = _userItem

    val headerString: String?
        get() = _headerString

    fun setUserItem(userItem: UserItem?): SubordinateItem {
        this._userItem = userItem
        return this
    }

    fun setHeaderString(headerString: String?): SubordinateItem {
        this._headerString = headerString
        return this
    }
}
