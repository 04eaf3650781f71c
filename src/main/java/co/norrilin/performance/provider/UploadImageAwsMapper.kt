/*
 * Performs the upload step of an image upload chain. Given a presign response, it sends either a
 * bitmap or a file to the returned upload URL through AwsService and returns that request's
 * ObservableSource for use in flatMap.
 */
package co.norrilin.performance.provider

import android.graphics.Bitmap
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.UploadPresignResponseModel
import co.norrilin.performance.network.AwsService
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.ByteArrayOutputStream
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

internal class UploadImageAwsMapper(
    private val picture: Bitmap?,
    private val awsService: AwsService,
    private val filePath: String
) : Function<DataResponseModel<UploadPresignResponseModel>, ObservableSource<out Response<Void>>> {
    override fun apply(dataModel: DataResponseModel<UploadPresignResponseModel>): ObservableSource<out Response<Void>> {
        // The presign model is stored in CommonProvider so that UploadImageAwsResultMapper can
        // emit it after the upload. If data is null, the previously stored value is left in place.
        dataModel.data?.let { CommonProvider.uploadPresignResponseModel = it }
        return if(picture != null){
            val stream = ByteArrayOutputStream()
            // The bitmap is JPEG-encoded in memory at quality 100.
            picture.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            val streamByteArray = stream.toByteArray()
            val requestBody = streamByteArray.toRequestBody("image/jpg".toMediaTypeOrNull())
            awsService.upload(dataModel.data?.uploadUrl ?: "", requestBody)
        }else{
            // Without a bitmap, the file at filePath is streamed as the request body instead.
            val requestBody = File(filePath).asRequestBody("*/*".toMediaTypeOrNull())
            awsService.upload(dataModel.data?.uploadUrl ?: "", requestBody)
        }

    }
}
