/*
 * Unwraps a position response and passes its data through without conversion; the result is null
 * whenever the response carries no data.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.UserPositionResponseModel

import io.reactivex.functions.Function

internal object UserParentsMapper :
    Function<@JvmSuppressWildcards DataResponseModel<UserPositionResponseModel>,
            UserPositionResponseModel?> {

    override fun apply(it: DataResponseModel<UserPositionResponseModel>): UserPositionResponseModel? {
        return it.data
    }

}
