package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.UserDirectReportsResponseModel
import co.norrilin.performance.models.response.UserPositionResponseModel
import co.norrilin.performance.models.zip.SubordinateZipModel

import io.reactivex.functions.BiFunction

/**
 * The manager fills the parent slot and the direct reports the children slot; either may be null
 * when its response has no data.
 */
class SubordinateCombiner :
    BiFunction<DataResponseModel<UserPositionResponseModel>, DataResponseModel<ArrayList<UserDirectReportsResponseModel>>, SubordinateZipModel> {
    override fun apply(
        parent: DataResponseModel<UserPositionResponseModel>,
        children: DataResponseModel<ArrayList<UserDirectReportsResponseModel>>
    ): SubordinateZipModel {
        return SubordinateZipModel(parent = parent.data, children = children.data)
    }
}
