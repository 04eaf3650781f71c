/*
 * RxJava map step that unwraps the list of approval users from a paginated response.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.ApprovalResponseModel
import co.norrilin.performance.models.response.DataPaginationResponseModel
import io.reactivex.functions.Function

object CommonProviderSearchApprovalUsersFunction : Function<DataPaginationResponseModel<ApprovalResponseModel>, ArrayList<ApprovalResponseModel>>{
    /**
     * The return type is declared nullable, but the result is never null, because missing data
     * becomes a new empty list.
     */
    override fun apply(it: DataPaginationResponseModel<ApprovalResponseModel>): ArrayList<ApprovalResponseModel>? {
        return it.data ?: ArrayList()
    }
}
