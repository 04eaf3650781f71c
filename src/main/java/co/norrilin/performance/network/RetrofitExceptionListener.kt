/*
 * Receives each Observable call error that RxErrorHandlingCallAdapterFactory wraps as a
 * RetrofitException.
 */
package co.norrilin.performance.network

interface RetrofitExceptionListener {
    fun onRetrofitException(retrofitException: RetrofitException)
}
