/*
 * Runs each start of the service on AppCoroutineScope. onStartCommand launches handle and stops
 * that start once handle ends. handle reads the authorization result from the intent and turns it
 * into a token-endpoint request. Any failure on the way, from a missing extra to an error of the
 * token endpoint, is caught in handle and reported to the app's completion intent as an error
 * message instead of a session. The service cannot be bound, and it is not restarted after the
 * system kills it.
 */
package one.auth

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import app.async.AppCoroutineScope
import app.crypto.JsonHolder
import auth.token.TokenResponseCallback
import auth.token.TokenRequester
import auth.token.TokenResponse
import kotlinx.coroutines.launch
import r10.one.auth.internal.DefaultKeyProvider
import r10.one.auth.internal.openid.authorization.AuthorizationException
import r10.one.auth.internal.openid.authorization.AuthorizationResponse

/**
 * Receives the result of the authorization (the pending intent AuthSessionManager.performAuthorization
 * made, filled with the authorization response or error), exchanges the code at the token endpoint for
 * the session's tokens, and sends the app's completion intent (key_pending_intent) with the
 * PendingSession (see responseSession) or the error (see responseError).
 */
class TokenRequestService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent gives nothing to handle, so this start is stopped at once.
        if (intent == null) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        // handle suspends, so it runs in a coroutine and onStartCommand returns without waiting
        // for it.
        AppCoroutineScope.launch {
            try {
                handle(intent)
            } finally {
                // stopSelf(startId) only stops the service if no later start has arrived, so
                // concurrent starts do not cut each other short; the finally also runs when handle
                // throws.
                stopSelf(startId)
            }
        }
        return START_NOT_STICKY
    }

    private suspend fun handle(intent: Intent) {
        @Suppress("DEPRECATION")
        val completion = intent.getParcelableExtra<PendingIntent>("key_pending_intent")
        try {
            // An error that the authorization step put into the intent is thrown here, so it takes
            // the same error path as every other failure.
            AuthorizationException.fromIntent(intent)?.let { throw it }
            val clientId = requireNotNull(intent.getStringExtra("key_client_id")) { "Missing client id" }
            val kid = requireNotNull(intent.getStringExtra("key_ephemeral_kid")) { "Missing key id" }
            val request = JsonHolder.json.decodeFromString(
                SessionRequest.serializer(),
                requireNotNull(intent.getStringExtra("json")) { "Missing session request" },
            )
            val response = AuthorizationResponse.fromIntent(intent)
                ?: throw InvalidServerResponseError("Missing authorization response")
            val code = response.authorizationCode ?: throw InvalidServerResponseError("Missing authorization code")
            val keyPair = DefaultKeyProvider.getKeyPair(kid, this)
                ?: throw InvalidSessionError("Session keys are missing")
            // The kid and the public key of the key pair made for this sign-in go to the token
            // endpoint as extra parameters beside the code.
            val tokenRequest = auth.token.TokenRequest.authorizationCode(
                configuration = response.request.configuration,
                clientId = clientId,
                code = code,
                redirectUri = response.request.redirectUri.toString(),
                extra = mapOf("r10_kid" to kid, "r10_public_key" to keyPair.publicKey),
            )
            // The callback writes into these locals, which are read right after
            // executeTokenRequest returns, so its result must be in them by then.
            var tokenResponse: TokenResponse? = null
            var failure: AuthorizationException? = null
            TokenRequester(tokenRequest, object : TokenResponseCallback {
                override fun complete(response: TokenResponse?, cause: AuthorizationException?) {
                    tokenResponse = response
                    failure = cause
                }
            }).executeTokenRequest()
            // An error from the token endpoint wins over any response it also passed.
            failure?.let { throw it }
            val tokens = tokenResponse ?: throw InvalidServerResponseError("Missing token response")
            val refreshToken = tokens.refreshToken ?: throw InvalidServerResponseError("Missing refresh token")
            val idToken = tokens.idToken ?: throw InvalidServerResponseError("Missing id token")
            // The refresh token's lifetime starts here; without an expiration from the endpoint it
            // ends DEFAULT_REFRESH_LIFETIME_MS later, e.g. issued at 1,000,000 gives
            // 2,593,000,000.
            val issued = System.currentTimeMillis()
            val session = PendingSession(
                request = request,
                token = Token(refreshToken, tokens.refreshTokenExpirationTime ?: (issued + DEFAULT_REFRESH_LIFETIME_MS), issued),
                idToken = idToken,
                kid = kid,
            )
            // If this send throws PendingIntent.CanceledException, the catch below tries to send
            // an error to the same intent, and the inner catch drops that second failure.
            completion?.send(this, 0, Intent().putResponseSession(session))
        } catch (e: Exception) {
            // Only the message (or toString) is sent on, so responseError gives the app a plain
            // AuthError with that text, not the original error type.
            Log.w("r10.auth.token", "Token request failed", e)
            try {
                completion?.send(this, 0, Intent().putResponseError(e))
            } catch (ignore: PendingIntent.CanceledException) {
            }
        }
    }

    companion object {
        /** Used when the token endpoint does not say how long the refresh token lives. */
        const val DEFAULT_REFRESH_LIFETIME_MS = 30L * 24 * 60 * 60 * 1000
    }
}
