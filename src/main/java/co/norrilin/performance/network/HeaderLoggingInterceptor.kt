package co.norrilin.performance.network

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logs the request line and headers, then the response status and headers, without reading any
 * body. It logs the request as it reaches this interceptor, so headers added by interceptors after
 * it are not shown.
 */
class HeaderLoggingInterceptor : Interceptor {

    private val logger = HttpLoggingInterceptor.Logger.DEFAULT

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        logger.log("--> ${request.method} ${request.url}")
        request.headers.forEach { (name, value) -> logger.log("$name: $value") }
        val response = chain.proceed(request)
        logger.log("<-- ${response.code} ${request.url}")
        response.headers.forEach { (name, value) -> logger.log("$name: $value") }
        return response
    }
}
