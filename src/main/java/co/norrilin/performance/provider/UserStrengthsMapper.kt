/*
 * Turns a list of reviewed-skill responses into a list of SkillReviewedItem via
 * UserModelHandler.convertUserStrengths.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.SkillReviewedItem
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.SkillReviewedResponseModel

import io.reactivex.functions.Function

internal object UserStrengthsMapper :
    Function<@JvmSuppressWildcards DataResponseModel<ArrayList<@JvmSuppressWildcards SkillReviewedResponseModel>>,
            ArrayList<@JvmSuppressWildcards SkillReviewedItem>> {

    override fun apply(
        arrayListDataResponseModel: DataResponseModel<ArrayList<SkillReviewedResponseModel>>
    ): ArrayList<SkillReviewedItem> {
        // When the response has no data, a new empty ArrayList is passed instead, so the converter
        // never receives null and an empty payload gives it zero entries.
        return UserModelHandler.convertUserStrengths(
            arrayListDataResponseModel.data ?: ArrayList()
        )
    }

}
