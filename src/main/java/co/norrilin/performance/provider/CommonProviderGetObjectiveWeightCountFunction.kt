/*
 * RxJava map step that unwraps the objective count from the response envelope.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.ObjectiveCountModel
import io.reactivex.functions.Function

object CommonProviderGetObjectiveWeightCountFunction: Function<
        DataResponseModel<ObjectiveCountModel>, ObjectiveCountModel>{
    /**
     * Returns null when the envelope carries no data; no default is put in its place.
     */
    override fun apply(it: DataResponseModel<ObjectiveCountModel>): ObjectiveCountModel? {
        return it.data
    }
}
