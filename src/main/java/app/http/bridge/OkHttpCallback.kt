package app.http.bridge

import io.ktor.client.request.HttpRequestData
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes executeCall's coroutine with the call's response, or with its failure mapped by
 * mapIOException. A call cancelled with the coroutine resumes nothing.
 */
internal class OkHttpCallback(
        private val requestData: HttpRequestData,
        private val continuation: CancellableContinuation<Response>
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isCancelled) return
        continuation.resumeWithException(mapIOException(requestData, e))
    }

    override fun onResponse(call: Call, response: Response) {
        if (!call.isCanceled()) continuation.resume(response)
    }
}
