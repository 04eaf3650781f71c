/*
 * RxJava map step that turns a zipped home-personal model into paginated home items through
 * CommonModelHandler.convertWeights.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.zip.HomePersonalZipModel
import io.reactivex.functions.Function

/**
 * olderThanId is fixed for each instance and may be null; it is passed unchanged as the
 * converter's second argument.
 */
class CommonProviderGetTaskWeightsFunction(private val olderThanId: Int?): Function<HomePersonalZipModel, DataPaginationResponseModel<HomeItem>>{
    override fun apply(homePersonalZipModel: HomePersonalZipModel): DataPaginationResponseModel<HomeItem> {
        return CommonModelHandler.convertWeights(homePersonalZipModel, olderThanId)
    }
}
