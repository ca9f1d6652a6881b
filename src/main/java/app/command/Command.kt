package app.command

import app.AppContext
import app.user.User
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sendbird.android.exception.SendbirdException
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/**
 * Anything the SDK's event dispatcher hands to its handlers: commands from the socket and the
 * connection's own lifecycle events.
 */
interface Command

/** A command about the SDK itself rather than a channel (connection lifecycle, refreshes). */
abstract class SystemCommand : Command

/**
 * The socket protocol: every command is one line "<TYPE><json>" where TYPE is four upper-case
 * letters. A command sent with "req_id" is answered by one of the same TYPE with that "req_id".
 */
enum class CommandType(val code: String, val hasChannelInfo: Boolean = false) {
    LOGI("LOGI"),
    MESG("MESG", true),
    FILE("FILE", true),
    ADMM("ADMM", true),
    BRDM("BRDM", true),
    MEDI("MEDI", true),
    FEDI("FEDI", true),
    DELM("DELM", true),
    READ("READ", true),
    DLVR("DLVR", true),
    SYEV("SYEV", true),
    MCNT("MCNT"),
    MRCT("MRCT", true),
    MTHD("MTHD", true),
    PEDI("PEDI", true),
    VOTE("VOTE", true),
    USEV("USEV"),
    ENTR("ENTR"),
    EXIT("EXIT"),
    PING("PING"),
    PONG("PONG"),
    EROR("EROR"),
    EXPR("EXPR"),
    TPST("TPST", true),
    TPEN("TPEN", true),
    NONE("NONE");

    companion object {
        @JvmStatic
        fun from(code: String?): CommandType = values().firstOrNull { it.code == code } ?: NONE
    }
}

/** Whether a sent command waits for the server's answer. */
class AckConfig(private val ackRequired: Boolean) {
    fun isAckRequired(): Boolean = ackRequired
}

/**
 * A command of the socket protocol: its [type] and JSON body. [requestId] pairs a sent command
 * with its answer.
 */
abstract class BaseCommand(
    val type: CommandType,
    json: JsonObject?,
) : Command {
    /** The body; an empty object when there is none. */
    val payload: JsonObject = json ?: JsonObject()

    private var reqId: String? = payload.get("req_id")?.takeIf { it.isJsonPrimitive }?.asString?.ifEmpty { null }

    /** Whether this answer came from the HTTP API instead of the socket. */
    open var fromFallbackApi: Boolean = false

    open fun requestId(): String? = reqId

    fun getRequestId(): String? = reqId

    /** Forgets the request id (an answer matched without one). */
    fun resetRequestId() {
        reqId = null
        payload.remove("req_id")
    }

    fun getJson(): JsonObject? = payload

    /** Whether the body names a channel ("channel_url"), so handlers can find it first. */
    fun hasChannelInfo(): Boolean = type.hasChannelInfo && payload.has("channel_url")

    open fun ackConfig(): AckConfig = AckConfig(false)

    /** The command as it goes over the socket, without the line end. */
    fun rawCommand(): String = type.code + payload.toString()

    /** The command as one protocol line. */
    fun encode(): String = rawCommand() + "\n"

    val name: String get() = type.code

    override fun toString(): String = "${javaClass.simpleName}(${rawCommand()})"

    companion object {
        private val counter = AtomicLong()

        /** A fresh request id. */
        @JvmStatic
        fun newRequestId(): String = "rq-${counter.incrementAndGet()}-${UUID.randomUUID().toString().substring(0, 8)}"
    }
}

/**
 * A command the SDK sends. Its body gets a new "req_id" unless [ackRequired] is false. When the
 * socket closes before the answer, [cancelOnSocketDisconnection] decides whether the wait ends.
 */
abstract class SendCommand(
    type: CommandType,
    body: JsonObject,
    private val ackRequired: Boolean = true,
    private val cancelOnDisconnect: Boolean = true,
) : BaseCommand(type, body.apply { if (ackRequired && !has("req_id")) addProperty("req_id", newRequestId()) }) {

    override fun requestId(): String = super.requestId() ?: ""

    override fun ackConfig(): AckConfig = AckConfig(ackRequired)

    fun rawRequest(): String = rawCommand()

    fun cancelOnSocketDisconnection(): Boolean = cancelOnDisconnect

    /** Sent through the HTTP API when the socket can't take it; null if there is no such way. */
    open val fallbackApiHandler: FallbackApiHandler? get() = null
}

/** Sends a command's content through the HTTP API instead; gives the answer as a command. */
fun interface FallbackApiHandler {
    @Throws(SendbirdException::class)
    fun send(): ReceivedCommand
}

/** A command that came from the server. */
open class ReceivedCommand(type: CommandType, json: JsonObject?) : BaseCommand(type, json)

