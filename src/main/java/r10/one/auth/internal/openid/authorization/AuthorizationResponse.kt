package r10.one.auth.internal.openid.authorization

import android.content.Intent
import android.net.Uri

/** The redirect of a successful authorization: the code and the echoed state. */
class AuthorizationResponse private constructor(
    val request: AuthorizationRequest,
    val state: String?,
    val authorizationCode: String?,
) {
    /** The intent sent to the completion intent: the response and its request as JSON. */
    fun toIntent(): Intent = Intent().apply {
        putExtra(EXTRA_RESPONSE, request.toJson().toString())
        authorizationCode?.let { putExtra(EXTRA_CODE, it) }
        state?.let { putExtra(EXTRA_STATE, it) }
    }

    class Builder(private val request: AuthorizationRequest) {
        private var state: String? = null
        private var code: String? = null

        fun setUri(uri: Uri) = apply {
            state = uri.getQueryParameter("state")
            code = uri.getQueryParameter("code")
        }

        fun build() = AuthorizationResponse(request, state, code)
    }

    companion object {
        const val EXTRA_RESPONSE = "net.openid.appauth.AuthorizationResponse"
        const val EXTRA_CODE = "net.openid.appauth.AuthorizationResponse.code"
        const val EXTRA_STATE = "net.openid.appauth.AuthorizationResponse.state"

        /** The response carried by [intent], or null when it carries none (an error). */
        fun fromIntent(intent: Intent): AuthorizationResponse? {
            val json = intent.getStringExtra(EXTRA_RESPONSE) ?: return null
            val request = AuthorizationRequest.fromJson(org.json.JSONObject(json))
            return AuthorizationResponse(request, intent.getStringExtra(EXTRA_STATE), intent.getStringExtra(EXTRA_CODE))
        }
    }
}
