/*
 * Builds Retrofit clients whose RxJava calls pass through an error-handling call adapter and whose
 * JSON goes through Gson with a custom task deserializer. startService reads client on each call,
 * so every service gets a freshly built OkHttp client, Gson instance and Retrofit.
 */
package co.norrilin.performance.network

import co.norrilin.performance.models.response.TaskResponseModel
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object MockyNetwork {

    private const val BASE_URL = "http://192.168.43.100:8887"

    fun startService(): MockyService = client.create(MockyService::class.java)

    private var exceptionListener: RetrofitExceptionListener? = null

    /*
    function to setup Retrofit with default configurations
    Call Adaptor Factory : RxJava Calls
     */
    val client: Retrofit
        get() {
            val okHttpClient: OkHttpClient = OkHttpClient.Builder().addInterceptor(HeaderLoggingInterceptor()).build()
            val gson = GsonBuilder().serializeNulls().registerTypeAdapter(TaskResponseModel::class.java, TaskResponseModel.TaskResponseDeserializer()).create()
            // Errors reported by the adapter are forwarded to exceptionListener when one is set;
            // while it is null they stop here.
            return Retrofit.Builder().baseUrl(BASE_URL).client(okHttpClient).addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create(object : RetrofitExceptionListener {
                override fun onRetrofitException(retrofitException: RetrofitException) {
                    exceptionListener?.onRetrofitException(retrofitException)
                }
            })).addConverterFactory(GsonConverterFactory.create(gson)).build()
        }
}
