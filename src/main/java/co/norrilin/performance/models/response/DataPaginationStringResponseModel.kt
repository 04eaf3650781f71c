/*
 * Same paged-list envelope as DataPaginationResponseModel, except its next/prev cursors are
 * strings and its pagination has no offsets or total size. Its fields are private and are reached
 * only through the getters and the chaining setters. getPagination, getNext and getPrev fall back
 * to new empty objects when the JSON leaves them out.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

class DataPaginationStringResponseModel<T> {
    @SerializedName("data")
    private var data: ArrayList<T>? = null

    @SerializedName("pagination")
    private var pagination: PaginationResponseModel? = null

    constructor()
    constructor(data: ArrayList<T>?, pagination: PaginationResponseModel?) {
        this.data = data
        this.pagination = pagination
    }

    fun getData(): ArrayList<T>? {
        return data
    }

    fun getPagination(): PaginationResponseModel {
        return pagination ?: PaginationResponseModel()
    }

    fun setData(data: ArrayList<T>): DataPaginationStringResponseModel<T> {
        this.data = data
        return this
    }

    /**
     * Unlike the numeric variant, this setter takes only a non-null pagination.
     */
    fun setPagination(pagination: PaginationResponseModel): DataPaginationStringResponseModel<T> {
        this.pagination = pagination
        return this
    }

    class PaginationResponseModel {
        @SerializedName("next")
        private var next: NextResponseModel? = null

        @SerializedName("prev")
        private var prev: PrevResponseModel? = null

        fun getNext(): NextResponseModel {
            return next ?: NextResponseModel()
        }

        fun getPrev(): PrevResponseModel {
            return prev ?: PrevResponseModel()
        }

        /**
         * The string cursors stay null when the server omits them, and they are also null in the
         * fallback objects.
         */
        class NextResponseModel(
            @SerializedName("older_than")
            val olderThan: String? = null
        )

        class PrevResponseModel(
            @SerializedName("newer_than")
            val newerThan: String? = null
        )
    }
}
