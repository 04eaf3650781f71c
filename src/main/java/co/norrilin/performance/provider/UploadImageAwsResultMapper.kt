package co.norrilin.performance.provider

import co.norrilin.performance.models.response.UploadPresignResponseModel
import io.reactivex.functions.Function
import retrofit2.Response

/**
 * The upload Response itself is never inspected. Only the shared field is read.
 */
internal object UploadImageAwsResultMapper: Function<Response<Void>, UploadPresignResponseModel> {
    // Emits the presign model stored before the upload started
    override fun apply(it: Response<Void>): UploadPresignResponseModel? {
        return CommonProvider.uploadPresignResponseModel
    }
}
