/*
 * Pulls the user response out of a data wrapper as a stateless RxJava map step.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.UserResponseModel

import io.reactivex.functions.Function

object ProfileUserExtractor : Function<DataResponseModel<UserResponseModel>, UserResponseModel> {
    override fun apply(it: DataResponseModel<UserResponseModel>): UserResponseModel? {
        // There is no fallback for null data.
        return it.data
    }
}
