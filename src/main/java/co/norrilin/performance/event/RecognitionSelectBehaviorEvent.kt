/*
 * Pairs a required behavior type string with an optional recipient id.
 */
package co.norrilin.performance.event

data class RecognitionSelectBehaviorEvent(val behaviorType: String, val recipientId: Int?)
