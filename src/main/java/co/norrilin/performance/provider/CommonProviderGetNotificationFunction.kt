/*
 * RxJava map step that turns a paginated notification response into paginated notification items
 * through CommonModelHandler.convertNotification.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.NotificationItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.NotificationResponseModel
import io.reactivex.functions.Function

/**
 * isLoadMore is fixed for each instance and passed unchanged to the converter, so first-page and
 * load-more requests each need their own instance.
 */
class CommonProviderGetNotificationFunction(private val isLoadMore: Boolean): Function<DataPaginationResponseModel<NotificationResponseModel>, DataPaginationResponseModel<NotificationItem>>{
    override fun apply(model: DataPaginationResponseModel<NotificationResponseModel>): DataPaginationResponseModel<NotificationItem> {
        return CommonModelHandler.convertNotification(model, isLoadMore)
    }
}
