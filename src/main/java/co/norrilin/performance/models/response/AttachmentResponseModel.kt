/*
 * Describes one attachment, including its owning user and download location, and extends
 * BaseResponseModel.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

/**
 * Only downloadUrl defaults to an empty string rather than null, and size defaults to 0. Absent
 * keys therefore give those values.
 */
data class AttachmentResponseModel(
    @SerializedName("name") val name: String? = null,
    @SerializedName("filename") val filename: String? = null,
    @SerializedName("size") val size: Int = 0,
    @SerializedName("type") val type: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("file_timestamp") val fileTimestamp: String? = null,
    @SerializedName("user") val user: UserResponseModel? = null,
    @SerializedName("download_url") val downloadUrl: String? = ""
) : BaseResponseModel()
