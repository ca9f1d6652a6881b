package one.auth

import android.content.Context
import android.util.Log
import app.async.AppCoroutineScope
import app.async.Outcome
import app.async.beforeAttempt
import app.async.consume
import app.async.failure as failureOf
import app.async.success as successOf
import app.crypto.JsonHolder
import app.crypto.KeyProvider
import app.crypto.secondsLeft
import app.crypto.ttlPercentageLeft
import io.ktor.client.HttpClient
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import app.network.ensureSuccess
import r10.one.auth.idtoken.IDToken
import r10.one.auth.internal.Ed25519KeyPair
import r10.one.auth.internal.ServiceConfigurationDocumentModel
import r10.one.auth.internal.coroutines.StopRetryException
import r10.one.auth.internal.extractRefreshToken
import r10.one.auth.internal.openid.authorization.Timestamp
import r10.one.auth.internal.refreshTokenRequest

/**
 * Holds a refresh-token session and trades that token, signed with the key pair stored under kid,
 * for requested artifacts. refresh() goes through execute() to obtain a new refresh token and then
 * persists it. logout(), or a 401 response, marks the session invalidated, after which execute()
 * throws before any network call.
 */
internal class RefreshableSession(
    private val context: Context,
    private val serviceConfiguration: OpenIdConfiguration,
    private val request: SessionRequest,
    // Mutable
    @Volatile private var refreshToken: Token,
    private val idToken: IDToken,
    private val keyStore: KeyProvider,
    private val sessionStore: SessionStore,
    private val clientId: String,
    @Volatile private var invalidated: Boolean = false,
    private var kid: String,
    private val sessionMetadata: SessionMetadata,
    private val coroutineScope: CoroutineScope = AppCoroutineScope,
    private val httpClient: HttpClient,
    // A stored session is refreshed only when its lifetime runs low; nothing forces a refresh.
    private val alwaysRefresh: Boolean = false,
) : Session {
    @Volatile private var refreshJob: Job? = null
    /**
     * Guards only the token swap and the two store writes in refresh(); the network calls in
     * execute() run outside this lock.
     */
    private val mutex = Mutex()

    /**
     * Looked up once, at construction. If it is null, every execute() call throws
     * InvalidSessionError, so nothing in this class can recover a session whose keys are gone.
     */
    private val keyPair: Ed25519KeyPair? = keyStore.getKeyPair(kid, context)

    /**
     * A ServiceConfigurationDocumentModel without an artifact endpoint throws NotImplementedError.
     * It is an Error rather than an Exception, so it passes through the catch in execute()
     * unchanged. Other configurations derive the URL from the issuer: issuer X gives
     * "X/api/v1/multi".
     */
    private val artifactUrl: String
        get() =
            when (val doc = serviceConfiguration) {
                is ServiceConfigurationDocumentModel -> doc.catConfiguration?.artifactEndpoint ?: throw NotImplementedError(
                    "The service doesn't implement an artifact endpoint",
                )
                else -> "${serviceConfiguration.getIssuer()}/api/v1/multi"
            }

    /**
     * execute() checks this first, so an invalidated session or an expired refresh token fails
     * before any request is built.
     */
    fun isSessionUsable(): Boolean = !invalidated && !refreshToken.isExpired()

    /**
     * Example: with 30 percent of the token lifetime left, isAboveThreshold(25.0) is true and
     * isAboveThreshold(40.0) is false. Any percentage of 100.0 or more yields false, and an
     * invalidated session always yields false.
     */
    override fun isAboveThreshold(percentage: Double): Boolean = (!invalidated && percentage < 100.0 && refreshToken.ttlPercentageLeft() >= percentage)

    /**
     * This returns true once fewer than `seconds` remain before the refresh token expires.
     */
    override fun isStale(seconds: Long): Boolean = !invalidated && refreshToken.secondsLeft() < seconds

    /**
     * The flag is set before stored data is removed, so execute() calls made during removal
     * already see the session as unusable.
     */
    override suspend fun logout(): Unit =
        withContext(Dispatchers.IO) {
            invalidated = true
            removeSession(sessionStore, keyStore, context)
        }

    /**
     * Together with the isActive check, the lock ensures at most one background refresh runs. A
     * refreshInBackground() call during an active refresh is ignored.
     */
    @Synchronized
    override fun refreshInBackground() {
        // Existing refresh task still running, refresh task is already in progress
        refreshJob?.let { if (it.isActive) return }

        // Trace of the loop: if attempts 1 to 4 fail with a generic Exception, it waits 500, 1000,
        // 2000 and 4000 ms between them. A fifth failure ends the loop, so there are at most 5
        // refresh() calls and 7500 ms of delay. StopRetryException, GuestLoginError and
        // UserCancelledError end it after a single attempt.
        refreshJob =
            coroutineScope.launch {
                // Up to 5 attempts, the delay between attempts doubles starting at 500 ms
                val maxAttempts = 5
                var backoffMillis = 500L
                var attempt = 1
                var outcome: Outcome<Unit>
                while (true) {
                    beforeAttempt()
                    try {
                        refresh()
                        outcome = successOf(Unit)
                        break
                    } catch (e: StopRetryException) {
                        Log.w("r10.auth.ssn", "Failed refreshing session in background on attempt $attempt", e)
                        // The retryCause carried by the StopRetryException is reported when
                        // present; otherwise the exception itself is.
                        outcome = failureOf(e.retryCause ?: e)
                        break
                    } catch (e: GuestLoginError) {
                        Log.w("r10.auth.ssn", "Failed refreshing session in background on attempt $attempt", e)
                        outcome = failureOf(e)
                        break
                    } catch (e: UserCancelledError) {
                        Log.w("r10.auth.ssn", "Failed refreshing session in background on attempt $attempt", e)
                        outcome = failureOf(e)
                        break
                    } catch (e: Exception) {
                        Log.w("r10.auth.ssn", "Failed refreshing session in background on attempt $attempt", e)
                        // Generic failures are retried, and only the last one reaches the outcome;
                        // earlier failures are only logged.
                        if (attempt >= maxAttempts) {
                            outcome = failureOf(e)
                            break
                        }
                    }
                    delay(backoffMillis)
                    backoffMillis *= 2
                    attempt++
                }
                // Each launched job hands exactly one outcome to consume: success, or the failure
                // that ended the loop.
                consume(outcome)
            }
    }

    /**
     * Requesting refreshTokenRequest through execute() means refresh() inherits every check and
     * error mapping there, including logout on a 401.
     */
    override suspend fun refresh(): Unit =
        withContext(Dispatchers.IO) {
            val artifacts = execute(refreshTokenRequest)
            // When the response lacks a refresh token, this throws before the lock, so the
            // in-memory token and both stored records stay unchanged.
            val r = extractRefreshToken(artifacts)
                ?: throw InvalidSessionError(
                    "Invalid artifact response (missing field: refresh token)",
                )
            // The lock keeps the in-memory token and both stored records consistent when two
            // refresh() calls finish at the same time. Metadata is written before the token.
            mutex.withLock {
                // The field is volatile, so isSessionUsable() and execute() on other threads see
                // the new token without taking the lock.
                refreshToken = r
                // Refresh session metadata
                sessionMetadata.lastRefreshed = Timestamp.now()
                sessionStore.put(sessionMetadata.storageKey, JsonHolder.json.encodeToString(SessionMetadata.serializer(), sessionMetadata))
                sessionStore.put(sessionMetadata.tokenStorageKey, JsonHolder.json.encodeToString(Token.serializer(), r))
            }
        }

    override suspend fun execute(builder: ArtifactBuilder): ArtifactResponse =
        withContext(Dispatchers.IO) {
            // The error is chosen in this order: invalidated, then expired, then missing keys. For
            // example, an invalidated session whose keys are also missing reports "already
            // invalidated".
            if (!isSessionUsable() || keyPair == null) {
                if (invalidated) {
                    throw InvalidSessionError("Session was already invalidated")
                }
                if (refreshToken.isExpired()) {
                    throw InvalidSessionError(
                        "Session has expired, the session has not been refreshed for too long",
                    )
                }
                throw InvalidSessionError("Session keys are missing, the local session storage might be corrupt")
            }
            try {
                val artifacts = builder.build()
                // require throws IllegalArgumentException. That lands in the else branch below and
                // is rethrown as is, before anything is signed or sent.
                require(!artifacts.containsKey("token::master")) {
                    "Apps are not allowed to request master tokens"
                }
                // A plain "token::refresh" artifact is allowed only when the builder is the exact
                // refreshTokenRequest instance, which refresh() uses. Any other builder asking for
                // it is rejected, and "tokens::refresh" is always rejected.
                require(
                    !(artifacts.containsKey("tokens::refresh") || (builder !== refreshTokenRequest && artifacts.containsKey("token::refresh"))),
                ) {
                    "Apps are not allowed to request refresh tokens"
                }
                // Resulting body: {"artifacts": <requested artifacts>, "grant": {"type":
                // "token::refresh", "value": <current refresh token>}}.
                val grant =
                    buildJsonObject {
                        put("artifacts", artifacts)
                        putJsonObject("grant") {
                            put("type", "token::refresh")
                            put("value", refreshToken.value)
                        }
                    }
                // The same string is passed to the signer and to setBody, so the signature is
                // computed over exactly the bytes that are posted.
                val body = grant.toString()
                val contentTypeHeader = ContentType.Application.Json.toString()
                // keyPair is non-null here, because the null case already threw above.
                val pop =
                    ProofOfPossession(keyPair).sign(
                        clientId = this@RefreshableSession.clientId,
                        contentType = contentTypeHeader,
                        body = body,
                        url = this@RefreshableSession.artifactUrl,
                    )
                val response =
                    httpClient.post(this@RefreshableSession.artifactUrl) {
                        header(HttpHeaders.Authorization, pop)
                        contentType(ContentType.Application.Json)
                        setBody(body)
                    }
                val bodyString =
                    ensureSuccess(
                        response = response,
                    ).bodyAsText()
                val artifactResponse = ArtifactResponse.fromJson(bodyString, builder)
                // Every requested key must come back. For example, requesting "a" and "b" with
                // only "a" returned throws UnsupportedArtifactTypeError carrying {"b"}. Extra keys
                // in the response are ignored.
                val missingArtifacts = artifacts.keys.minus(artifactResponse.artifacts.keys)
                if (missingArtifacts.isNotEmpty()) {
                    throw UnsupportedArtifactTypeError(missingArtifacts)
                }
                validateArtifactResponse(artifacts, artifactResponse)
                return@withContext artifactResponse
            } catch (t: Exception) {
                // ResponseException is mapped by status and SerializationException becomes
                // InvalidServerResponseError. Everything else, including the errors thrown inside
                // the try, is rethrown unchanged.
                when (t) {
                    is ResponseException -> {
                        when (t.response.status) {
                            HttpStatusCode.Unauthorized -> {
                                // on invalid response logout
                                logout()
                                throw InvalidSessionError(
                                    "User may have been logged out. Please obtain a new session.",
                                    t,
                                )
                            }

                            HttpStatusCode.RequestTimeout -> throw TimeoutError(cause = t)
                            HttpStatusCode.TooManyRequests -> throw TooManyAttemptsError(cause = t)
                            HttpStatusCode.Forbidden ->
                                throw InvalidParameterError(
                                    message =
                                        t.message ?: "Access denied for requested artifacts, Please verify client configuration in CAT or Omni",
                                )
                            else ->
                                throw ServerError(
                                    statusCode = t.response.status.value,
                                    cause = t.cause,
                                )
                        }
                    }
                    is SerializationException -> {
                        throw InvalidServerResponseError(t.toString(), t)
                    }
                    else -> throw t
                }
            }
        }

    /**
     * Walks the "tokens::exchange" entries. A rejected entry adds the claims of its requirements
     * to entitlements, and an accepted entry must carry both a token and an expiration. Any
     * rejection makes this method throw.
     */
    private fun validateArtifactResponse(
        requestedArtifacts: JsonObject,
        response: ArtifactResponse,
    ) {
        var withRejection = false
        val entitlements = mutableSetOf<String>()

        // Handle exchange tokens
        val exchangeTokens = response.artifacts["tokens::exchange"]?.jsonArray
        try {
            exchangeTokens?.forEach { elem ->
                val exchangeToken = JsonHolder.json.decodeFromJsonElement(ExchangeToken.serializer(), elem)
                val rejection = exchangeToken.rejection
                if (rejection != null) {
                    withRejection = true
                    val requirements = rejection.requirements
                    if (!requirements.isNullOrEmpty()) {
                        requirements.forEach { requirement ->
                            requirement.claims?.let { claims ->
                                entitlements.addAll(claims)
                            }
                        }
                    }
                } else if (exchangeToken.token == null || exchangeToken.expiration == null) {
                    throw InvalidServerResponseError("Exchange token or expiration info is missing")
                }
            }
        } catch (e: Exception) {
            // Only decoding failures are rewrapped. The InvalidServerResponseError thrown inside
            // the loop passes through unchanged.
            if (e is SerializationException) {
                throw InvalidSessionError("JSON serialization failed", e)
            }
            throw e
        }

        // Verify the response has the same number of tokens as requested
        val requestArtifacts = requestedArtifacts["tokens::exchange"]
        val responseArtifacts = response.artifacts["tokens::exchange"]
        if (requestArtifacts is JsonArray &&
            responseArtifacts is JsonArray &&
            requestArtifacts.size != responseArtifacts.size
        ) {
            throw InvalidServerResponseError("Mismatch between the request and response artifact count")
        }

        // A rejection that yields no claims at all is treated as a malformed response. Otherwise
        // the claims, deduplicated by the set, are reported in UserInfoRegistrationRequiredError.
        if (withRejection && entitlements.isEmpty()) {
            throw InvalidServerResponseError("Rejection with empty claims")
        }

        if (withRejection) {
            throw UserInfoRegistrationRequiredError(entitlements)
        }
    }
}
