/*
 * Wraps each Retrofit call so that asynchronous responses pass shared checks before they reach the
 * caller's callback. onResponse does four things in order. It fails non-2xx responses and null
 * bodies, and it stores the season from every remaining body. It stops when the app is below the
 * server's minimum version. Finally, it routes by the body's status field, reporting and failing
 * any status other than the three accepted ones.
 */
package api

import app.error.ErrorReporter
import app.favorite.AppUtil
import app.favorite.RefreshSignal
import app.model.BaseResponse
import app.nba.model.ApiErrorCode
import jp.co.valvilio.nba.exception.ApiErrorException
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Only enqueue adds checks. clone() wraps the delegate's clone; execute() and the other members
 * forward straight to the delegate.
 */
class CallWrapper<T : BaseResponse>(private val delegate: Call<T>) : Call<T> {
    override fun enqueue(callback: Callback<T>) = delegate.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (!response.isSuccessful) {
                return callback.onFailure(this@CallWrapper, HttpException(response))
            }

            // A successful response with a null body is delivered to onFailure as an HttpException.
            val body = response.body()
                ?: return callback.onFailure(this@CallWrapper, HttpException(response))

            AppUtil.saveSeasonInfo(body.currentSeason)

            // A busy or maintenance body skips the version check so it still reaches the status
            // routing below. Because the interceptor turns a 503 that has a body into HTTP 200,
            // such bodies pass the isSuccessful test above.
            if (!LbError.isBusyOrMaintenance(body) &&
                AppUtil.isVersionBelow("5.2.2", body.minimumSupportedAppVersion)
            ) {
                RefreshSignal.signalRefresh()
                // Neither onResponse nor onFailure is called here, so the caller's callback never
                // fires for this response.
                return
            }

            when (body.status) {
                ApiErrorCode._200.statusCode,
                ApiErrorCode._201.statusCode,
                ApiErrorCode._601.statusCode -> callback.onResponse(this@CallWrapper, response)
                else -> {
                    val ex = ApiErrorException(body)
                    ErrorReporter.CrashReporter.report(ex.mapToSpecific())
                    callback.onFailure(this@CallWrapper, ex)
                }
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            callback.onFailure(this@CallWrapper, t)
        }
    })

    override fun isExecuted() = delegate.isExecuted

    override fun clone(): Call<T> = CallWrapper(delegate.clone())

    override fun cancel() = delegate.cancel()

    override fun request(): Request = delegate.request()

    override fun execute(): Response<T> = delegate.execute()

    override fun isCanceled() = delegate.isCanceled

    override fun timeout(): Timeout = delegate.timeout()
}
