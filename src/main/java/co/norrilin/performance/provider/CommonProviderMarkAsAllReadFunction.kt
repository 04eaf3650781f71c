package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import io.reactivex.functions.Function

/**
 * Returns the count from the mark-all-read response, 0 when the envelope carries none.
 */
object CommonProviderMarkAsAllReadFunction : Function<DataResponseModel<Int?>, Int> {
    override fun apply(it: DataResponseModel<Int?>): Int {
        return it.data ?: 0
    }
}
