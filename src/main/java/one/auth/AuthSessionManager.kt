/*
 * Manages app sessions against an OpenID service: it starts authorization in a browser or over
 * HTTP, rebuilds and refreshes stored sessions, and saves completed ones. launch finds a browser
 * and hands off to performAuthorization. That method creates an ephemeral key pair and packs the
 * request into a one-shot PendingIntent aimed at TokenRequestService. It then either opens a
 * Custom Tab or, when Prompt.NONE is requested, fetches the authorization URL itself and sends the
 * redirect as a result intent. completeSession saves tokens and signed metadata through
 * storeNewSession, and startSession rebuilds the newest matching stored session through
 * buildSession. All of these paths share one configuration cache and one session store.
 */
package one.auth

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.security.keystore.UserNotAuthenticatedException
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import app.async.AppCoroutineScope
import app.async.ServiceConfigurationCache
import browser.BrowserResolver
import app.crypto.JsonHolder
import app.crypto.KeyProvider
import io.ktor.client.HttpClient
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import app.network.ResponseMapper
import app.crypto.refreshIfNeeded
import r10.one.auth.idtoken.IDToken
import r10.one.auth.internal.DefaultKeyProvider
import r10.one.auth.internal.browser.CustomTabManager
import r10.one.auth.internal.openid.authorization.AuthorizationClock
import r10.one.auth.internal.openid.authorization.AuthorizationException
import r10.one.auth.internal.openid.authorization.AuthorizationRequest
import r10.one.auth.internal.openid.authorization.AuthorizationResponse
import r10.one.auth.internal.openid.authorization.AuthorizationService
import time.Clock
import java.net.URISyntaxException
import java.security.Key
import java.security.UnrecoverableKeyException

