/*
 * Provides the OpenID configuration that the auth code works from. It can download the discovery
 * document from a server, return a configuration that was already built, or resolve one from a
 * base URL through OpenIdConfiguration. The OpenID variant downloads the document, parses it, and
 * then caches the raw text in the shared TokenStore under the base URL. readCache reads that entry
 * back without a network call.
 */
package one.auth

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ResponseMapper
import app.crypto.decodeFromString
import r10.one.auth.internal.ServiceConfigurationDocumentModel

sealed class ConfigSource {
    abstract suspend fun load(): OpenIdConfiguration

    data class OpenID(
        val baseUrl: String,
        val httpClient: HttpClient
    ) : ConfigSource() {
        override suspend fun load(): OpenIdConfiguration = withContext(Dispatchers.IO) {
            try {
                val url = baseUrl + OPEN_ID_PATH
                val request = HttpRequestBuilder().apply {
                    this.url(url)
                    method = HttpMethod.Get
                }
                val call = HttpStatement(request, httpClient).execute()
                val response = ResponseMapper.map(call)
                val payload = response.bodyAsText()
                // Parsing comes before caching, so a payload that fails to decode throws here and
                // is never stored.
                val document = parseDocument(payload)
                TokenStoreProvider.getInstance().putToken(baseUrl, payload)
                document
            } catch (e: Exception) {
                // Any Exception from the request, parsing or storing leaves as the exception
                // DiscoveryErrors builds for this base URL.
                throw DiscoveryErrors.mapException(e, baseUrl)
            }
        }

        fun readCache(): OpenIdConfiguration? {
            // This call does not suspend and is not moved to IO, and both a missing entry and one
            // that no longer parses come back as null.
            return runCatching {
                TokenStoreProvider.getInstance().getToken(baseUrl)?.let(::parseDocument)
            }.getOrNull()
        }

        private fun parseDocument(raw: String): ServiceConfigurationDocumentModel {
            return ServiceConfigurationDocumentModel.Companion.serializer().decodeFromString(
                raw
            )
        }

        companion object {
            private const val OPEN_ID_PATH = "/.well-known/openid-configuration"
        }
    }

    data class Wrapped(
        private val configuration: OpenIdConfiguration
    ) : ConfigSource() {
        override suspend fun load(): OpenIdConfiguration = configuration
    }

    data class WrappedFromUrl(
        private val baseUrl: String
    ) : ConfigSource() {
        override suspend fun load(): OpenIdConfiguration = OpenIdConfiguration.getConfiguration(baseUrl)
    }
}
