/*
 * Maps an exception from a network call to a localized message string. For an HTTP error, it
 * converts the error body to ErrorResponseModel with the converter from ApiNetwork.client(false)
 * and shows its errors.message.
 */
package co.norrilin.performance.util

import co.norrilin.performance.models.response.ErrorResponseModel
import co.norrilin.performance.network.ApiNetwork
import co.norrilin.performance.provider.LocaleProvider
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

object ErrorUtil {

    fun handleApiError(throwable: Throwable): String {
        val message: String
        // SocketTimeoutException extends IOException, so it must be matched first, or timeouts
        // would get the connection message.
        message = when (throwable) {
            is SocketTimeoutException -> {
                LocaleProvider.getString("Time out, please try again")
            }

            is IOException -> {
                LocaleProvider.getString("Please check your connection internet")
            }

            is HttpException ->  {
                try {
                    val errorConverter = ApiNetwork.client(false)
                        .responseBodyConverter<ErrorResponseModel>(
                            ErrorResponseModel::class.java,
                            arrayOfNulls(0))
                    // A missing body, a null message or a failed conversion all end in the generic
                    // text.
                    throwable.response()?.errorBody()?.let { errorConverter.convert(it) }?.errors?.message ?: LocaleProvider.getString("Something Went Wrong")
                } catch (e: Exception) {
                    LocaleProvider.getString("Something Went Wrong")
                }
            }

            else ->
                LocaleProvider.getString("Something Went Wrong")
        }

        return message
    }

}
