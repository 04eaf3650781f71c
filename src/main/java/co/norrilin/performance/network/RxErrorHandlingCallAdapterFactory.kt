package co.norrilin.performance.network

import io.reactivex.Observable
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Wraps RxJava2CallAdapterFactory. Every error of an Observable call is handed to the listener as
 * a RetrofitException; subscribers still receive the original error, since callers test for
 * HttpException and IOException.
 */
class RxErrorHandlingCallAdapterFactory private constructor(
    private val listener: RetrofitExceptionListener
) : CallAdapter.Factory() {

    private val original: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

    /**
     * Returns null for types the Rx factory does not handle (e.g. suspend calls), so Retrofit
     * falls back to its default adapter for them.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val wrapped = original.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return RxCallAdapterWrapper(wrapped, listener)
    }

    private class RxCallAdapterWrapper(
        private val wrapped: CallAdapter<Any, Any>,
        private val listener: RetrofitExceptionListener
    ) : CallAdapter<Any, Any> {

        override fun responseType(): Type = wrapped.responseType()

        override fun adapt(call: Call<Any>): Any {
            val adapted = wrapped.adapt(call)
            return if (adapted is Observable<*>) {
                adapted.doOnError { listener.onRetrofitException(asRetrofitException(it)) }
            } else {
                adapted
            }
        }
    }

    companion object {
        fun create(listener: RetrofitExceptionListener): CallAdapter.Factory =
            RxErrorHandlingCallAdapterFactory(listener)

        private fun asRetrofitException(throwable: Throwable): RetrofitException =
            RetrofitException(
                throwable.message ?: throwable.toString(),
                (throwable as? HttpException)?.response(),
                throwable
            )
    }
}
