/*
 * Adapts GoalModelHandler.convertGoalChildList into an RxJava Function, so a HomeOthersZipModel
 * emitted by a stream can be mapped straight into a list of HomeItem rows.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.GoalModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.zip.HomeOthersZipModel
import io.reactivex.functions.Function

internal object GoalChildListConverter : Function<HomeOthersZipModel, ArrayList<HomeItem>> {
    override fun apply(it: HomeOthersZipModel): ArrayList<HomeItem> {
        return GoalModelHandler.convertGoalChildList(it)
    }
}
