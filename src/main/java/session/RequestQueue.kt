package session

import app.AppContext
import app.command.BaseCommand
import app.command.Command
import app.command.SendCommand
import app.event.EventHandler
import app.sendbird.util.ExecutorProvider
import app.sendbird.util.Response
import com.google.gson.JsonObject
import com.sendbird.android.exception.SendbirdConnectionRequiredException
import com.sendbird.android.exception.SendbirdException
import log.Logger
import request.ApiRequest
import request.RequestRouter
import request.ResultListener
import java.util.concurrent.Future

/**
 * The one way SDK code sends things: API requests run on the queue's threads with the current
 * session key (an expired session is refreshed once and the request sent again); commands go to
 * the socket through the router. [enqueue] runs a task on the queue.
 */
class RequestQueue(
    private val context: AppContext,
    private val router: RequestRouter,
    private val sessionManager: SessionManager,
) : EventHandler {
    private val executor = ExecutorProvider.createExecutor(4, "rq-api")

    private fun execute(request: ApiRequest): Response<JsonObject> {
        if (request.isCurrentUserRequired() && context.currentUser == null) {
            return Response.Failure(SendbirdConnectionRequiredException("Connection must be made before ${request.url()}."))
        }
        return try {
            Response.Success(router.send(request, sessionManager.sessionKey))
        } catch (e: SendbirdException) {
            try {
                if (sessionManager.handleApiError(request, e)) {
                    Response.Success(router.send(request, sessionManager.sessionKey))
                } else {
                    Response.Failure(e)
                }
            } catch (again: SendbirdException) {
                Response.Failure(again)
            }
        }
    }

    /** Sends [request]; the future (and [handler], if given) gets the answer. */
    @JvmOverloads
    fun send(request: ApiRequest, handler: ((Response<JsonObject>) -> Unit)? = null): Future<Response<JsonObject>> =
        executor.submit<Response<JsonObject>> {
            val result = execute(request)
            handler?.invoke(result)
            result
        }

    /** Same as [send], with [requestId] naming the request in the log. */
    fun send(request: ApiRequest, requestId: String): Future<Response<JsonObject>> {
        Logger.d("send request [$requestId]: ${request.url()}")
        return send(request, null)
    }

    /** Same as [send]: the name the channel code uses for blocking reads. */
    fun run(request: ApiRequest): Future<Response<JsonObject>> = send(request)

    /** Same as [send]: the name the stats use. */
    fun sendRequest(request: ApiRequest, handler: (Response<JsonObject>) -> Unit): Future<Response<JsonObject>> =
        send(request, handler)

    /** Sends a socket command; [listener] gets the answer. */
    fun sendCommand(ackRequired: Boolean, command: SendCommand, listener: ResultListener<BaseCommand>?) {
        router.sendCommand(command, listener)
    }

    /** Runs [task] on the queue's threads. */
    fun enqueue(task: () -> Unit) {
        executor.execute { task() }
    }

    override fun onEvent(command: Command, completionHandler: () -> Unit) = completionHandler()
}
