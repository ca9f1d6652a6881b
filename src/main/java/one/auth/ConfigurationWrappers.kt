/*
 * Extension helpers that wrap a ready configuration or a base URL as a ConfigSource.
 */
package one.auth

fun OpenIdConfiguration.wrapConfiguration(): ConfigSource.Wrapped =
    ConfigSource.Wrapped(configuration = this)

fun String.wrapBaseUrl(): ConfigSource.WrappedFromUrl =
    ConfigSource.WrappedFromUrl(baseUrl = this)
