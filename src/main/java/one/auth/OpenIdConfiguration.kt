/*
 * Describes a provider's configuration, and its companion resolves one for a base URL.
 * getConfiguration first tries the cached discovery document together with a cached
 * CatConfiguration for that document's issuer. When both exist, it returns the cached document at
 * once and starts a background fetch. Otherwise it fetches both over the network and returns the
 * result.
 */
package one.auth

import app.async.AppCoroutineScope
import io.ktor.client.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import r10.one.auth.internal.ServiceConfigurationDocumentModel

interface OpenIdConfiguration {
    fun getId(): String

    fun getName(): String

    fun getIssuer(): String?

    /** URL of the authorization page the browser opens. */
    val authorizationEndpoint: String

    /** URL where an authorization code is exchanged for tokens. */
    val tokenEndpoint: String

    companion object {
        /**
         * Uses the default client that AuthSessionBuilder provides.
         */
        suspend fun getConfiguration(baseUrl: String): OpenIdConfiguration =
            getConfiguration(baseUrl, AuthSessionBuilder.defaultHttpClient())

        suspend fun getConfiguration(baseUrl: String, httpClient: HttpClient): OpenIdConfiguration =
            withContext(Dispatchers.IO) {
                val source = ConfigSource.OpenID(
                    baseUrl = baseUrl,
                    httpClient = httpClient
                )
                // readCache does not touch the network, and a missing or unparsable entry gives
                // null, which sends the call to fetchConfiguration.
                val document = source.readCache()
                val issuer = document?.getIssuer()
                val config = issuer?.let { CatConfiguration.Companion.cached(it) }
                // A usable cached document is returned at once and refreshed in the background.
                if (document != null && config != null && document is ServiceConfigurationDocumentModel) {
                    document.setCatConfiguration(config)
                    prefetchConfiguration(baseUrl, httpClient)
                    document
                } else {
                    fetchConfiguration(baseUrl, httpClient)
                }
            }

        private suspend fun fetchConfiguration(
            baseUrl: String,
            httpClient: HttpClient
        ): OpenIdConfiguration {
            val source = ConfigSource.OpenID(
                baseUrl = baseUrl,
                httpClient = httpClient
            )
            val document = source.load()
            // The document's issuer keys this second request, so the discovery document must be
            // loaded first.
            val configuration = CatConfiguration.Companion.fetch(
                document.getIssuer()!!,
                httpClient
            )
            if (document is ServiceConfigurationDocumentModel) {
                document.setCatConfiguration(configuration)
            }
            return document
        }

        private suspend fun prefetchConfiguration(baseUrl: String, httpClient: HttpClient) {
            // The launch returns immediately, and runCatching drops any failure in the refresh,
            // while a successful load has already rewritten the cached document.
            AppCoroutineScope.launch {
                runCatching { fetchConfiguration(baseUrl, httpClient) }
            }
        }
    }
}
