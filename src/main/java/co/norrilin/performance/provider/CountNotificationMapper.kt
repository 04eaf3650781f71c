/*
 * Converts the zipped counts into a CountNotificationItem via
 * CommonModelHandler.convertNotificationCount; its input type is the model that
 * CountNotificationCombiner builds.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.CountNotificationItem
import co.norrilin.performance.models.zip.CountNotificationZipModel
import io.reactivex.functions.Function

internal object CountNotificationMapper : Function<CountNotificationZipModel, CountNotificationItem> {
    override fun apply(t: CountNotificationZipModel): CountNotificationItem =
        CommonModelHandler.convertNotificationCount(t)
}
