/*
 * Converts a response holding a list of value entries into a list of SkillItem for a given user,
 * as an RxJava map step via UserModelHandler.convertCultureValues.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.SkillItem
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.ValueResponseModel

import io.reactivex.functions.Function

import java.util.ArrayList

class CultureValueMapper(private val userId: Int?) :
    Function<DataResponseModel<ArrayList<ValueResponseModel>>, ArrayList<SkillItem>> {
    override fun apply(arrayListDataResponseModel: DataResponseModel<ArrayList<ValueResponseModel>>)
            : ArrayList<SkillItem> {
        // A null userId is sent as -1.
        return UserModelHandler.convertCultureValues(userId ?: -1, arrayListDataResponseModel)
    }
}
