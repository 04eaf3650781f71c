/*
 * Carries the path, upload URL and download URL from a presign reply; each is null when absent.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class UploadPresignResponseModel(
    @SerializedName("path")
    val path: String? = null,
    @SerializedName("upload_url")
    val uploadUrl: String? = null,
    @SerializedName("download_url")
    val downloadUrl: String? = null
)
