/*
 * Deserializes the discovery document's issuer, endpoints and optional service name, and exposes
 * them through OpenIdConfiguration. It also carries a CAT configuration that is excluded from
 * serialization and attached later.
 */
package r10.one.auth.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import one.auth.CatConfiguration
import one.auth.OpenIdConfiguration

/** The discovery document (/.well-known/openid-configuration) of the sign-in service. */
@Serializable
data class ServiceConfigurationDocumentModel(
    @SerialName("issuer") val issuerUrl: String,
    @SerialName("authorization_endpoint") override val authorizationEndpoint: String,
    @SerialName("token_endpoint") override val tokenEndpoint: String,
    @SerialName("service_name") val serviceName: String? = null,
) : OpenIdConfiguration {
    /** The issuer's artifact (CAT) configuration, set once it was loaded. */
    @Transient
    var catConfiguration: CatConfiguration? = null
        private set

    fun setCatConfiguration(configuration: CatConfiguration) {
        catConfiguration = configuration
    }

    override fun getId(): String = issuerUrl

    /**
     * Falls back to the issuer URL when the document has no service_name; getId always returns the
     * issuer URL.
     */
    override fun getName(): String = serviceName ?: issuerUrl

    override fun getIssuer(): String? = issuerUrl
}
