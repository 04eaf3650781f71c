/*
 * Zips an approval response with an objective count: a nonzero count is appended to the approval's
 * analytics list as an "approved" entry, and the approval model itself is returned.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.ApprovalResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.ObjectiveCountModel
import io.reactivex.functions.BiFunction

internal object ApprovalAvailabilityCombiner :
    BiFunction<DataResponseModel<ApprovalResponseModel?>, DataResponseModel<ObjectiveCountModel?>, ApprovalResponseModel> {
    override fun apply(
        t1: DataResponseModel<ApprovalResponseModel?>,
        t2: DataResponseModel<ObjectiveCountModel?>
    ): ApprovalResponseModel {
        // Null count data passes this test but adds nothing, and a count of 0 is skipped; a count
        // of 5 appends Analytics("approved", 5).
        if (t2.data?.let { zippedData -> zippedData.totalObjective != 0 } ?: true) {
            t2.data?.let { zippedData -> ApprovalResponseModel.Analytics("approved", zippedData.totalObjective) }
                ?.let { zippedAnalytic ->
                    t1.data?.analytics?.add(zippedAnalytic)
                }
        }
        // t1.data must be non-null, or !! throws.
        return t1.data!!
    }
}
