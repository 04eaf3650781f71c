/*
 * RxJava map step that turns a zipped home-personal model into paginated home items through
 * CommonModelHandler.convertHomePersonal.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.zip.HomePersonalZipModel
import io.reactivex.functions.Function

class CommonProviderGetTasksHomePersonalFunction(private val olderThanId: Int?): Function<HomePersonalZipModel, DataPaginationResponseModel<HomeItem>>{
    override fun apply(homePersonalZipModel: HomePersonalZipModel): DataPaginationResponseModel<HomeItem> {
        // olderThanId, which may be null, is passed as given; this class always passes true as the
        // third argument.
        return CommonModelHandler.convertHomePersonal(homePersonalZipModel, olderThanId, true)
    }
}
