package jp.co.valvilio.nba.screen.game.livechat

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URI
import java.net.http.HttpClient
import java.net.http.WebSocket
import java.util.concurrent.CompletionStage
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Another chat user in the test: a raw web-socket client of the stand-in chat server that speaks
 * its line protocol ("<TYPE><json>\n") and keeps every command the server sends it.
 */
class ChatPeer(apiHost: String, wsHost: String, val userId: String, val nickname: String) : AutoCloseable {
    init { nickname(apiHost, userId, nickname) }

    companion object {
        /** Gives chat user [userId] its [nickname], as the chat service's user API sets it. */
        fun nickname(apiHost: String, userId: String, nickname: String) {
            HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(URI.create("$apiHost/v3/users"))
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString("""{"user_id":"$userId","nickname":"$nickname"}""")).build(),
                java.net.http.HttpResponse.BodyHandlers.discarding())
        }
    }

    /** The commands received, as (type, body). */
    val received = CopyOnWriteArrayList<Pair<String, JsonObject>>()
    private var reqId = 0
    private val partial = StringBuilder()
    private val socket: WebSocket = HttpClient.newHttpClient().newWebSocketBuilder()
        .buildAsync(URI.create("$wsHost/?p=Android&user_id=$userId"), object : WebSocket.Listener {
            override fun onText(ws: WebSocket, data: CharSequence, last: Boolean): CompletionStage<*>? {
                partial.append(data)
                if (last) {
                    partial.split("\n").filter { it.length >= 4 }
                        .forEach { received += it.substring(0, 4) to JsonParser.parseString(it.substring(4)).asJsonObject }
                    partial.setLength(0)
                }
                ws.request(1)
                return null
            }
        }).get()

    fun send(type: String, body: JsonObject) {
        body.addProperty("req_id", "peer-${userId}-${++reqId}")
        socket.sendText("$type$body\n", true).get()
    }

    fun enter(channelUrl: String) = send("ENTR", JsonObject().apply { addProperty("channel_url", channelUrl) })

    /** Posts [text] the way the app's live chat does: normal custom type, data {"content","playerTime"}. */
    fun post(channelUrl: String, text: String) = send("MESG", JsonObject().apply {
        addProperty("channel_url", channelUrl)
        addProperty("message", text)
        addProperty("data", """{"content":"$text","playerTime":0.0}""")
        addProperty("custom_type", "normal")
    })

    /** The texts of the messages others posted that reached this user. */
    fun messages(): List<String> = received.filter { it.first == "MESG" && !it.second.has("req_id") }
        .map { it.second.get("message").asString }

    override fun close() {
        socket.sendClose(WebSocket.NORMAL_CLOSURE, "").get()
    }
}
