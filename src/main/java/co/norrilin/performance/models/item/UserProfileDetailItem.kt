package co.norrilin.performance.models.item

/**
 * One row of the position detail page: viewType 0 is the photo header, 1 a content row and 2 a
 * detail row or spacer. The fields are bound directly by the row layouts. The setters return this
 * for chaining.
 */
class UserProfileDetailItem(val viewType: Int) {
    private var _headerText: String? = null
    private var _contentText: String? = null
    private var _marginTop: Int = 0
    private var _userProfileUrl: String? = null

    val headerText: String?
        get() = _headerText

    val contentText: String?
        get() = _contentText

    /**
     * In dp, for example 24.
     */
    val marginTop: Int
        get() = _marginTop

    val userProfileUrl: String?
        get() = _userProfileUrl

    fun setHeaderText(headerText: String?): UserProfileDetailItem {
        this._headerText = headerText
        return this
    }

    fun setContentText(contentText: String?): UserProfileDetailItem {
        this._contentText = contentText
        return this
    }

    fun setMarginTop(marginTop: Int): UserProfileDetailItem {
        this._marginTop = marginTop
        return this
    }

    fun setUserProfileUrl(userProfileUrl: String?): UserProfileDetailItem {
        this._userProfileUrl = userProfileUrl
        return this
    }
}
