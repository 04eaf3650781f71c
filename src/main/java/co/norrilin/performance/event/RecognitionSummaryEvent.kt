/*
 * Wraps one nullable recognition summary item in a mutable data class.
 */
package co.norrilin.performance.event

import co.norrilin.performance.models.item.RecognitionSummaryItem

data class RecognitionSummaryEvent(
                                       var item: RecognitionSummaryItem?)
