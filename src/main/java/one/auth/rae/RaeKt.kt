package one.auth.rae

import one.auth.Session
import one.auth.InvalidParameterError
import r10.one.auth.internal.oauth2.OAuth2TokenResponse

/** Wraps this session into a RAE authenticator. */
fun Session.rae(): RaeAuthenticator = RaeAuthenticatorImpl(this)

/** Validates the requested scopes against this token response under the "RAE" name. */
@Throws(InvalidParameterError::class)
internal fun OAuth2TokenResponse.checkRaeScope(requestedScope: Set<String>) {
    // Reports failures under the name "RAE" and throws InvalidParameterError when the requested
    // scopes do not pass.
    validateScope("RAE", requestedScope)
}
