package one.auth

import app.crypto.JsonHolder
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import r10.one.auth.internal.Ed25519KeyPair
import r10.one.auth.internal.ServiceConfigurationDocumentModel
import util.encoding.UrlSafeBase64

// Artifact request types of the sign-in library, written from TokenSpecifications,
// RaeAuthenticatorImpl, ServiceConfig and RefreshableSession.

/** An exchange token asked for one audience, with its scopes and extra parameters. */
@Serializable
data class ExchangeTokenConfiguration(
    val audience: String,
    val scope: Set<String> = emptySet(),
    val params: JsonObject? = null,
)

class ExchangeTokenConfigurationBuilder {
    private var audience: String? = null
    private var scopes: Set<String> = emptySet()
    private var params: JsonObject? = null

    fun setAudience(audience: String) {
        this.audience = audience
    }

    fun setScopes(scopes: Set<String>) {
        this.scopes = scopes
    }

    /** Extra parameters; a value "{{artifact.<id>}}" is replaced by the service with that artifact of the same request. */
    fun setParams(params: JsonObject) {
        this.params = params
    }

    fun build() = ExchangeTokenConfiguration(
        audience = requireNotNull(audience) { "Exchange token audience is mandatory" },
        scope = scopes,
        params = params,
    )
}

/** The RA cookie of a service, an artifact other artifacts of the same request can refer to. */
@Serializable
data class RaCookieConfiguration(val service: String)

class RaCookieConfigurationBuilder {
    private val config = ServiceConfig()

    fun setService(service: String) {
        config.service = service
    }

    fun build(): RaCookieConfiguration = config.toCookieConfiguration()
}

/** Builds an artifact request with [block] and executes it on [session]. */
suspend fun artifacts(session: Session, block: ArtifactBuilder.() -> Unit): ArtifactResponse =
    session.execute(buildArtifacts(block))

/** Adds an exchange token to this request. */
fun ArtifactBuilder.exchangeToken(block: ExchangeTokenConfigurationBuilder.() -> Unit) {
    add(ExchangeTokenConfiguration.serializer(), buildExchangeTokenSpecification(block))
}

/** Adds an RA cookie to this request. */
fun ArtifactBuilder.raCookie(block: RaCookieConfigurationBuilder.() -> Unit) {
    add(RaCookieConfiguration.serializer(), buildRaCookieSpecification(block))
}

/** One entry of "tokens::exchange" in an artifact response: a token with its expiry, or a rejection. */
@Serializable
data class ExchangeToken(
    val token: String? = null,
    val expiration: String? = null,
    @Serializable(with = RejectionSerializer::class)
    val rejection: Rejection? = null,
)

/** Why the service refused a token: the claims the user must register first. */
data class Rejection(val requires: List<Require>?) {
    val requirements: List<Require>?
        get() = requires
}

@Serializable
data class Require(val claims: Set<String>?)

/** Configuration of the issuer's artifact service (CAT), at <issuer>/.well-known/cat-configuration. */
@Serializable
data class CatConfiguration(
    @SerialName("artifact_endpoint") val artifactEndpoint: String,
    /** X25519 public key (URL-safe Base64) that legacy credentials are sealed for. */
    @SerialName("credential_encryption_key") val credentialEncryptionKey: String? = null,
) {
    companion object {
        private const val PATH = "/.well-known/cat-configuration"

        private fun cacheKey(issuer: String) = "cat:$issuer"

        /** The configuration of [issuer] stored by an earlier fetch, or null. */
        fun cached(issuer: String): CatConfiguration? = runCatching {
            TokenStoreProvider.getInstance().getToken(cacheKey(issuer))
                ?.let { JsonHolder.json.decodeFromString(serializer(), it) }
        }.getOrNull()

        suspend fun fetch(issuer: String, httpClient: HttpClient): CatConfiguration {
            val response = app.network.ResponseMapper.map(httpClient.get(issuer.trimEnd('/') + PATH))
            val text = response.bodyAsText()
            val configuration = JsonHolder.json.decodeFromString(serializer(), text)
            TokenStoreProvider.getInstance().putToken(cacheKey(issuer), text)
            return configuration
        }
    }
}

/** A legacy credential sealed for the service. */
data class EncryptedLegacyCredential(val encryptedCredential: String)

/**
 * Seals the old sign-in's credential for the service (its credential key from the CAT configuration),
 * bound to the client id and to the public key of the new session's key pair.
 */
class LegacyCredentialEncryptionService(
    private val serviceConfiguration: OpenIdConfiguration,
    private val clientId: String,
    private val httpClient: HttpClient,
) {
    /** The sealed credential, or null when it is absent or the service publishes no credential key. */
    suspend fun encrypt(legacyCredential: LegacyCredential, keyPair: Ed25519KeyPair): EncryptedLegacyCredential? {
        if (!legacyCredential.isPresent()) return null
        val document = serviceConfiguration as? ServiceConfigurationDocumentModel ?: return null
        val catConfiguration = document.catConfiguration
            ?: document.getIssuer()?.let { CatConfiguration.fetch(it, httpClient) }
            ?: return null
        val key = catConfiguration.credentialEncryptionKey ?: return null
        val payload = buildJsonObject {
            put("user_id", legacyCredential.userId)
            put("token", legacyCredential.token)
            put("client_id", clientId)
            put("cepk", keyPair.publicKey)
        }.toString()
        val sealed = app.crypto.SealedBox(UrlSafeBase64.decode(key)).seal(payload.toByteArray())
        return EncryptedLegacyCredential(UrlSafeBase64.encode(sealed))
    }
}

/**
 * The proof-of-possession header of an artifact request: the session key pair signs the client id,
 * content type, URL and exact body. Format: "PoP <kid>.<signature, URL-safe Base64>".
 */
internal class ProofOfPossession(private val keyPair: Ed25519KeyPair) {
    fun sign(clientId: String, contentType: String, body: String, url: String): String {
        val signature = keyPair.sign(signedText(clientId, contentType, body, url).toByteArray())
        return "PoP ${keyPair.kid()}.${UrlSafeBase64.encode(signature)}"
    }

    companion object {
        fun signedText(clientId: String, contentType: String, body: String, url: String) =
            "$clientId\n$contentType\n$url\n$body"
    }
}
