/*
 * Strips pagination from a page of approval responses and returns just its item list, which is
 * null when the response carried no data.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.ApprovalResponseModel
import co.norrilin.performance.models.response.DataPaginationResponseModel
import io.reactivex.functions.Function
import java.util.ArrayList

internal object ApprovalUsersMapper :
    Function<DataPaginationResponseModel<ApprovalResponseModel>, ArrayList<ApprovalResponseModel>?> {
    override fun apply(t: DataPaginationResponseModel<ApprovalResponseModel>): ArrayList<ApprovalResponseModel>? =
        t.data
}
