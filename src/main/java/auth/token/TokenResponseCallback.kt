/*
 * Receives a token request's outcome: a response, or the failure's exception.
 */
package auth.token

import r10.one.auth.internal.openid.authorization.AuthorizationException

interface TokenResponseCallback {
   fun complete(response: TokenResponse?, cause: AuthorizationException?)
}
