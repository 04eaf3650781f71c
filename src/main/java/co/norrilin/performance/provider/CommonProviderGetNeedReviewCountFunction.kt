package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import io.reactivex.functions.Function

/**
 * Unwraps the count from the response envelope; absent data counts 0.
 */
object CommonProviderGetNeedReviewCountFunction: Function<DataResponseModel<Int>, Int>{
    override fun apply(it: DataResponseModel<Int>): Int {
        return it.data ?: 0
    }
}
