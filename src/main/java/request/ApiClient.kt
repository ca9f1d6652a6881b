package request

import api.ApiRequest
import com.sendbird.android.shadow.com.google.gson.m_2

interface ApiClient {
    fun evictAll()

    fun cancelAll()

    /**
     * sessionKey may be null when no session is held.
     */
    fun send(
        request: ApiRequest,
        sessionKey: String?
    ): m_2

    fun setBaseUrl(baseUrl: String)
}
