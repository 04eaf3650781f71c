/*
 * Carries an optional integer id together with an optional recognition summary item.
 */
package co.norrilin.performance.event

import co.norrilin.performance.models.item.RecognitionSummaryItem

data class RecognitionEvent(
                                       var id: Int?,
                                       var item: RecognitionSummaryItem?)
