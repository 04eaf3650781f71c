package co.norrilin.performance.network

import co.norrilin.performance.constant.ApiUrlConstant
import co.norrilin.performance.models.response.TaskResponseModel
import co.norrilin.performance.network.util.SerializableAsNullConverter
import co.norrilin.performance.util.PrefShareUtil
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiNetwork {

    private var exceptionListener: RetrofitExceptionListener? = null

    fun setExceptionListener(listener: RetrofitExceptionListener) {
        exceptionListener = listener
    }

    fun startService(): ApiService = startService(true)

    /**
     * serializeNulls true writes every null field of a request body. With false, null fields are
     * left out except those marked @SerializeNull (create/update of goals, tasks and users).
     */
    fun startService(serializeNulls: Boolean): ApiService = client(serializeNulls).create(ApiService::class.java)

    /**
     * Like MockyNetwork, each call builds a fresh Retrofit and OkHttpClient. The base URL is the
     * "api.base.url" system property when set, and the stored access token goes out as a Bearer
     * token on every request once the user has one.
     */
    fun client(serializeNulls: Boolean): Retrofit {
        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor(HeaderLoggingInterceptor())
            .addInterceptor(Interceptor { chain ->
                val accessToken: String? = PrefShareUtil.getAccessToken()
                if (accessToken.isNullOrBlank()) {
                    chain.proceed(chain.request())
                } else {
                    chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $accessToken").build())
                }
            })
            .build()
        val gsonBuilder = GsonBuilder().registerTypeAdapter(TaskResponseModel::class.java, TaskResponseModel.TaskResponseDeserializer())
        if (serializeNulls) gsonBuilder.serializeNulls() else gsonBuilder.registerTypeAdapterFactory(SerializableAsNullConverter())
        return Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url") ?: ApiUrlConstant.HTTPS_STAGING_API_PERFORMANCE_HAPPY5_CO)
            .client(okHttpClient)
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create(object : RetrofitExceptionListener {
                override fun onRetrofitException(retrofitException: RetrofitException) {
                    exceptionListener?.onRetrofitException(retrofitException)
                }
            }))
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            .build()
    }
}
