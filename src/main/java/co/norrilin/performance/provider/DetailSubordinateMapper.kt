/*
 * Turns a combined SubordinateZipModel into a list of SubordinateItem as a stateless RxJava map
 * step, delegating to UserModelHandler.convertSubordinates.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.SubordinateItem
import co.norrilin.performance.models.zip.SubordinateZipModel

import io.reactivex.functions.Function

import java.util.ArrayList

object DetailSubordinateMapper : Function<SubordinateZipModel, ArrayList<SubordinateItem>> {
    override fun apply(it: SubordinateZipModel): ArrayList<SubordinateItem> {
        return UserModelHandler.convertSubordinates(it)
    }

}
