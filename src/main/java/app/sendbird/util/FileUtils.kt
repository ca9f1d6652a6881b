package app.sendbird.util

import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.URLConnection

/**
 * File, host and thread helpers of the chat SDK.
 *
 * The chat server's hosts and the app id are settings read at run time (system properties), so
 * tests and the start command can point the SDK at the stand-in chat server on this machine:
 * - `chat.appId`   the application id (default: the id written in LiveChatManager),
 * - `chat.apiHost` the HTTP API base URL (default: https://api-<appId>.sendbird.com),
 * - `chat.wsHost`  the web socket URL (default: wss://ws-<appId>.sendbird.com).
 */
object FileUtils {
    const val APP_ID_PROPERTY = "chat.appId"
    const val API_HOST_PROPERTY = "chat.apiHost"
    const val WS_HOST_PROPERTY = "chat.wsHost"

    /** The app id to use: the `chat.appId` setting, else [default]. */
    @JvmStatic
    fun appId(default: String): String = System.getProperty(APP_ID_PROPERTY) ?: default

    /** The API base URL for [appId]: the `chat.apiHost` setting, else the per-app host. */
    @JvmStatic
    fun defaultApiHost(appId: String): String =
        System.getProperty(API_HOST_PROPERTY) ?: "https://api-$appId.sendbird.com"

    /** The web socket URL for [appId]: the `chat.wsHost` setting, else the per-app host. */
    @JvmStatic
    fun defaultWsHost(appId: String): String =
        System.getProperty(WS_HOST_PROPERTY) ?: "wss://ws-$appId.sendbird.com"

    /**
     * Keys the SDK recognises in a list of known keys (see containsKnownKey): the extra-data
     * features the connect URL announces, mapped to themselves.
     */
    @JvmStatic
    fun knownKeyMap(): Map<String, String> = listOf(
        "premium_feature_list",
        "file_upload_size_limit",
        "application_attributes",
        "emoji_hash",
        "notifications"
    ).associateWith { it }

    /** The MIME type guessed from the file name, or null. */
    @JvmStatic
    fun getMimeType(file: File): String? = URLConnection.guessContentTypeFromName(file.name)

    /** The file's length in bytes. */
    @JvmStatic
    fun getFileSize(file: File): Long = file.length()

    /** Runs [block] with [value] on the main thread: at once when already on it, else posted. */
    @JvmStatic
    fun <T> runOnUiThread(value: T, block: (T) -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block(value)
        } else {
            Handler(Looper.getMainLooper()).post { block(value) }
        }
    }
}
