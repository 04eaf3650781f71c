/*
 * Retrofit interface that sends a request body by HTTP PUT to a full URL supplied on each call.
 */
package co.norrilin.performance.network

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

interface AwsService {

    @PUT
    fun upload(@Url url: String, @Body body: RequestBody): Observable<Response<Void>>

}
