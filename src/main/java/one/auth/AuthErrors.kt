package one.auth

import io.ktor.client.plugins.ResponseException

// Errors of the sign-in library, written from the places that throw and catch them
// (AuthSessionManager, RefreshableSession, RaeAuthenticatorImpl, LoginHelper).

/** Base of the library's errors; LoginHelper catches them as Exception. */
open class AuthError(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

/** Failures of the network; IOError passes null as the status code. */
open class NetworkError(message: String?, cause: Throwable?, val statusCode: Int?) : AuthError(message, cause)

/** The session can no longer be used: a new session (sign-in) is needed. */
class InvalidSessionError(message: String, cause: Throwable? = null) : AuthError(message, cause)

/** No stored session could be built: the user has to go through mediation (the browser sign-in) again. */
class MediationRequiredError(message: String, cause: Throwable? = null) : AuthError(message, cause)

/** The discovery document of the sign-in service could not be loaded. */
class ServiceDiscoveryError(message: String, cause: Throwable?) : AuthError(message, cause)

/** No browser on the device can show the sign-in page. */
class BrowserNotFoundError : AuthError("No browser found to perform the authorization")

class InvalidServerResponseError(message: String, cause: Throwable? = null) : AuthError(message, cause)

class InvalidParameterError(message: String) : AuthError(message)

/** The device key needs the user to be present (unlocked device). */
class UserPresenceRequiredError(cause: Throwable?) : AuthError("User presence is required", cause)

class GuestLoginError(message: String? = null) : AuthError(message)

class UserCancelledError(message: String? = null) : AuthError(message)

class UnsupportedArtifactTypeError(val artifacts: Set<String>) :
    AuthError("Unsupported artifact types: ${artifacts.joinToString()}")

class TimeoutError(cause: Throwable?) : NetworkError("Request timed out", cause, 408)

class TooManyAttemptsError(cause: Throwable?) : NetworkError("Too many attempts", cause, 429)

class ServerError(statusCode: Int, cause: Throwable?) : NetworkError("Server error $statusCode", cause, statusCode)

/** The service rejected an exchange token until the user registers the listed claims. */
class UserInfoRegistrationRequiredError(val claims: Set<String>) :
    AuthError("User info registration required: ${claims.joinToString()}")

/** An HTTP failure of the prompt-less authorization request. */
class AuthException(message: String?, cause: Throwable?, val statusCode: Int) : AuthError(message, cause) {
    companion object {
        fun fromResponse(e: ResponseException): AuthException =
            AuthException(e.message, e, e.response.status.value)
    }
}

/** Maps a failure of loading the discovery document of [baseUrl]. */
internal object DiscoveryErrors {
    fun mapException(e: Exception, baseUrl: String): Exception = when (e) {
        is AuthError -> e
        is java.io.IOException -> IOError("Failed to load service configuration from $baseUrl", e)
        is ResponseException -> ServerError(e.response.status.value, e)
        else -> ServiceDiscoveryError("Invalid service configuration at $baseUrl", e)
    }
}
