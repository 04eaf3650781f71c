/*
 * Adapts CommonModelHandler.convertHomeOthers as an RxJava Function, turning a combined
 * HomeOthersZipModel, such as the one TasksHomeOthersCombiner builds, into HomeItem rows.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.zip.HomeOthersZipModel
import io.reactivex.functions.Function

internal object TasksHomeOthersMapper : Function<HomeOthersZipModel, ArrayList<HomeItem>> {
    override fun apply(it: HomeOthersZipModel): ArrayList<HomeItem> {
        return CommonModelHandler.convertHomeOthers(it)
    }
}
