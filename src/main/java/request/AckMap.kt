/*
 * Tracks socket requests that are waiting for a server acknowledgement, keyed by request id in a
 * concurrent map. add stores a PendingRequest whose timer starts at construction. ackReceived,
 * error, socketDisconnected, cancelAll and the per-request timeout each take the entry out of the
 * map and then complete its handler with a success or failure Response. Because entries are
 * removed before completion, a late ack or timeout for an id that is already gone does nothing.
 */
package request

import app.AppContext
import app.command.BaseCommand
import app.command.SendCommand
import com.sendbird.android.exception.SendbirdAckTimeoutException
import com.sendbird.android.exception.SendbirdException
import log.Logger
import app.sendbird.util.Response
import app.sendbird.util.Timer
import java.util.concurrent.ConcurrentHashMap

class AckMap(
    private val context: AppContext
) {
    private val pendingRequests = ConcurrentHashMap<String, PendingRequest>()

    fun ackReceived(command: BaseCommand): Boolean {
        Logger.debug(">> AckMap::ackReceived(${command.requestId()})")
        // A command without a request id can still match, using its raw command string as the key,
        // but only if it requires an ack and that string is non-empty; otherwise it isn't treated
        // as an ack.
        val requestId = command.requestId() ?: run {
            if (command.ackConfig().isAckRequired() && command.rawCommand().isNotEmpty()) {
                command.rawCommand()
            } else return false
        }
        val pendingRequest = pendingRequests.remove(requestId)
        pendingRequest?.let {
            if (command.requestId().isNullOrEmpty()) {
                // When the match came through the raw command instead of an id, resetRequestId is
                // called before the command goes to the handler.
                command.resetRequestId()
            }
            it.complete(Response.Success(command))
            // True tells the caller that the command was consumed as an acknowledgement.
            return true
        }
        return false
    }

    fun add(
        command: SendCommand,
        responseHandler: ResultListener<BaseCommand>
    ) {
        Logger.debug(">> AckMap::add(${command.requestId()})")
        // A second add with the same id replaces the earlier map entry.
        pendingRequests[command.requestId()] = PendingRequest(
            command.requestId(),
            responseHandler,
            command.rawRequest(),
            command.cancelOnSocketDisconnection()
        )
    }

    fun cancelAll() {
        Logger.debug(">> AckMap::cancelAll")
        // The snapshot is taken and the map cleared before any handler runs, so handlers see an
        // empty map.
        val pendingRequests = pendingRequests.values.toMutableList()
        this.pendingRequests.clear()
        pendingRequests.forEach {
            it.complete(Response.Failure(SendbirdAckTimeoutException("Request[${it.getRawRequest()}] was interrupted before receiving ack from the server. Maybe the connection was closed.")))
        }
    }

    fun error(requestId: String, e: SendbirdException) {
        Logger.debug(">> AckMap::error($requestId)")
        pendingRequests.remove(requestId)?.complete(Response.Failure(e))
    }

    fun socketDisconnected() {
        Logger.debug(">> AckMap::socketDisconnected")
        // Only requests flagged to cancel on disconnection fail here; the others stay pending
        // until an ack, error or timeout. The snapshot list means the map isn't iterated while
        // entries are removed.
        pendingRequests.values.toMutableList().filter { it.shouldCancelOnDisconnect() }.forEach {
            failRequest(it.getRequestId()) { request ->
                "Request[${request.getRawRequest()}] was interrupted before receiving ack from the server. Maybe the connection was closed."
            }
        }
    }

    /**
     * Returns true if the request was still pending and has now failed, false if it was already
     * removed; the message lambda runs only when an entry is found.
     */
    private fun failRequest(requestId: String, exceptionMessage: (PendingRequest) -> String) =
        pendingRequests.remove(requestId)?.let {
            it.complete(Response.Failure(SendbirdAckTimeoutException(exceptionMessage(it))))
            true
        } ?: false

    /**
     * Declared inner so the timeout can remove itself from pendingRequests and read the ack
     * timeout from context.
     */
    private inner class PendingRequest(private val requestId: String,
                                       private val handler: ResultListener<BaseCommand>,
                                       private val rawRequest: String,
                                       private val cancelOnSocketDisconnection: Boolean
    ) {
        private val timer = Timer(
            "am-rh",
            context.config().ackTimeoutMs()
        ) {
            onTimeout()
        }

        init {
            timer.start()
        }

        private fun onTimeout() {
            Logger.debug(">> AckMap::onTimeout($requestId)")
            pendingRequests.remove(requestId)?.let {
                // Passes false because this runs inside the timer's own callback, so cancelling
                // must not interrupt the running task.
                it.complete(Response.Failure(SendbirdAckTimeoutException("ack timeout[$rawRequest]")), false)
            }
        }

        fun complete(result: Response<out BaseCommand>,
                     mayInterruptIfRunning: Boolean = true
        ) {
            // The timer is stopped before the handler is notified.
            timer.cancel(mayInterruptIfRunning)
            handler.onResult(result)
        }

        fun shouldCancelOnDisconnect(): Boolean {
            return cancelOnSocketDisconnection
        }

        fun getRawRequest(): String {
            return rawRequest
        }

        fun getRequestId(): String {
            return requestId
        }
    }
}
