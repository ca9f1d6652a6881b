/*
 * Implements RaeAuthenticator in two network steps: the session's artifacts are exchanged for an
 * audience token carrying an RA cookie, then that token is sent as a bearer credential to the
 * apic/access_token endpoint under the base URL. The builder lambda is first turned into a
 * Configuration, whose scopes are checked before any request is made. HTTP and JSON failures are
 * mapped onto the auth error types.
 */
package one.auth.rae

import app.network.validateResponse
import io.ktor.client.HttpClient
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import one.auth.Session
import one.auth.AuthSessionBuilder
import one.auth.InvalidParameterError
import one.auth.InvalidServerResponseError
import one.auth.InvalidSessionError
import one.auth.Token
import one.auth.artifacts
import one.auth.exchangeToken
import r10.one.auth.internal.oauth2.OAuth2TokenResponse
import one.auth.raCookie
import one.auth.tokenForAudience
import app.crypto.appendPath as resolve

internal class RaeAuthenticatorImpl(private val session: Session,
                                    private val httpClient: HttpClient = AuthSessionBuilder.defaultHttpClient()) : RaeAuthenticator {

  private val cookieName = "{{artifact.cookie::ra}}"

  override suspend fun authenticate(configuration: RaeConfigBuilder.() -> Unit): Token =
    RaeConfigBuilder().apply(configuration).build().let { authenticateWith(it) }

  /**
   * Throws when any scope ends with "@" plus the token kind; with "Access", a scope such as
   * "x@Access" is rejected.
   */
  private fun checkTokenScopes(token: String, scope: Set<String>) {
    if (scope.any { it.endsWith("@$token") }) {
      throw InvalidParameterError("RAE: $token token duration scopes are not supported")
    }
  }

  /**
   * Returns a copy, so the caller's scope set is not changed; a null expiry adds nothing,
   * otherwise its toString form joins the scopes.
   */
  private fun withExpiry(scope: Set<String>, expiryTime: TokenLifetime?): Set<String> =
    scope.toMutableSet().apply {
      expiryTime?.let { add(it.toString()) }
    }

  private suspend fun authenticateWith(configuration: Configuration): Token = withContext(Dispatchers.IO) {
    val audience = configuration.audience
    val baseUrl = configuration.baseUrl.resolve("apic/access_token").toString()

    // Runs before the try, so an InvalidParameterError thrown here reaches the caller without
    // being remapped.
    checkTokenScopes("Access", configuration.scope)
    checkTokenScopes("Refresh", configuration.scope)

    // Set just before the GET so that toToken can date the token from when it was requested.
    var tokenRequestTime = 0L
    try {
      val artifactResponse = artifacts(session) {
        exchangeToken {
          this@artifacts.raCookie { setService(configuration.service) }
          setAudience(audience)
          setScopes(withExpiry(configuration.scope, configuration.expiry))
          setParams(buildJsonObject {
            put("jsid", configuration.service)
            put("jrac", cookieName)
          })
        }
      }

      // A missing audience token, or a body for which fromJson returns null, falls through to the
      // throw below with an empty message.
      artifactResponse.tokenForAudience(audience)?.let { cookieToken ->
        tokenRequestTime = System.currentTimeMillis()
        val response = httpClient.get(baseUrl) {
          contentType(ContentType.Application.Json)
          bearerAuth(cookieToken.accessToken)
        }
        OAuth2TokenResponse.fromJson(response.validateResponse().bodyAsText())?.let {
          it.checkRaeScope(configuration.scope)
          it.toToken(tokenRequestTime)
        }
      } ?: throw InvalidServerResponseError("")
    } catch (exception: Exception) {
      // A 401 means the session needs renewing, a 400 means a bad parameter, and any other status
      // means a server fault; errors from inside the try that are neither Ktor response errors nor
      // serialization errors, including the empty-message one above, pass through unchanged.
      when (exception) {
        is ResponseException -> {
          val status = exception.response.status
          if (status == HttpStatusCode.Unauthorized) {
            throw InvalidSessionError(
              "RAE authentication failed while trying to retrieve access token. Please obtain a new session.",
              exception
            )
          } else if (status != HttpStatusCode.BadRequest) {
            throw InvalidServerResponseError(exception.response.bodyAsText(), exception)
          } else {
            throw InvalidParameterError(exception.response.bodyAsText())
          }
        }

        is SerializationException ->
          throw InvalidServerResponseError("JSON deserialization error", exception)
        else -> throw exception
      }
    }
  }
}
