/*
 * Holds one nullable, reassignable user id; equality compares only that id.
 */
package co.norrilin.performance.event

data class RecognitionRecipientIdEvent(
                                       var userId: Int?)
