/*
 * Turns a direct-reports response into HomeItem rows for use in an RxJava map. It passes the
 * response's data list, which may be null, to CommonModelHandler.convertHomeDirectReport.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.UserDirectReportsResponseModel
import io.reactivex.functions.Function

internal object TasksHomeDirectReportMapper : Function<DataResponseModel<ArrayList<UserDirectReportsResponseModel>>, ArrayList<HomeItem>> {
    override fun apply(response: DataResponseModel<ArrayList<UserDirectReportsResponseModel>>): ArrayList<HomeItem> {
        return CommonModelHandler.convertHomeDirectReport(response.data)
    }
}
