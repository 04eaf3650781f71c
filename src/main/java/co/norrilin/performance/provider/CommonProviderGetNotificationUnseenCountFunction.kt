package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import io.reactivex.functions.Function

/**
 * Returns the unseen notification count as the envelope carries it, 0 when it carries none.
 */
object CommonProviderGetNotificationUnseenCountFunction: Function<DataResponseModel<Int>, Int>{
    override fun apply(it: DataResponseModel<Int>): Int {
        return it.data ?: 0
    }
}
