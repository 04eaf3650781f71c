package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.SkillResponseModel

import io.reactivex.functions.Function

import java.util.ArrayList

object SkillCountExtractor :
    Function<DataResponseModel<ArrayList<SkillResponseModel>>, SkillResponseModel> {
    override fun apply(arrayListDataResponseModel: DataResponseModel<ArrayList<SkillResponseModel>>)
            : SkillResponseModel {
        // Only the first element is used. Null data or an empty list gives every count 0.
        return arrayListDataResponseModel.data?.firstOrNull() ?: SkillResponseModel(0, 0, 0, "", 0, 0, 0)
    }
}
