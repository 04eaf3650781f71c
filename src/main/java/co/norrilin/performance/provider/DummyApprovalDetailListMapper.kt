/*
 * Maps a task list to home items through CommonModelHandler.convertApprovalDetail with null as the
 * second argument; its input matches the list that ApprovalDetailListOnSubscribe emits.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.TaskResponseModel
import io.reactivex.functions.Function
import java.util.ArrayList

internal object DummyApprovalDetailListMapper :
    Function<ArrayList<TaskResponseModel>, ArrayList<HomeItem>> {
    override fun apply(t: ArrayList<TaskResponseModel>): ArrayList<HomeItem> =
        CommonModelHandler.convertApprovalDetail(t, null)
}
