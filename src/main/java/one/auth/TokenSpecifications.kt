/*
 * Builds specifications for exchange tokens and the RA cookie. It reads an exchange token back
 * from a response by matching its audience to the order of the request's exchange specifications.
 */
package one.auth

import app.crypto.catchingNotFound
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import r10.one.auth.internal.TokenResponseModel

/**
 * Creates an [ArtifactBuilder] and applies [block] to it.
 */
fun buildArtifacts(block: ArtifactBuilder.() -> Unit) = ArtifactBuilder().apply(block)


fun buildExchangeTokenSpecification(configuration: ExchangeTokenConfigurationBuilder.() -> Unit) =
    exchangeTokenSpecification(ExchangeTokenConfigurationBuilder().apply(configuration).build())

/**
 * allowSiblings lets several exchange tokens share one identifier as an array.
 */
fun exchangeTokenSpecification(configuration: ExchangeTokenConfiguration) =
    ArtifactSpecification(
        identifier = "tokens::exchange",
        configuration = configuration,
        serializer = ExchangeTokenConfiguration.serializer(),
        allowSiblings = true
    )

fun ArtifactResponse.tokenForAudience(audience: String) =
    artifacts.catchingNotFound {
        val array = this@tokenForAudience.artifacts["tokens::exchange"] as JsonArray
        // indexOf gives the first match, so a repeated audience resolves to its first position,
        // and an unknown audience throws.
        val index = this@tokenForAudience.artifactRequest.audiences().indexOf(audience).takeIf { it >= 0 }
            ?: throw NoSuchElementException("Invalid Audience")
        // The response array is read at that same index, so a short array or a non-object entry
        // counts as a missing token.
        array.getOrNull(index)?.jsonObject?.let { decodeFromJsonElement(TokenResponseModel.serializer(), it) }
            ?.toToken() ?: throw NoSuchElementException("Exchange token is missing")
    }

internal fun ArtifactBuilder.audiences() = this.arrayValues["tokens::exchange"]?.map {
    // Configurations without an audience field stay as null, which keeps positions aligned with
    // the array.
    it.jsonObject["audience"]?.jsonPrimitive?.content
} ?: emptyList()

internal fun TokenResponseModel.toToken() =
    Token(token, expiresAt.time)

/**
 * Siblings are not allowed, so a second RA cookie specification replaces the first.
 */
fun buildRaCookieSpecification(configuration: RaCookieConfigurationBuilder.() -> Unit) =
    ArtifactSpecification(
        identifier = "cookie::ra",
        configuration = RaCookieConfigurationBuilder().apply(configuration).build(),
        serializer = RaCookieConfiguration.serializer()
    )
