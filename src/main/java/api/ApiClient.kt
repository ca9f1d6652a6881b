/*
 * Builds the single Retrofit service the app uses and sends every HTTP exchange through one OkHttp
 * interceptor. createService reads the base URL once and sets up lenient Gson, the call adapter
 * that wraps each call in CallWrapper, and the client that owns the interceptor. For each request,
 * the interceptor puts in the current host, adds device query parameters and the stored token, and
 * sends the request. It then reads the response body and does one of three things: retries once
 * after a token refresh, turns a 503 that has a body into a 200, or returns an equivalent response
 * with the body rebuilt. LoginHelper's token is the shared state read on every request.
 */
package api

import android.os.Build
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import app.model.BaseResponse

object ApiClient {

    /**
     * This is initialized when the object is first touched; as a side effect, createService also
     * assigns the lateinit retrofit field.
     */
    val service = ApiClient.createService(ApiService::class.java)

    private lateinit var retrofit: Retrofit

    /**
     * The API host is a setting: the system property "nba.api.base" (read when the service is
     * created and again for each request), else the app's own host. Tests and the start command
     * point it at the stand-in server on this machine, e.g. -Dnba.api.base=http://127.0.0.1:8089/
     */
    const val BASE_URL_PROPERTY = "nba.api.base"
    const val DEFAULT_BASE_URL = "https://api.example/"

    fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL

    private fun intercept(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request()
        // The API host setting is read again for each request, so a test can move it to its own
        // stand-in server after the service was created.
        val base = baseUrl().toHttpUrl()
        var url = originalRequest.url
            .newBuilder()
            .scheme(base.scheme).host(base.host).port(base.port)
            .addQueryParameter("os_type", "android")
            .addQueryParameter("os_version", "${Build.MODEL} ${Build.VERSION.RELEASE}")
            .addQueryParameter("app_version", "5.2.2")
            .build()
        var builder = originalRequest.newBuilder()
            .header("Accept", "application/json")
            .method(originalRequest.method, originalRequest.body)
            .url(url)
        // An empty stored token means the request goes out with no Authorization header.
        if (LoginHelper.tokenValue.isNotEmpty()) {
            builder = builder.header("Authorization", "OAuth2 ${LoginHelper.tokenValue}")
        }
        val newRequest = builder.build()
        val response = chain.proceed(newRequest)
        val responseBody = response.body
        val responseCode = response.code
        // A response body stream can be read only once, so every path below that returns this
        // response must attach a new body built from this string.
        val responseBodyString = responseBody?.string()

        if (responseCode == 200 && responseBodyString != null) {
            try {
                val gson = Gson()
                val apiResponse = gson.fromJson(responseBodyString, BaseResponse::class.java)
                // The token is refreshed and the request retried only for these two error codes,
                // and only once. The retried response is returned as is, without being parsed or
                // rebuilt.
                when (apiResponse.error.code) {
                    10000301, 19999999 -> {
                        // Refresh the token synchronously and retry the request with it
                        runBlocking {
                            LoginHelper.fetchAndStoreToken()
                        }
                        builder = builder.header("Authorization", "OAuth2 ${LoginHelper.tokenValue}")
                        return chain.proceed(builder.build())
                    }
                    else -> {
                        return response.newBuilder()
                            .code(responseCode)
                            .body(responseBodyString.toResponseBody(responseBody?.contentType()))
                            .build()
                    }
                }
            } catch (e: Exception) {
                // Any failure while parsing or inspecting the body, such as a non-JSON payload,
                // falls back to passing the body through with its original code.
                return response.newBuilder()
                    .code(responseCode)
                    .body(responseBodyString.toResponseBody(responseBody?.contentType()))
                    .build()
            }
        } else if (responseCode == 503 && responseBodyString != null) {
            // Deliver the 503 body as a successful response
            val newResponseBody = responseBodyString.toResponseBody(responseBody?.contentType())
            return response.newBuilder().code(200).body(newResponseBody).build()
        }

        // Other status codes keep their code and get the already-read body back; a response with
        // no body is returned untouched.
        if (responseBodyString != null) {
            return response.newBuilder()
                .body(responseBodyString.toResponseBody(responseBody?.contentType()))
                .build()
        }
        return response
    }

    private fun <S> createService(serviceClass: Class<S>): S {
        val gson = GsonBuilder()
            .setLenient()
            .create()
        // The property is read here only to resolve paths; later changes to it move just the
        // scheme, host and port, through intercept.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(ResponseCallAdapterFactory.create())
            .client(createHttpClientBuilder().build())
            .build()

        return retrofit.create(serviceClass)
    }

    private fun createHttpClientBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
            .addInterceptor { chain -> intercept(chain) }
            .readTimeout(30, TimeUnit.SECONDS)
        return builder
    }
}
