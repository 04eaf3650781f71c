/*
 * Runs after a presigned upload: it writes a non-blank download URL into the pending user request
 * body and returns the updateUser call as the next observable.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.request.UserRequestBody
import co.norrilin.performance.models.response.UploadPresignResponseModel
import co.norrilin.performance.network.ApiNetwork

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * The body is changed in place, so any other holder of the same body object sees the new picture
 * URL once apply has run.
 */
internal class UpdateUserMapper(
    private val body: UserRequestBody,
    private val userId: Int?
) : Function<@JvmSuppressWildcards UploadPresignResponseModel, ObservableSource<*>> {

    override fun apply(responseModel: UploadPresignResponseModel): ObservableSource<*> {
        // Use the uploaded picture's URL as the new profile picture, if the upload returned one
        if (!responseModel.downloadUrl.isNullOrBlank()) {
            body.profilePicture = responseModel.downloadUrl ?: ""
        }
        return ApiNetwork.startService(false).updateUser(userId, body)
    }

}
