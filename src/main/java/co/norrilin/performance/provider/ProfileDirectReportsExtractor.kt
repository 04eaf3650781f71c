/*
 * Pulls the direct report list out of a data wrapper for an RxJava chain.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.UserDirectReportsResponseModel

import io.reactivex.functions.Function

import java.util.ArrayList

object ProfileDirectReportsExtractor :
    Function<DataResponseModel<ArrayList<UserDirectReportsResponseModel>>, ArrayList<UserDirectReportsResponseModel>> {
    override fun apply(it: DataResponseModel<ArrayList<UserDirectReportsResponseModel>>): ArrayList<UserDirectReportsResponseModel>? {
        // Null data gives an empty list rather than null, which an RxJava 2 map function may not
        // return.
        return it.data ?: ArrayList()
    }
}
