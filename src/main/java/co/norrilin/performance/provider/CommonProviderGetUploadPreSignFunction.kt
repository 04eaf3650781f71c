/*
 * RxJava map step that unwraps the upload pre-sign data from its response envelope.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.UploadPresignResponseModel
import io.reactivex.functions.Function

object CommonProviderGetUploadPreSignFunction: Function<
        DataResponseModel<UploadPresignResponseModel>, UploadPresignResponseModel>{
    /**
     * Returns null when the envelope carries no data; no default is put in its place.
     */
    override fun apply(it: DataResponseModel<UploadPresignResponseModel>): UploadPresignResponseModel? {
        return it.data
    }
}
