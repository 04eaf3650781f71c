/*
 * Combines a Pair of a value-comment page and a value count response into one page of ValueItem
 * through UserModelHandler.convertValueCommentValueItem. Context, valueType and isRefresh are
 * fixed at construction, so a different value type or refresh state needs a new mapper.
 */
package co.norrilin.performance.provider

import android.content.Context

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.ValueItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.ValueCommentResponseModel
import co.norrilin.performance.models.response.ValueCountResponseModel

import io.reactivex.functions.Function

internal class ValueDetailMapper(
    private val context: Context,
    private val valueType: String,
    private val isRefresh: Boolean
) : Function<@JvmSuppressWildcards Pair<DataPaginationResponseModel<ValueCommentResponseModel>,
        DataResponseModel<ValueCountResponseModel>>,
        DataPaginationResponseModel<@JvmSuppressWildcards ValueItem>> {

    override fun apply(it: Pair<DataPaginationResponseModel<ValueCommentResponseModel>,
            DataResponseModel<ValueCountResponseModel>>):
            DataPaginationResponseModel<ValueItem> {
        // The Pair is passed whole; neither element is unwrapped or null-checked here.
        return UserModelHandler.convertValueCommentValueItem(
            context,
            valueType,
            it,
            isRefresh
        )
    }

}
