/*
 * Wraps the "errors" object, defaulting to a default-built ErrorModel.
 */
package co.norrilin.performance.models.response

import com.google.gson.annotations.SerializedName

data class ErrorResponseModel(
    @SerializedName("errors")
    val errors: ErrorModel = ErrorModel()
)
