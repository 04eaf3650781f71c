package co.norrilin.performance.network

import retrofit2.Response

/**
 * A failed call as handed to RetrofitExceptionListener. response is null when no HTTP response
 * arrived (network or unexpected failure).
 */
class RetrofitException(
    override val message: String,
    val response: Response<*>?,
    cause: Throwable?
) : RuntimeException(message, cause)
