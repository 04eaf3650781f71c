/*
 * Holds one rating option: a score, a name, an icon URL, a color and four flags for whether
 * weakness and strength are shown and required. It is Serializable so it can be passed whole.
 * Setters return the same instance for chaining, and the _2 setters do the same for the four
 * public flags.
 */
package co.norrilin.performance.models.item

import java.io.Serializable

/**
 * The id is fixed at construction and defaults to 0.
 */
class RatingItem(val id: Int = 0) : Serializable {
    /**
     * Starts at 0, and setScore called with no argument sets it back to 0.
     */
    private var _score: Float = 0f
    private var _name: String? = null
    private var _iconUrl: String? = null
    private var _colorHex: String? = null
    /**
     * All four flags start true, so a rating shows and requires both weakness and strength until
     * they are set otherwise.
     */
    var isShowWeakness: Boolean = true
    var isShowStrength: Boolean = true
    var isRequiredWeakness: Boolean = true
    var isRequiredStrength: Boolean = true
    // Property forms of getName and getColorHex, for the Kotlin callers that read them as properties.
    val name: String? @JvmName("name") get() = getName()
    val colorHex: String @JvmName("colorHex") get() = getColorHex()

    fun setScore(score: Float = 0f): RatingItem {
        this._score = score
        return this
    }

    fun getScore(): Float {
        return this._score
    }

    fun setName(name: String?): RatingItem {
        this._name = name
        return this
    }

    fun getName(): String? {
        return this._name
    }

    fun setColorHex(colorHex: String?): RatingItem {
        this._colorHex = colorHex
        return this
    }

    /**
     * Prepends '#' to the stored text, so a stored "FF0000" reads back as "#FF0000"; when nothing
     * was set the string template yields "#null".
     */
    fun getColorHex(): String {
        return "#${this._colorHex}"
    }

    /**
     * Takes a non-null String, unlike setName and setColorHex, though the field and getIconUrl
     * stay nullable.
     */
    fun setIconUrl(iconUrl: String): RatingItem {
        this._iconUrl = iconUrl
        return this
    }

    fun getIconUrl(): String? {
        return this._iconUrl
    }

    fun setShowWeakness_2(isShowWeakness: Boolean): RatingItem {
        this.isShowWeakness = isShowWeakness
        return this
    }

    fun setShowStrength_2(isShowStrength: Boolean): RatingItem {
        this.isShowStrength = isShowStrength
        return this
    }

    fun setRequiredWeakness_2(isRequiredWeakness: Boolean): RatingItem {
        this.isRequiredWeakness = isRequiredWeakness
        return this
    }

    fun setRequiredStrength_2(isRequiredStrength: Boolean): RatingItem {
        this.isRequiredStrength = isRequiredStrength
        return this
    }
}
