package one.auth

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.crypto.JsonHolder
import kotlinx.serialization.Serializable
import r10.one.auth.idtoken.IDToken

// Request, options and pending-session types of the sign-in library, written from their callers
// (AuthSessionManager, AuthorizationRequestFactory, RefreshableSession, LoginHelper).

/**
 * What a session is asked for. Sent to the token service as JSON (key "json" of the pending intent),
 * so it is serializable.
 */
@Serializable
data class SessionRequest(
    val scope: Set<String> = DEFAULT_SCOPE,
    val idToken: IDToken? = null,
    val federatedIdToken: IDToken? = null,
    val requiredClaims: List<String>? = null,
    val legacyCredential: LegacyCredential? = null,
    val state: String? = null,
    val nonce: String? = null,
    val accessIdToken: IDToken? = null,
) {
    companion object {
        val DEFAULT_SCOPE = setOf("openid")
    }
}

class SessionRequestBuilder {
    private var scope: Set<String> = SessionRequest.DEFAULT_SCOPE
    private var legacyCredential: LegacyCredential? = null
    private var requiredClaims: List<String>? = null

    fun setScope(scope: Set<String>) {
        this.scope = scope
    }

    fun setRequiredClaims(claims: List<String>?) {
        requiredClaims = claims
    }

    /** Adds the credential of the old sign-in to be migrated (mediated) into a new session. */
    fun legacyCredential(block: LegacyCredentialBuilder.() -> Unit) {
        legacyCredential = LegacyCredentialBuilder().apply(block).build()
    }

    /** A fresh state and nonce per request; the authorization response must echo the state. */
    fun build(): SessionRequest = SessionRequest(
        scope = scope,
        requiredClaims = requiredClaims,
        legacyCredential = legacyCredential,
        state = java.util.UUID.randomUUID().toString(),
        nonce = java.util.UUID.randomUUID().toString(),
    )
}

/** The credential the old sign-in left on the device: its user id and its token. */
@Serializable
data class LegacyCredential(val userId: String?, val token: String?) {
    fun isPresent(): Boolean = !userId.isNullOrEmpty() && !token.isNullOrEmpty()

    companion object {
        /** Preference files of the old sign-in (cleared by AuthSessionManager.completeSession). */
        const val LOGIN_STATE_PREFERENCES = "jp.co.valvilio.sdtd.user.login_state"
        const val LEGACY_PREFERENCES = "user_legacy"
        const val KEY_USER_ID = "user_id"
        const val KEY_TOKEN = "token"
    }
}

class LegacyCredentialBuilder {
    private var userId: String? = null
    private var token: String? = null

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun setToken(token: String?) {
        this.token = token
    }

    fun build() = LegacyCredential(userId, token)
}

/** Options of the browser authorization. */
data class AuthOptions(
    val completionIntent: PendingIntent?,
    val prompts: Set<Prompt>,
    val display: String?,
    val scopes: List<String>,
    val preferredAuthentication: String?,
) {
    /** Space-separated prompt values, or null for none. */
    val prompt: String?
        get() = prompts.takeIf { it.isNotEmpty() }?.joinToString(" ")
}

class AuthOptionsBuilder {
    private var completionIntent: PendingIntent? = null
    private var prompts: Set<Prompt> = emptySet()
    private var display: String? = null
    private var scopes: List<String> = listOf("openid")
    private var preferredAuthentication: String? = null

    /** The intent sent with the finished session (or the error) once the sign-in completes. */
    fun setCompletionIntent(intent: PendingIntent) {
        completionIntent = intent
    }

    fun setPrompts(vararg prompts: Prompt) {
        this.prompts = prompts.toSet()
    }

    fun setDisplay(display: String?) {
        this.display = display
    }

    fun setScopes(scopes: List<String>) {
        this.scopes = scopes
    }

    fun setPreferredAuthentication(value: String?) {
        preferredAuthentication = value
    }

    fun build() = AuthOptions(completionIntent, prompts, display, scopes, preferredAuthentication)
}

/**
 * A session that the token service obtained (refresh token, id token, the kid of the device key
 * pair) and that AuthSessionLauncher.completeSession stores.
 */
@Serializable
data class PendingSession(
    val request: SessionRequest,
    val token: Token,
    val idToken: String,
    val kid: String,
)

internal const val EXTRA_PENDING_SESSION = "r10.one.auth.pending_session"
internal const val EXTRA_RESPONSE_ERROR = "r10.one.auth.response_error"

/** The pending session carried by a completion intent, or null. */
val Intent.responseSession: PendingSession?
    get() = getStringExtra(EXTRA_PENDING_SESSION)?.let {
        runCatching { JsonHolder.json.decodeFromString(PendingSession.serializer(), it) }.getOrNull()
    }

/** The error carried by a completion intent, or null. */
val Intent.responseError: Throwable?
    get() = getStringExtra(EXTRA_RESPONSE_ERROR)?.let { AuthError(it) }

internal fun Intent.putResponseSession(session: PendingSession): Intent =
    putExtra(EXTRA_PENDING_SESSION, JsonHolder.json.encodeToString(PendingSession.serializer(), session))

internal fun Intent.putResponseError(error: Throwable): Intent =
    putExtra(EXTRA_RESPONSE_ERROR, error.message ?: error.toString())
