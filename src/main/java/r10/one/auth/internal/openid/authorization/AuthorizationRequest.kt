package r10.one.auth.internal.openid.authorization

import android.net.Uri
import org.json.JSONObject

/** An OpenID authorization request (authorization code flow); [toUri] is the URL the browser opens. */
class AuthorizationRequest private constructor(
    val configuration: AuthorizationServiceConfiguration,
    val clientId: String,
    val responseType: String,
    val redirectUri: Uri,
    val state: String?,
    val nonce: String?,
    val scope: String?,
    val prompt: String?,
    val display: String?,
    val additionalParameters: Map<String, String>,
) {
    /** The URL of the authorization page; the custom tab may pre-load it. */
    val authorizationUris: Uri
        get() = toUri()

    fun toUri(): Uri = configuration.authorizationEndpoint.buildUpon().apply {
        appendQueryParameter("redirect_uri", redirectUri.toString())
        appendQueryParameter("client_id", clientId)
        appendQueryParameter("response_type", responseType)
        display?.let { appendQueryParameter("display", it) }
        prompt?.let { appendQueryParameter("prompt", it) }
        state?.let { appendQueryParameter("state", it) }
        nonce?.let { appendQueryParameter("nonce", it) }
        scope?.let { appendQueryParameter("scope", it) }
        additionalParameters.forEach { (k, v) -> appendQueryParameter(k, v) }
    }.build()

    override fun toString(): String = toUri().toString()

    fun toJson(): JSONObject = JSONObject().apply {
        put("authorizationEndpoint", configuration.authorizationEndpoint.toString())
        put("tokenEndpoint", configuration.tokenEndpoint.toString())
        put("clientId", clientId)
        put("responseType", responseType)
        put("redirectUri", redirectUri.toString())
        state?.let { put("state", it) }
        nonce?.let { put("nonce", it) }
        scope?.let { put("scope", it) }
        prompt?.let { put("prompt", it) }
        display?.let { put("display", it) }
        put("additionalParameters", JSONObject(additionalParameters))
    }

    class Builder(
        private val configuration: AuthorizationServiceConfiguration,
        private val clientId: String,
        private val responseType: String,
        private val redirectUri: Uri,
    ) {
        private var state: String? = null
        private var nonce: String? = null
        private var scope: String? = null
        private var prompt: String? = null
        private var display: String? = null
        private var additionalParameters: Map<String, String> = emptyMap()

        fun setState(state: String?) = apply { this.state = state }

        fun setNonce(nonce: String?) = apply { this.nonce = nonce }

        fun setScope(scope: String?) = apply { this.scope = scope }

        fun setPrompt(prompt: String?) = apply { this.prompt = prompt }

        fun setDisplay(display: String?) = apply { this.display = display }

        fun setAdditionalParameters(parameters: Map<String, String>) = apply { additionalParameters = parameters.toMap() }

        fun build() = AuthorizationRequest(
            configuration, clientId, responseType, redirectUri, state, nonce, scope, prompt, display, additionalParameters,
        )
    }

    companion object {
        fun fromJson(json: JSONObject): AuthorizationRequest {
            val params = json.optJSONObject("additionalParameters")
            val additional = mutableMapOf<String, String>()
            params?.keys()?.forEach { additional[it] = params.getString(it) }
            return Builder(
                AuthorizationServiceConfiguration(
                    Uri.parse(json.getString("authorizationEndpoint")),
                    Uri.parse(json.getString("tokenEndpoint")),
                ),
                json.getString("clientId"),
                json.getString("responseType"),
                Uri.parse(json.getString("redirectUri")),
            )
                .setState(json.optString("state").takeIf { json.has("state") })
                .setNonce(json.optString("nonce").takeIf { json.has("nonce") })
                .setScope(json.optString("scope").takeIf { json.has("scope") })
                .setPrompt(json.optString("prompt").takeIf { json.has("prompt") })
                .setDisplay(json.optString("display").takeIf { json.has("display") })
                .setAdditionalParameters(additional)
                .build()
        }
    }
}
