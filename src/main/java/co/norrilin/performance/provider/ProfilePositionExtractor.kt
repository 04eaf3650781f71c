/*
 * Pulls the position response out of a data wrapper as a stateless RxJava map step.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.UserPositionResponseModel

import io.reactivex.functions.Function

object ProfilePositionExtractor :
    Function<DataResponseModel<UserPositionResponseModel>, UserPositionResponseModel> {
    override fun apply(it: DataResponseModel<UserPositionResponseModel>): UserPositionResponseModel? {
        // Null data is returned as is, with no fallback.
        return it.data
    }
}
