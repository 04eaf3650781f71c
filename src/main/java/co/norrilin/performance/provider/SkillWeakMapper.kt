/*
 * Converts a response holding a list of skill entries into a list of SkillItem for a given user
 * via UserModelHandler.convertSkillWeak.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.SkillItem
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.SkillResponseModel

import io.reactivex.functions.Function

import java.util.ArrayList

class SkillWeakMapper(private val userId: Int?) :
    Function<DataResponseModel<ArrayList<SkillResponseModel>>, ArrayList<SkillItem>> {
    override fun apply(arrayListDataResponseModel: DataResponseModel<ArrayList<SkillResponseModel>>): ArrayList<SkillItem> {
        // A null userId becomes -1; otherwise it mirrors SkillStrongMapper with the weak
        // conversion.
        return UserModelHandler.convertSkillWeak(userId ?: -1, arrayListDataResponseModel)
    }
}
