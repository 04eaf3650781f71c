/*
 * Converts a response holding a list of skill entries into a list of SkillItem for a given user
 * via UserModelHandler.convertSkillStrong.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.SkillItem
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.SkillResponseModel

import io.reactivex.functions.Function

import java.util.ArrayList

class SkillStrongMapper(private val userId: Int?) :
    Function<DataResponseModel<ArrayList<SkillResponseModel>>, ArrayList<SkillItem>> {
    override fun apply(arrayListDataResponseModel: DataResponseModel<ArrayList<SkillResponseModel>>): ArrayList<SkillItem> {
        // A null userId becomes -1; SkillWeakMapper differs only in calling convertSkillWeak.
        return UserModelHandler.convertSkillStrong(userId ?: -1, arrayListDataResponseModel)
    }
}
