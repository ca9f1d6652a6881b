package r10.one.auth.internal

import app.crypto.DateSerializer
import app.crypto.JsonHolder
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import one.auth.ArtifactBuilder
import one.auth.ArtifactResponse
import one.auth.ArtifactSpecification
import one.auth.Token
import one.auth.buildArtifacts

/** A token artifact as the artifact endpoint returns it: {"token": ..., "expiration": "...Z"}. */
@Serializable
data class TokenResponseModel(
    val token: String,
    @SerialName("expiration")
    @Serializable(with = DateSerializer::class)
    val expiresAt: Date,
)

/**
 * The one request allowed to ask for "token::refresh": RefreshableSession.refresh sends it to renew
 * the session's refresh token.
 */
val refreshTokenRequest: ArtifactBuilder = buildArtifacts {
    add(JsonObject.serializer(), ArtifactSpecification("token::refresh", JsonObject(emptyMap())))
}

/** The renewed refresh token of a refresh response, or null when the response holds none. */
fun extractRefreshToken(response: ArtifactResponse): Token? {
    val element = response.artifacts["token::refresh"] ?: return null
    val model = runCatching {
        JsonHolder.json.decodeFromJsonElement(TokenResponseModel.serializer(), element.jsonObject)
    }.getOrNull() ?: return null
    return Token(model.token, model.expiresAt.time)
}