/** An answer the server sends to any command that failed: {"req_id", "code", "message"}. */
class ErrorReceivedCommand(json: JsonObject) : ReceivedCommand(CommandType.EROR, json) {
    val error: SendbirdException = SendbirdException(
        payload.get("message")?.asString ?: "Unknown error",
        payload.get("code")?.asInt ?: 0
    )
}

/** Any other command the SDK does not act on (PONG, ENTR/EXIT answers...). */
class GenericReceivedCommand(type: CommandType, json: JsonObject) : ReceivedCommand(type, json)

internal fun JsonObject.optString(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
internal fun JsonObject.optLong(key: String): Long? =
    get(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asLong }.getOrNull() }
internal fun JsonObject.optObject(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject

/**
 * Reads protocol lines into commands; answers the SDK does not know become
 * [GenericReceivedCommand]. Lines that are not "<TYPE><json>" give null.
 */
class CommandFactory {
    fun parse(line: String, context: AppContext? = null): ReceivedCommand? {
        if (line.length < 4) return null
        val type = CommandType.from(line.substring(0, 4))
        val json: JsonObject = try {
            val body = line.substring(4).ifBlank { "{}" }
            JsonParser.parseString(body).takeIf(JsonElement::isJsonObject)?.asJsonObject ?: return null
        } catch (e: Exception) {
            return null
        }
        return when (type) {
            CommandType.LOGI -> LogiEventCommand.from(context, json)
            CommandType.MESG, CommandType.FILE, CommandType.ADMM, CommandType.BRDM ->
                MessageResponse(type, json.apply { if (!has("type")) addProperty("type", type.code) })
            CommandType.MEDI, CommandType.FEDI -> ReceivedUpdateMessageCommand(type, json)
            CommandType.DELM -> DeletedMessageCommand(json)
            CommandType.READ -> ReadCommand(context, json)
            CommandType.DLVR -> DeliveryCommand(json)
            CommandType.SYEV -> ChannelEventCommand(json)
            CommandType.MCNT -> MemberCountCommand(json)
            CommandType.MRCT -> ReactionCommand(json)
            CommandType.MTHD -> ReceivedThreadInfoCommand(json)
            CommandType.PEDI -> PollUpdateCommand(json)
            CommandType.VOTE -> PollVoteCommand(json)
            CommandType.USEV -> UserEventCommand(context, json)
            CommandType.EXPR -> ExpiredSessionCommand(json)
            CommandType.EROR -> ErrorReceivedCommand(json)
            else -> GenericReceivedCommand(type, json)
        }
    }
}

/** The login answer (LOGI): the connected user, session key and socket settings, or an error. */
sealed class LogiEventCommand(json: JsonObject) : ReceivedCommand(CommandType.LOGI, json) {

    /** A successful login. */
    class Succeeded(context: AppContext?, json: JsonObject) : LogiEventCommand(json) {
        val user: User = User(context, json)
        val userId: String get() = user.userId
        /** The session key to reconnect with ("key"). */
        val sessionKey: String? = json.optString("key")
        /** Socket settings: ping_interval, pong_timeout... */
        val config: JsonObject = json
        val loginTs: Long = json.optLong("login_ts") ?: System.currentTimeMillis()
    }

    /** A refused login: {"error": true, "code", "message"}. */
    class ErrorCommand(json: JsonObject) : LogiEventCommand(json) {
        val error: SendbirdException = SendbirdException(
            json.optString("message") ?: "Login failed.",
            json.get("code")?.asInt ?: 0
        )
    }

    companion object {
        fun from(context: AppContext?, json: JsonObject): LogiEventCommand =
            if (json.get("error")?.asBoolean == true) ErrorCommand(json) else Succeeded(context, json)
    }
}

/** The server tells the session expires ("EXPR": {"code", "blocking"}). */
class ExpiredSessionCommand(json: JsonObject) : ReceivedCommand(CommandType.EXPR, json) {
    val errorCode: Int = json.get("code")?.asInt ?: 0
    val isBlocking: Boolean = json.get("blocking")?.asBoolean ?: false
    var isManual: Boolean = false
        private set

    /** Marks a command the SDK made itself (from an API error) rather than one the server sent. */
    fun markManual(manual: Boolean) {
        isManual = manual
    }

    companion object {
        /** The command for an API error that means the session expired; null for other errors. */
        @JvmStatic
        fun from(e: SendbirdException): ExpiredSessionCommand? {
            if (!SendbirdException.b.a(e.code)) return null
            return ExpiredSessionCommand(JsonObject().apply {
                addProperty("code", e.code)
                addProperty("blocking", true)
            })
        }
    }
}
