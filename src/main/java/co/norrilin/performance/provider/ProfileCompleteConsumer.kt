/*
 * Consumes a ProfileZipModel: it converts the model to a page of ProfileItem and passes that page
 * plus the raw model to a callback.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.UserModelHandler
import co.norrilin.performance.models.item.ProfileItem
import co.norrilin.performance.models.response.DataPaginationResponseModel
import co.norrilin.performance.models.zip.ProfileZipModel

import io.reactivex.functions.Consumer

class ProfileCompleteConsumer(
    private val onUserComplete: ((DataPaginationResponseModel<ProfileItem>, ProfileZipModel) -> Unit)?,
    private val userId: Int?,
    private val newPlacementId: Int?
) :
    Consumer<ProfileZipModel> {
    override fun accept(model: ProfileZipModel) {
        // A null callback skips the conversion too, since the arguments of a safe call are not
        // evaluated; a null userId becomes -1.
        onUserComplete?.invoke(
            UserModelHandler.convertUserProfile(userId ?: -1, newPlacementId, model, false), model)
    }
}
