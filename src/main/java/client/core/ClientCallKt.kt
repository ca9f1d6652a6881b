/*
 * Request validation and per-call coroutine context setup. Validation rejects requests carrying
 * any header from the unsafe headers list. createCallContext makes a child job of the given job
 * and merges it into the engine's context with a call name. It also ties that job to the calling
 * coroutine, so cancelling the caller cancels the call.
 */
package client.core

import io.ktor.client.engine.HttpClientEngine as ClientEngine
import io.ktor.client.request.HttpRequestData as RequestData
import io.ktor.http.HttpHeaders
import io.ktor.util.AttributeKey as TypedKey
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import io.ktor.client.HttpClientConfig as ClientConfig
import io.ktor.http.UnsafeHeaderException
import kotlin.coroutines.CoroutineContext

private val CallContextKey: CoroutineName = CoroutineName("call-context")
private val ClientConfigKey = TypedKey<ClientConfig<*>>("client-config")

internal fun getClientConfigKey() = ClientConfigKey

internal fun validateRequest(request: RequestData) {
    checkUnsafeHeaders(request)
}

private fun checkUnsafeHeaders(request: RequestData) {
    // All offending header names are collected so the exception reports every one.
    val unsafeHeaders = request.headers.names().filter { it in HttpHeaders.UnsafeHeadersList }
    if (unsafeHeaders.isNotEmpty()) {
        throw UnsafeHeaderException(unsafeHeaders.toString())
    }
}

@OptIn(InternalCoroutinesApi::class)
internal suspend fun ClientEngine.createCallContext(coroutineJobs: Job): CoroutineContext {
    val callJob = Job(coroutineJobs)

    val context = coroutineContext + callJob + CallContextKey

    // The parent job is taken from the calling coroutine, not from the engine.
    val parent = kotlin.coroutines.coroutineContext[Job]
    if (parent != null) {
        // With onCancelling the call job is cancelled as soon as the caller starts cancelling, not
        // only after it finishes.
        val handle = parent.invokeOnCompletion(onCancelling = true, handler = CancelJobHandler(callJob))
        // Disposing the handle once the call job completes detaches the handler from the parent,
        // so finished calls are not kept attached to it.
        callJob.invokeOnCompletion(DisposeOnCompletion(handle))
    }

    return context
}
