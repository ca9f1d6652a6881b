package request

import app.user.User
import com.google.gson.JsonObject
import okhttp3.RequestBody

/** Which HTTP client a request goes through: DEFAULT, LONG (60 s timeouts) or BACK_SYNC. */
enum class OkHttpType(val value: String) {
    DEFAULT("default"),
    LONG("long"),
    BACK_SYNC("back_sync"),
}

/**
 * A call of the chat server's HTTP API. [url] is the path (from "/v3/..."), relative to the API
 * host. The four kinds say how it is sent: [GroupChannelParamsSource] and [ParamsRequest] are GETs
 * with query parameters, [ItemRequest]s send a JSON body with their method, [StreamingRequest]s
 * upload a multipart body.
 */
sealed interface ApiRequest {
    fun url(): String
    fun isCurrentUserRequired(): Boolean = false
    fun currentUser(): User? = null
    fun customHeader(): Map<String, String> = emptyMap()
    fun okHttpType(): OkHttpType = OkHttpType.DEFAULT
    fun isSessionKeyRequired(): Boolean = true
}

/** A channel read with its parameters (the group channel reads). */
interface GroupChannelParamsSource : ApiRequest {
    val isDirty: Boolean
    val url: String
    val isPublic: Boolean
    val params: Map<String, String>

    override fun url(): String = url
}

/** A GET with query parameters. */
interface ParamsRequest : ApiRequest {
    fun queryParams(): Map<String, String> = emptyMap()
}

/** An upload. */
interface StreamingRequest : ApiRequest {
    fun requestBody(): RequestBody
}

/** A request that can be cancelled while it runs (by [requestId]). */
interface CancellableRequest {
    val requestId: String
}

/** A request with a JSON body and a method (POST, PUT, DELETE). */
interface ItemRequest : ApiRequest {
    val method: String get() = "POST"
    fun body(): JsonObject
    fun itemParams(): Map<String, String>? = null
}

/** One HTTP call as the executor performs it. */
class RequestSpec(
    val method: String,
    val url: String,
    val query: Map<String, String> = emptyMap(),
    val body: JsonObject? = null,
)

/** Turns requests into the calls the executor performs. */
object RequestBodyFactory {
    @JvmStatic
    fun fromGroupChannelParams(request: GroupChannelParamsSource): RequestSpec =
        RequestSpec("GET", request.url(), request.params)

    @JvmStatic
    fun fromItem(request: ItemRequest): RequestSpec =
        RequestSpec(request.method, request.url(), emptyMap(), request.body())
}

/** Gets the result of a request or command. */
fun interface ResultListener<T> {
    fun onResult(result: app.sendbird.util.Response<T>)
}

/** Whether the request carries the session key and may refresh it when expired. */
val ApiRequest.isAuthRequired: Boolean get() = isSessionKeyRequired()

/** Whether the request may be sent again after a session refresh. */
val ApiRequest.isRetryable: Boolean get() = true

/** Paths of the API, by the name the requests use. [url] gives the path pattern (%s = channel URL). */
enum class UrlTemplates(private val path: String) {
    GROUPCHANNELS_CHANNELURL("/v3/group_channels/%s"),
    OPENCHANNELS_CHANNELURL("/v3/open_channels/%s");

    /** The path; internal calls use the same paths on this server. */
    fun url(isInternal: Boolean): String = path
}
