/*
 * Maps a page of task responses to a page of ProfileItem: the task list goes through
 * UserModelHandler.getUserCurrentTask and the pagination is carried over.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.ProfileItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.TaskResponseModel

import io.reactivex.functions.Function

object ProfileCurrentTaskMapper :
    Function<DataPaginationResponseModel<TaskResponseModel>, DataPaginationResponseModel<ProfileItem>> {
    override fun apply(response: DataPaginationResponseModel<TaskResponseModel>): DataPaginationResponseModel<ProfileItem> {
        val data = UserModelHandler.getUserCurrentTask(response.data)
        // Pagination comes from the response, or a new default PaginationResponseModel when the
        // response has none.
        return DataPaginationResponseModel<ProfileItem>()
            .setPagination(response.pagination ?: DataPaginationResponseModel.PaginationResponseModel())
            .setData(data)
    }
}
