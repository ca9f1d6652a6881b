/*
 * Contract for sending API requests and managing the underlying HTTP clients.
 */
package request

import com.google.gson.JsonObject

interface ApiClient {
    fun evictAll()

    fun cancelAll()

    fun send(
        request: ApiRequest,
        sessionKey: String?
    ): JsonObject

    fun setBaseUrl(baseUrl: String)
}
