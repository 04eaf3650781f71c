/*
 * Immutable holder for one nullable comment string, compared by value as a data class.
 */
package co.norrilin.performance.event

data class RecognitionCommentEvent(val comment: String?)
