/*
 * Unwraps the count from the response wrapper, passing null data on as null.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import io.reactivex.functions.Function

internal object ApprovalCountMapper : Function<DataResponseModel<Int?>, Int?> {
    override fun apply(t: DataResponseModel<Int?>): Int? = t.data
}
