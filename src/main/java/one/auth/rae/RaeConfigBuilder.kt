/*
 * Gathers RAE settings through setters and turns them into a Configuration in build().
 * Environment, service and scopes must be set, or build() fails. The environment string is parsed
 * as the base URL. The audience falls back to a catalogue id when baseUrl is null.
 */
package one.auth.rae

import api2.ApiCatalogue
import app.crypto.parseUri

/**
 * Collects RAE settings and builds an [AuthConfiguration].
 * Environment, service and scopes are mandatory.
 */
class RaeConfigBuilder {
    private var environment: String? = null
    private var service: String? = null
    private var scopes: Set<String>? = null
    private var tokenLifetime: TokenLifetime? = null
    private var baseUrl: String? = null

    /**
     * requireNotNull throws IllegalArgumentException with the given message for the first unset
     * mandatory field.
     */
    internal fun build(): Configuration {
        val environment = requireNotNull(this.environment) {
            "Invalid RAE configuration: either env or baseUrl must be specified"
        }
        val service = requireNotNull(this.service) {
            "Invalid RAE configuration: service setting is mandatory"
        }
        val scopes = requireNotNull(this.scopes) {
            "Invalid RAE configuration: scope setting is mandatory"
        }
        // expiry may stay null; audience uses the companion's catalogue id whenever baseUrl is
        // null.
        return Configuration(
            baseUrl = environment.parseUri(),
            service = service,
            scope = scopes,
            expiry = tokenLifetime,
            audience = baseUrl ?: defaultEnvironment
        )
    }

    fun setEnvironment(environment: String?) {
        this.environment = environment
    }

    fun setScopes(scopes: Set<String>?) {
        this.scopes = scopes
    }

    fun setService(service: String?) {
        this.service = service
    }

    private companion object {
        @Deprecated("")
        private val defaultEnvironment = ApiCatalogue.getCatalogueId()
    }
}
