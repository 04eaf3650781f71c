/*
 * Gson envelope for a paged list response: a data array plus a pagination block with numeric
 * cursors, offsets and a total size. The pagination getters return new empty objects instead of
 * null, so callers can reach the cursor fields without null checks. The cursor values themselves
 * stay nullable.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

class DataPaginationResponseModel<T> {
    /**
     * Renaming the property getter to data() keeps it from clashing on the JVM with the explicit
     * getData() below.
     */
    @SerializedName("data")
    @get:JvmName("data")
    var data: ArrayList<T>? = null
        private set

    @SerializedName("pagination")
    @get:JvmName("pagination")
    var pagination: PaginationResponseModel? = null
        private set

    constructor()
    constructor(data: ArrayList<T>?, pagination: PaginationResponseModel?) {
        this.data = data
        this.pagination = pagination
    }

    fun getData(): ArrayList<T>? {
        return data
    }

    /**
     * If no pagination was parsed, this returns a fresh empty model whose getNext()/getPrev() then
     * give cursors with all-null fields.
     */
    fun getPagination(): PaginationResponseModel {
        return pagination ?: PaginationResponseModel()
    }

    /**
     * The setters return this so calls can be chained; setData needs a non-null list, while
     * setPagination accepts null.
     */
    fun setData(data: ArrayList<T>): DataPaginationResponseModel<T> {
        this.data = data
        return this
    }

    fun setPagination(pagination: PaginationResponseModel?): DataPaginationResponseModel<T> {
        this.pagination = pagination
        return this
    }

    class PaginationResponseModel {
        @SerializedName("next")
        @get:JvmName("next")
        var next: NextResponseModel? = null
            private set

        /**
         * These are read-only vals with null initialisers; Gson fills them by reflection from the
         * JSON.
         */
        @SerializedName("next_offset")
        val nextOffset: Int? = null

        @SerializedName("prev")
        private var prev: PrevResponseModel? = null

        @SerializedName("prev_offset")
        val prevOffset: Int? = null

        @SerializedName("total_size")
        val totalSize: Int? = null

        fun getNext(): NextResponseModel {
            return next ?: NextResponseModel()
        }

        fun getPrev(): PrevResponseModel {
            return prev ?: PrevResponseModel()
        }

        class NextResponseModel(
            @SerializedName("older_than")
            val olderThan: Int? = null
        )

        class PrevResponseModel(
            @SerializedName("newer_than")
            val newerThan: Int? = null
        )
    }
}
