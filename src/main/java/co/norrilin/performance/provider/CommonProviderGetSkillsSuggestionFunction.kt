/*
 * RxJava map step that turns a paginated competency-value response into paginated skill suggestion
 * items, delegating to CommonModelHandler.convertSkillSuggestion with the search context given at
 * construction.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.SkillSuggestionItem
import co.norrilin.performance.models.response.CompetencyValueResponseModel
import co.norrilin.performance.models.response.DataPaginationResponseModel
import io.reactivex.functions.Function

/**
 * skillName, selectedSkillName and withHeader are fixed for each instance and passed unchanged
 * along with the response, so a new instance is needed when the query or the selection changes.
 */
class CommonProviderGetSkillsSuggestionFunction(private val skillName: String?,
                                                private val selectedSkillName: String?,
                                                private val withHeader: Boolean):
    Function<DataPaginationResponseModel<CompetencyValueResponseModel>, DataPaginationResponseModel<SkillSuggestionItem>>{
    override fun apply(response: DataPaginationResponseModel<CompetencyValueResponseModel>): DataPaginationResponseModel<SkillSuggestionItem> {
        return CommonModelHandler.convertSkillSuggestion(skillName, selectedSkillName, response, withHeader)
    }
}
