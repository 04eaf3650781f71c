/*
 * Zips three count responses into one CountNotificationZipModel, with each null count becoming 0.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.zip.CountNotificationZipModel
import io.reactivex.functions.Function3

@Suppress("UNCHECKED_CAST")
class CountNotificationCombiner<T1 : Any, T2 : Any, T3 : Any, R : Any> :
    Function3<T1, T2, T3, R> {
    /**
     * The casts are unchecked: each input must be a DataResponseModel holding an Int?, and R must
     * accept the zip model.
     */
    override fun apply(t1: T1, t2: T2, t3: T3): R =
        CountNotificationZipModel(
            (t1 as DataResponseModel<Int?>).data ?: 0,
            (t2 as DataResponseModel<Int?>).data ?: 0,
            (t3 as DataResponseModel<Int?>).data ?: 0
        ) as R
}
