/*
 * Holds a service name, which must be set before toCookieConfiguration wraps it.
 */
package one.auth

class ServiceConfig {
    lateinit var service: String

    internal fun toCookieConfiguration(): RaCookieConfiguration {
        return RaCookieConfiguration(service)
    }
}
