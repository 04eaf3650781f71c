/*
 * Carries the display state of one position-list row. A section row uses the header text and its
 * styling; a position row uses the name, description, ids, unseen count and visibility flags. Each
 * value is written through a chaining setter and read through a read-only property, so a row is
 * built in one chain and the reader cannot change it. The class does not link values to viewType,
 * and unset values keep their defaults.
 */
package co.norrilin.performance.models.item

/**
 * One row of a position list: viewType 0 is a section header, 1 a position. The fields are bound
 * directly by the row layouts. The setters return this for chaining.
 */
class SwitchRoleItem(val viewType: Int) {
    private var _headerName: String? = null
    /**
     * These are non-null with 0 as the unset value, so a header row built without
     * setHeaderTextSize or the margin setters reads 0 for each, never null.
     */
    private var _headerTextColor: Int = 0
    private var _headerTextSize: Int = 0
    private var _marginTop: Int = 0
    private var _marginBottom: Int = 0
    /**
     * The booleans start false, so a position row shows as not in use, with no border and no icon,
     * unless the setter is called with true.
     */
    private var _isBeingUsed: Boolean = false
    private var _description: String? = null
    private var _name: String? = null
    /**
     * The two ids are nullable, unlike unseenCount, which reads 0 when never set. A reader
     * therefore cannot tell an unset count from a count of zero.
     */
    private var _userPositionId: Int? = null
    private var _placementId: Int? = null
    private var _unseenCount: Int = 0
    private var _isBorderVisible: Boolean = false
    private var _isIconVisible: Boolean = false

    val headerName: String?
        get() = _headerName

    /**
     * A color resource id, for example R.color.n_600; 0 when not set.
     */
    val headerTextColor: Int
        get() = _headerTextColor

    val headerTextSize: Int
        get() = _headerTextSize

    val marginTop: Int
        get() = _marginTop

    val marginBottom: Int
        get() = _marginBottom

    val isBeingUsed: Boolean
        get() = _isBeingUsed

    val description: String?
        get() = _description

    val name: String?
        get() = _name

    val userPositionId: Int?
        get() = _userPositionId

    val placementId: Int?
        get() = _placementId

    val unseenCount: Int
        get() = _unseenCount

    val isBorderVisible: Boolean
        get() = _isBorderVisible

    val isIconVisible: Boolean
        get() = _isIconVisible

    fun setHeaderName(headerName: String?): SwitchRoleItem {
        this._headerName = headerName
        return this
    }

    fun setHeaderTextColor(headerTextColor: Int): SwitchRoleItem {
        this._headerTextColor = headerTextColor
        return this
    }

    fun setHeaderTextSize(headerTextSize: Int): SwitchRoleItem {
        this._headerTextSize = headerTextSize
        return this
    }

    fun setMarginTop(marginTop: Int): SwitchRoleItem {
        this._marginTop = marginTop
        return this
    }

    fun setMarginBottom(marginBottom: Int): SwitchRoleItem {
        this._marginBottom = marginBottom
        return this
    }

    fun setIsBeingUsed(isBeingUsed: Boolean): SwitchRoleItem {
        this._isBeingUsed = isBeingUsed
        return this
    }

    fun setDescription(description: String?): SwitchRoleItem {
        this._description = description
        return this
    }

    fun setName(name: String?): SwitchRoleItem {
        this._name = name
        return this
    }

    fun setUserPositionId(userPositionId: Int?): SwitchRoleItem {
        this._userPositionId = userPositionId
        return this
    }

    fun setPlacementId(placementId: Int?): SwitchRoleItem {
        this._placementId = placementId
        return this
    }

    /**
     * Stores the count as given; no lower bound is applied, so a negative value is kept as it is.
     */
    fun setUnseenCount(unseenCount: Int): SwitchRoleItem {
        this._unseenCount = unseenCount
        return this
    }

    fun setIsBorderVisible(isBorderVisible: Boolean): SwitchRoleItem {
        this._isBorderVisible = isBorderVisible
        return this
    }

    fun setIsIconVisible(isIconVisible: Boolean): SwitchRoleItem {
        this._isIconVisible = isIconVisible
        return this
    }
}
