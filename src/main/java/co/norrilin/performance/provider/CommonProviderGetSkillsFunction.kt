/*
 * RxJava map step that turns the skill list in a response envelope into dropdown items by
 * delegating to CommonModelHandler.convertSkills.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.SimpleDropdownItem
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.SkillResponseModel
import io.reactivex.functions.Function

object CommonProviderGetSkillsFunction: Function<
        DataResponseModel<ArrayList<SkillResponseModel>>, ArrayList<SimpleDropdownItem>>{
    override fun apply(response: DataResponseModel<ArrayList<SkillResponseModel>>): ArrayList<SimpleDropdownItem> {
        // response.data is not checked for null here and goes to convertSkills as it is.
        return CommonModelHandler.convertSkills(response.data)
    }
}
