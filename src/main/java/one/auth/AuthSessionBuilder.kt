package one.auth

import android.content.Context
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp

/**
 * Builds the [AuthSessionLauncher] of one client id (see createAuthSession). Written from its
 * callers: LoginHelper.initialize and the library's default HTTP client users.
 */
class AuthSessionBuilder {
    private var clientId: String? = null
    private var baseUrl: String? = null
    private var securityPolicy: SecurityPolicy = SecurityPolicyBuilder().build()
    private var storedSessionRefreshTtlPercentage: Double = DEFAULT_REFRESH_TTL_PERCENTAGE
    private var httpClient: HttpClient? = null

    fun setClientId(clientId: String) {
        this.clientId = clientId
    }

    /** Base URL of the sign-in service; its discovery document is at /.well-known/openid-configuration. */
    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun securityPolicy(block: SecurityPolicyBuilder.() -> Unit) {
        securityPolicy = SecurityPolicyBuilder().apply(block).build()
    }

    /** A stored session is refreshed at start when less than this share of its lifetime is left. */
    fun setStoredSessionRefreshTtlPercentage(percentage: Double) {
        storedSessionRefreshTtlPercentage = percentage
    }

    fun setHttpClient(httpClient: HttpClient) {
        this.httpClient = httpClient
    }

    fun build(context: Context): AuthSessionLauncher {
        val clientId = requireNotNull(clientId) { "Invalid configuration: client id is mandatory" }
        val baseUrl = requireNotNull(baseUrl) { "Invalid configuration: base url is mandatory" }
        val client = httpClient ?: defaultHttpClient()
        // The library's store of discovery documents and artifact configurations (TokenStore)
        TokenStoreProvider.getInstance().attach(context)
        return AuthSessionManager(
            context = context.applicationContext,
            clientId = clientId,
            storedSessionRefreshTtlPercentage = storedSessionRefreshTtlPercentage,
            // Discovery document and the issuer's artifact (CAT) configuration, cached by OpenIdConfiguration
            serviceConfigurationProvider = baseUrl.wrapBaseUrl(),
            securityPolicy = securityPolicy,
            httpClient = client,
        )
    }

    companion object {
        const val DEFAULT_REFRESH_TTL_PERCENTAGE = 50.0

        /**
         * Responses are checked by the callers (ResponseMapper, ensureSuccess, validateResponse), and
         * redirects are not followed: the prompt-less authorization reads the 302 Location itself.
         */
        fun defaultHttpClient(): HttpClient = HttpClient(OkHttp) {
            expectSuccess = false
            followRedirects = false
        }
    }
}

/** Where sessions are kept: in memory only, or encrypted on disk under a key alias. */
data class SecurityPolicy(
    private val inMemory: Boolean,
    private val keyAlias: String,
    private val legacyKeyAlias: String?,
) {
    fun isInMemory(): Boolean = inMemory

    fun keyAlias(): String = keyAlias

    fun legacyKeyAlias(): String? = legacyKeyAlias
}

class SecurityPolicyBuilder {
    private var inMemory = true
    private var keyAlias = "r10.one.auth.session"
    private var legacyKeyAlias: String? = null

    /** Sessions survive a restart: they are stored encrypted on disk. */
    fun persistSessions() {
        inMemory = false
    }

    fun setKeyAlias(alias: String, legacyAlias: String? = null) {
        keyAlias = alias
        legacyKeyAlias = legacyAlias
    }

    fun build() = SecurityPolicy(inMemory, keyAlias, legacyKeyAlias)
}

/**
 * Hosts of the sign-in service are settings: the system property "auth.url.<host>" replaces the
 * original base URL at run time (tests point it at the stand-in server on 127.0.0.1).
 */
object AuthHosts {
    fun url(original: String): String {
        val host = android.net.Uri.parse(original).host ?: return original
        return System.getProperty("auth.url.$host")?.takeIf { it.isNotEmpty() } ?: original
    }
}
