/*
 * Turns a skills-culture detail response into a list of SkillReviewedItem via
 * UserModelHandler.convertUserSkillsCulture.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.SkillReviewedItem
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.SkillCultureDetailResponseModel

import io.reactivex.functions.Function

internal object UserSkillsCultureMapper :
    Function<@JvmSuppressWildcards DataResponseModel<ArrayList<@JvmSuppressWildcards SkillCultureDetailResponseModel>>,
            ArrayList<@JvmSuppressWildcards SkillReviewedItem>> {

    override fun apply(
        arrayListDataResponseModel: DataResponseModel<ArrayList<SkillCultureDetailResponseModel>>
    ): ArrayList<SkillReviewedItem> {
        // A null data list becomes a new empty ArrayList, so the converter is always given a list;
        // with no entries there is nothing for it to convert.
        return UserModelHandler.convertUserSkillsCulture(
            arrayListDataResponseModel.data ?: ArrayList()
        )
    }

}
