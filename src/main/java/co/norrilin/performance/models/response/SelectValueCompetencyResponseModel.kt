/*
 * Holds a title and description pair, both non-null and reassignable.
 */
package co.norrilin.performance.models.response

data class SelectValueCompetencyResponseModel(
    var title: String,
    var description: String
)
