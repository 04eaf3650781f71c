/*
 * Adapts CommonModelHandler.convertHomeTeams as an RxJava Function, mapping the HomeTeamsZipModel
 * built by TasksHomeTeamsCombiner into HomeItem rows.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.zip.HomeTeamsZipModel
import io.reactivex.functions.Function

internal object TasksHomeTeamsMapper : Function<HomeTeamsZipModel, ArrayList<HomeItem>> {
    override fun apply(zipModel: HomeTeamsZipModel): ArrayList<HomeItem> {
        return CommonModelHandler.convertHomeTeams(zipModel)
    }
}
