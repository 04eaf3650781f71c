package co.norrilin.performance.provider

import co.norrilin.performance.models.item.HomeItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import io.reactivex.functions.Function
import java.util.ArrayList

internal object GoalsHomeItemsMapper : Function<DataPaginationResponseModel<HomeItem>, ArrayList<HomeItem>?> {
    override fun apply(t: DataPaginationResponseModel<HomeItem>): ArrayList<HomeItem>? {
        // Unwraps already converted items and drops pagination. Null data gives an empty list.
        return t.data ?: ArrayList()
    }
}
