package r10.one.auth.internal.oauth2

import app.crypto.JsonHolder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import one.auth.InvalidParameterError
import one.auth.Token

/**
 * Represents a token response from an OAuth 2.0 server.
 */
public data class OAuth2TokenResponse(
  val accessToken: String,
  val expiresIn: Long,
  val scope: String,
) {
  companion object {
    /**
     * Creates the token response from JSON.
     */
    fun fromJson(json: String): OAuth2TokenResponse =
      JsonHolder.json.decodeFromString(JsonSuccessModel.serializer(), json).toTokenResponse()
  }

  /**
   * Converts this response into a [Token].
   */
  fun toToken(issueTimeMs: Long): Token {
    // expiresIn is in seconds and the times are in milliseconds, e.g. issueTimeMs 1_000_000 and
    // expiresIn 3600 give an expiry of 4_600_000.
    return Token(accessToken, issueTimeMs + expiresIn * 1000, issueTimeMs)
  }

  /**
   * Validates the scopes that this token response has, compared with scopes required for
   * a service.
   *
   * @param audienceDescription Description of the audience that a token will be used for
   * @param requiredScope Scopes that will be used by the token
   *
   * @throws InvalidParameterError if this token does not have required scopes - the token
   * should be discarded.
   */
  fun validateScope(audienceDescription: String, requiredScope: Set<String>) {
    // Scopes are split on commas. A missing scope decodes as "", which yields the set {""}, so any
    // non-empty required scope then fails.
    val actualScope = (scope).split(",").toSet()
    if (!actualScope.containsAll(requiredScope)) {
      // Only the absent scopes are reported, e.g. required {a, b} with scope "a" reports "b".
      val missingScopes = requiredScope - actualScope
      throw InvalidParameterError("Invalid scope requested for $audienceDescription: ${missingScopes.joinToString(", ")}")
    }
  }

  @Suppress("SpellCheckingInspection")
  @Serializable
  private data class JsonSuccessModel(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("expires_in")
    val expiresIn: Long,
    val scope: String = "",
  ) {
    fun toTokenResponse() = OAuth2TokenResponse(accessToken, expiresIn, scope)
  }

  @Serializable
  private data class JsonErrorModel(
    val error: String,
    @SerialName("error_description")
    val errorDescription: String? = null,
  )
}
