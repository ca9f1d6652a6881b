/*
 * Parses the token endpoint's JSON answer through Builder. parseJson reads each field and turns
 * "expires_in" and "refresh_token_expires_in" seconds into absolute epoch-millisecond times. build
 * then freezes the fields together with the request that produced them.
 */
package auth.token

import org.json.JSONException
import org.json.JSONObject

/** The token endpoint's answer. Expiry times are epoch milliseconds, taken from "*_expires_in" (seconds). */
class TokenResponse private constructor(
    val request: TokenRequest,
    val tokenType: String?,
    val accessToken: String?,
    val accessTokenExpirationTime: Long?,
    val idToken: String?,
    val refreshToken: String?,
    val refreshTokenExpirationTime: Long?,
    val scope: String?,
) {
    class Builder(private val request: TokenRequest) {
        private var tokenType: String? = null
        private var accessToken: String? = null
        private var accessTokenExpirationTime: Long? = null
        private var idToken: String? = null
        private var refreshToken: String? = null
        private var refreshTokenExpirationTime: Long? = null
        private var scope: String? = null

        @Throws(JSONException::class)
        fun parseJson(json: JSONObject): Builder = apply {
            // One clock reading serves both expiry times, so they share the same starting point.
            val now = System.currentTimeMillis()
            // getString throws JSONException when "token_type" is missing, so a response without
            // it fails to parse.
            tokenType = json.getString("token_type")
            // An absent key stays null rather than becoming the empty string that optString would
            // give.
            accessToken = json.optString("access_token").takeIf { json.has("access_token") }
            // For example, expires_in 3600 read at now=1,000,000 gives 4,600,000.
            accessTokenExpirationTime = if (json.has("expires_in")) now + json.getLong("expires_in") * 1000 else null
            idToken = json.optString("id_token").takeIf { json.has("id_token") }
            refreshToken = json.optString("refresh_token").takeIf { json.has("refresh_token") }
            refreshTokenExpirationTime =
                if (json.has("refresh_token_expires_in")) now + json.getLong("refresh_token_expires_in") * 1000 else null
            scope = json.optString("scope").takeIf { json.has("scope") }
        }

        fun build() = TokenResponse(
            request, tokenType, accessToken, accessTokenExpirationTime, idToken, refreshToken, refreshTokenExpirationTime, scope,
        )
    }
}
