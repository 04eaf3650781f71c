/*
 * Turns a list of reviewed-skill responses into a list of SkillReviewedItem via
 * UserModelHandler.convertUserWeakness, which also receives the userId fixed at construction.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.SkillReviewedItem
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.SkillReviewedResponseModel

import io.reactivex.functions.Function

internal class UserWeaknessMapper(
    private val userId: Int?
) : Function<@JvmSuppressWildcards DataResponseModel<ArrayList<SkillReviewedResponseModel>>,
        ArrayList<@JvmSuppressWildcards SkillReviewedItem>> {

    override fun apply(
        arrayListDataResponseModel: DataResponseModel<ArrayList<SkillReviewedResponseModel>>
    ): ArrayList<SkillReviewedItem> {
        // A null userId is sent as -1 and a null data list as a new empty ArrayList, so the
        // converter never gets null for either.
        return UserModelHandler.convertUserWeakness(
            userId ?: -1,
            arrayListDataResponseModel.data ?: ArrayList()
        )
    }

}
