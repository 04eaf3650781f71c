package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import io.reactivex.functions.Function

/**
 * Returns the overdue count as the envelope carries it, 0 when it carries none.
 */
object CommonProviderGetOverdueCountFunction: Function<DataResponseModel<Int>, Int>{
    override fun apply(it: DataResponseModel<Int>): Int {
        return it.data ?: 0
    }
}
