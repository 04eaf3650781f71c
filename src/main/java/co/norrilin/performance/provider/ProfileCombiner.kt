package co.norrilin.performance.provider

import co.norrilin.performance.models.response.UserDirectReportsResponseModel
import co.norrilin.performance.models.response.UserPositionResponseModel
import co.norrilin.performance.models.response.UserResponseModel
import co.norrilin.performance.models.zip.ProfileZipModel

import io.reactivex.functions.Function3

/**
 * Puts the user, the manager and the subordinates into one ProfileZipModel. The period-dependent
 * sections stay empty here; ProfileDataCombiner fills them later.
 */
class ProfileCombiner :
    Function3<UserResponseModel, UserPositionResponseModel, ArrayList<UserDirectReportsResponseModel>, ProfileZipModel> {
    override fun apply(
        user: UserResponseModel,
        parent: UserPositionResponseModel,
        children: ArrayList<UserDirectReportsResponseModel>
    ): ProfileZipModel {
        return ProfileZipModel(user = user, parent = parent, children = children)
    }
}
