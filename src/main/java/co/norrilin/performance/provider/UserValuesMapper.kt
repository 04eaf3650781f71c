/*
 * Turns a list of value detail responses into a list of SkillReviewedItem via
 * UserModelHandler.convertUserValues.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.SkillReviewedItem
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.ValueDetailResponseModel

import io.reactivex.functions.Function

internal object UserValuesMapper :
    Function<@JvmSuppressWildcards DataResponseModel<ArrayList<@JvmSuppressWildcards ValueDetailResponseModel>>,
            ArrayList<@JvmSuppressWildcards SkillReviewedItem>> {

    override fun apply(
        arrayListDataResponseModel: DataResponseModel<ArrayList<ValueDetailResponseModel>>
    ): ArrayList<SkillReviewedItem> {
        // Missing data is replaced by a new empty ArrayList before conversion, so the converter
        // always gets a non-null list, possibly with zero entries.
        return UserModelHandler.convertUserValues(
            arrayListDataResponseModel.data ?: ArrayList()
        )
    }

}