public class AuthSessionManager(
  private val context: Context,
  override val clientId: String,
  private val storedSessionRefreshTtlPercentage: Double,
  serviceConfigurationProvider: ConfigSource,
  override val securityPolicy: SecurityPolicy,
  override val coroutineScope: CoroutineScope = AppCoroutineScope,
  private val httpClient: HttpClient,
  keyStore: KeyProvider = DefaultKeyProvider,
) : AuthSessionLauncher {

  /**
   * The configuration is loaded through the provider in coroutineScope. The serviceConfiguration
   * getter reads it with getOrNull, and loadServiceConfiguration waits for it with await.
   */
  private val serviceConfigurationCache = ServiceConfigurationCache(
    cacheName = "service configuration",
    coroutineScope,
    serviceConfigurationProvider::load,
  )

  /**
   * The store is chosen once, at construction. With an in-memory policy nothing persists beyond
   * the process; otherwise entries are encrypted under the policy's key alias, and the legacy
   * alias is passed along too.
   */
  private val sessionStore: SessionStore = when {
    securityPolicy.isInMemory() -> InMemorySessionStore()
    else -> EncryptedSessionStore(
      context = context,
      encryptionService = EncryptionService(
        context,
        keyStore,
        securityPolicy.keyAlias(),
        securityPolicy.legacyKeyAlias(),
      ),
    )
  }

  /**
   * This non-suspending getter returns a configuration only once the cache already holds one, and
   * throws ServiceDiscoveryError before that; suspending callers use loadServiceConfiguration
   * instead.
   */
  override val serviceConfiguration: OpenIdConfiguration
    get() = serviceConfigurationCache.getOrNull() ?: throw ServiceDiscoveryError("", null)

  @Throws(BrowserNotFoundError::class)
  override suspend fun launch(
    request: SessionRequest,
    activity: FragmentActivity,
    options: AuthOptions,
  ) {
    // Without a resolvable browser this fails before any key pair or PendingIntent is created.
    val browser = BrowserResolver.find(context.packageManager) ?: throw BrowserNotFoundError()
    performAuthorization(
      activity = activity,
      authService = AuthorizationService(browser),
      customTabManager = CustomTabManager(activity, browser),
      request = request,
      options = options,
    )
  }

  @Throws(InvalidSessionError::class)
  override suspend fun startSession(
    request: SessionRequest,
  ): Session {
    val session: Session
    try {
      // The rebuild uses DefaultKeyProvider, not the keyStore passed to the constructor.
      session = buildSession(
        request = request,
        config = loadServiceConfiguration(),
        sessionStore = sessionStore,
        keyStore = DefaultKeyProvider,
      )
      // The refresh sits inside the try, so keystore authentication failures during the refresh
      // also surface as UserPresenceRequiredError.
      refreshIfNeeded(session)
    } catch (e: UserNotAuthenticatedException) {
      throw UserPresenceRequiredError(
        cause = e,
      )
    }
    return session
  }

  /**
   * A refresh is attempted only when isAboveThreshold is false for the configured percentage. A
   * refresh that fails with InvalidSessionError becomes MediationRequiredError, which sends the
   * caller back through authorization.
   */
  private suspend fun refreshIfNeeded(session: Session) {
    if (session.isAboveThreshold(storedSessionRefreshTtlPercentage)) {
      return
    }
    try {
      session.refreshIfNeeded()
    } catch (e: InvalidSessionError) {
      throw MediationRequiredError("Stored app session cannot be refreshed")
    }
  }

  override suspend fun completeSession(
    pendingSession: PendingSession,
  ): Session {
    val keyStore = DefaultKeyProvider
    // Storing runs before the legacy cleanup, so if storing throws, the legacy preferences are
    // left untouched.
    val sessionMetadata = try {
      storeNewSession(
        pendingSession = pendingSession,
        storage = sessionStore,
        clock = AuthorizationClock.system(),
        keyStore = keyStore,
      )
    } catch (e: UserNotAuthenticatedException) {
      throw UserPresenceRequiredError(
        cause = e,
      )
    }
    val legacyCredential = pendingSession.request.legacyCredential
    if (legacyCredential?.isPresent() == true) {
      val sharedPreferences = context.getSharedPreferences(
        "jp.co.valvilio.sdtd.user.login_state",
        Context.MODE_PRIVATE
      )
      val legacyPreferences = context.getSharedPreferences("user_legacy", Context.MODE_PRIVATE)

      // apply() writes both clears asynchronously, so the method returns without waiting for disk.
      sharedPreferences.edit().clear().apply()
      legacyPreferences.edit().clear().apply()
      if (Log.isLoggable("r10.auth.client", Log.INFO)) {
        Log.println(Log.INFO, "r10.auth.client", "Legacy credentials used to mediate, removed old credentials")
      }
    }
    // The returned session is built from the pending tokens held in memory; the metadata from
    // storeNewSession links it to the entries just written.
    return RefreshableSession(
      context = context,
      serviceConfiguration = loadServiceConfiguration(),
      request = pendingSession.request,
      refreshToken = pendingSession.token,
      idToken = IDToken(pendingSession.idToken),
      keyStore = keyStore,
      sessionStore = sessionStore,
      clientId = clientId,
      alwaysRefresh = false,
      kid = pendingSession.kid,
      sessionMetadata = sessionMetadata,
      coroutineScope = coroutineScope,
      httpClient = httpClient,
    )
  }

  internal suspend fun performAuthorization(
    activity: FragmentActivity,
    authService: AuthorizationService,
    customTabManager: CustomTabManager,
    request: SessionRequest,
    options: AuthOptions,
    authHelper: AuthorizationRequestFactory = AuthorizationRequestFactory(),
    legacyCredentialEncryptionService: LegacyCredentialEncryptionService? = null,
    androidKeystore: KeyProvider = DefaultKeyProvider,
  ) {
    val intent = Intent(activity, TokenRequestService::class.java)
    val keyPair = androidKeystore.createKeyPair(context)
    // These extras are everything TokenRequestService receives about the flow: the client id, the
    // ephemeral key id, the caller's completion intent and the request serialised as JSON.
    val bundle = Bundle().apply {
      putString("key_client_id", clientId)
      putString("key_ephemeral_kid", keyPair.kid())
      putParcelable("key_pending_intent", options.completionIntent)
      putString("json", Json.encodeToString(SessionRequest.serializer(), request))
    }
    intent.putExtras(bundle)
    // FLAG_ONE_SHOT lets the intent be sent only once. FLAG_MUTABLE lets whoever sends it add
    // result extras when firing it.
    val pendingIntent = PendingIntent.getService(
      activity,
      0,
      intent,
      PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE,
    )

    // One configuration load serves both the request factory and the default legacy credential
    // service.
    val configuration = loadServiceConfiguration()
    val authRequest = authHelper.createAuthorizationRequest(
      clientId = clientId,
      serviceConfiguration = configuration,
      request = request,
      activity = activity,
      options = options,
      legacyCredentialEncryptionService = legacyCredentialEncryptionService ?: LegacyCredentialEncryptionService(
        serviceConfiguration = configuration,
        clientId = clientId,
        httpClient = httpClient,
      ),
      ed25519KeyPair = keyPair,
    )

    // Any prompt set that lacks NONE goes through the browser. The same PendingIntent is passed
    // for success and for error, so TokenRequestService receives both outcomes.
    if (options.prompts.contains(Prompt.NONE).not()) {
      val customTabsIntent = customTabManager
        .createIntentBuilder(authRequest.authorizationUris)
        .setToolbarColor(0xFF000000.toInt())
        .build()

      customTabsIntent.intent.putExtra(
        Intent.EXTRA_REFERRER,
        Uri.parse("android-app://" + context.applicationContext.packageName)
      )

      authService.openCustomTab(
        customTabsIntent = customTabsIntent,
        authorizationRequest = authRequest,
        activityContext = activity,
        completedAuthResponseIntent = pendingIntent,
        completedAuthErrorIntent = pendingIntent,
      )
      return
    }
    // Prompt-less mediation over HTTP: the redirect is read from the Location header
    try {
      val requestBuilder = HttpRequestBuilder()
      requestBuilder.url(authRequest.toString())
      requestBuilder.method = HttpMethod.Get
      val response = HttpStatement(requestBuilder, httpClient).execute()

      // A 302 is accepted alongside 2xx responses. For example, a 302 goes on to the Location
      // check and a 400 is raised by the mapper, while a 200 without a Location header fails just
      // below.
      if (!response.status.isSuccess() && response.status.value != 302) {
        ResponseMapper.throwResponseException(response)
        return
      }

      val location = response.headers[HttpHeaders.Location]
        ?: throw InvalidServerResponseError("Missing location header in server response")
      val responseUri = try {
        Uri.parse(location)
      } catch (e: URISyntaxException) {
        throw InvalidServerResponseError("Location Header URI could not be parsed", e)
      }

      // The redirect is turned into the same kind of result intent the browser flow produces and
      // sent through the same one-shot PendingIntent.
      val completedIntent = buildResultIntent(responseUri, authRequest)
      authHelper.sendCompletion(pendingIntent, activity, completedIntent)
    } catch (e: Exception) {
      // A ResponseException with status 302 is rethrown unchanged, and any other ResponseException
      // becomes an AuthException. Everything else, including InvalidServerResponseError, passes
      // through as it is.
      when {
        e is ResponseException && e.response.status.value == 302 -> throw e
        e is ResponseException -> throw AuthException.fromResponse(e)
        else -> throw e
      }
    }
  }

  private fun buildResultIntent(
    responseUri: Uri,
    authRequest: AuthorizationRequest,
  ): Intent = when {
    // An error query parameter takes precedence over every other field and yields an
    // AuthorizationException intent.
    responseUri.queryParameterNames.contains("error") -> {
      AuthorizationException.fromResponse(responseUri).toIntent()
    }

    else -> {
      val response = AuthorizationResponse.Builder(authRequest)
        .setUri(responseUri)
        .build()

      // This is a mismatch when the request had no state but the response has one, or when the
      // request's state differs from the response's. For example, request "a" with response null
      // is a mismatch, while null with null passes.
      val stateMismatched =
        (authRequest.state == null && response.state != null) ||
          (authRequest.state != null && authRequest.state != response.state)
      if (stateMismatched) AuthorizationException.Type.STATE_MISMATCH.toException().toIntent() else {
        response.toIntent().apply {
          // The raw redirect URI is also attached as the intent data.
          data = responseUri
        }
      }
    }
  }

  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  internal suspend fun loadServiceConfiguration(): OpenIdConfiguration {
    // Only java.lang.Error subtypes are wrapped in ServiceDiscoveryError; ordinary exceptions
    // propagate unchanged.
    return try {
      serviceConfigurationCache.await()
    } catch (t: Error) {
      throw ServiceDiscoveryError("", t)
    }
  }

  @Throws(MediationRequiredError::class, UserNotAuthenticatedException::class)
  internal fun buildSession(
    request: SessionRequest,
    config: OpenIdConfiguration,
    sessionStore: SessionStore,
    keyStore: KeyProvider,
  ): Session = try {
    // Among the indexed entries, only those matching this client, the request and the currently
    // loaded key are kept, and the one with the latest expiresAt wins. For example, entries
    // expiring at 100 and 200 yield 200. loadKey runs once for each entry.
    val metadata = SessionIndex.all(sessionStore)
      .filter {
        it.matches(clientId, request, keyStore.loadKey(context))
      }.maxByOrNull { it.expiresAt() }
      ?: throw MediationRequiredError("Session object could not be constructed")

    val refreshToken = sessionStore.get(metadata.refreshTokenKey())
    val idToken = sessionStore.get(metadata.idTokenKey())
    val kid = sessionStore.get(metadata.kidKey())
    if (
      refreshToken == null ||
      idToken == null ||
      kid == null
    ) {
      // The sequence lazily lists the name of each missing value, giving for example
      // "refreshToken, kid" when only idToken was found.
      val values = sequence {
        yieldValueIfNull(refreshToken, "refreshToken")
        yieldValueIfNull(idToken, "idToken")
        yieldValueIfNull(kid, "kid")
      }
      throw MediationRequiredError(
        "Session could not be constructed. Values missing from session storage: ${values.joinToString()}"
      )
    }

    RefreshableSession(
      context = context,
      serviceConfiguration = config,
      request = request,
      refreshToken = JsonHolder.json.decodeFromString(Token.serializer(), refreshToken),
      idToken = IDToken(idToken),
      keyStore = keyStore,
      sessionStore = sessionStore,
      clientId = clientId,
      alwaysRefresh = false,
      kid = kid,
      sessionMetadata = metadata,
      coroutineScope = coroutineScope,
      httpClient = httpClient,
    )
  } catch (ex: NullPointerException) {
    // A NullPointerException anywhere in the build removes every key in the store, not just this
    // session's entries.
    for (key in sessionStore.keys()) {
      sessionStore.remove(key)
    }
    throw MediationRequiredError(
      "Unexpected error during session build: a variable returned null. Application's session storage cleared.",
      ex
    )
  } catch (e: UnrecoverableKeyException) {
    // When the key cannot be recovered, the key pair and every stored entry are both removed, so
    // the next authorization starts with a new key and an empty store.
    keyStore.removeKeyPair(context)

    for (key in sessionStore.keys()) {
      sessionStore.remove(key)
    }
    throw MediationRequiredError(
      "Keys could not be retrieved from the device's keystore. Application's session storage cleared.",
      e
    )
  }

  /**
   * The helper yields the parameter name only when its value is null.
   */
  private suspend fun SequenceScope<String>.yieldValueIfNull(
    value: Any?,
    parameterName: String,
  ) {
    if (value == null) {
      yield(parameterName)
    }
  }

  internal fun storeNewSession(
    pendingSession: PendingSession,
    storage: SessionStore,
    clock: Clock,
    keyStore: KeyProvider,
  ): SessionMetadata {
    // A missing key is raised as UnrecoverableKeyException, the same type buildSession handles by
    // wiping the key and the store.
    val key: Key = keyStore.loadKey(context) ?: throw UnrecoverableKeyException("Session key is missing")
    val accessIdToken = pendingSession.request.accessIdToken

    // The metadata records the id token's claims signed with the session key, the optional access
    // token's claims signed the same way, and the creation time from the supplied clock.
    val metadata = SessionMetadata(
      clientId = clientId,
      scopes = pendingSession.request.scope,
      idToken = IDToken(pendingSession.idToken).signClaims(
        claims = SessionMetadata.idClaims(),
        metadataKey = key,
      ),
      accessToken = accessIdToken?.signClaims(
        claims = SessionMetadata.refreshClaims(),
        metadataKey = key,
      ),
      createdAt = clock.now()
    )
    // These four entries live under keys derived from the metadata and are the ones buildSession
    // reads back. The refresh token and metadata are stored as JSON, while the id token and kid
    // are stored as given.
    storage.put(metadata.refreshTokenKey(), JsonHolder.json.encodeToString(Token.serializer(), pendingSession.token))
    storage.put(metadata.idTokenKey(), pendingSession.idToken)
    storage.put(metadata.kidKey(), pendingSession.kid)
    storage.put(metadata.metadataKey(), JsonHolder.json.encodeToString(SessionMetadata.serializer(), metadata))
    // Registration runs only after all four writes succeed, so a failed put leaves the session out
    // of the index.
    SessionIndex.register(
      sessionStore = storage,
      clientId = clientId,
      keyStore = keyStore,
      pendingSession = pendingSession,
      context = context,
    )
    return metadata
  }
}
