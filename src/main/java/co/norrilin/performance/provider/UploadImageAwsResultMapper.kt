package co.norrilin.performance.provider

import co.norrilin.performance.models.response.UploadPresignResponseModel
import io.reactivex.functions.Function
import retrofit2.Response

/**
 * Only the status of the upload Response is checked. The model comes from the shared field.
 */
internal object UploadImageAwsResultMapper: Function<Response<Void>, UploadPresignResponseModel> {
    // Emits the presign model stored before the upload started
    override fun apply(it: Response<Void>): UploadPresignResponseModel? {
        if (!it.isSuccessful) {
            throw IllegalStateException("Image upload failed with status ${it.code()}")
        }
        return CommonProvider.uploadPresignResponseModel
    }
}
