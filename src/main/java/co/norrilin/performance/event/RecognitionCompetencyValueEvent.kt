/*
 * Mutable holder for a title, description and comment, all nullable and compared by value as a
 * data class.
 */
package co.norrilin.performance.event

data class RecognitionCompetencyValueEvent(
        var title: String?,
        var description: String?,
        var comment: String?
)
