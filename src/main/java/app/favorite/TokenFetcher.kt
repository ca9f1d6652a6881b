/*
 * Authenticates the session through rae with a fixed environment, service and two scopes, and
 * returns the resulting token. Any exception is reported to CdmDiagnostics and then rethrown, so
 * callers still see the failure.
 */
package app.favorite

import app.analytics.CdmDiagnostics
import one.auth.Session
import one.auth.Token
import one.auth.AuthHosts
import one.auth.rae.rae

@Throws
suspend fun Session.fetchToken(): Token {
    try {
        var authenticator = this.rae().authenticate {
            setEnvironment(AuthHosts.url("https://gateway-api.example"))
            setService("YOUR_SERVICE_ID")
            setScopes(setOf("memberinfo_read_name", "idinfo_read_encrypted_easyid"))
        }
        return authenticator
    }
    catch (e: Exception){
        CdmDiagnostics.e(e)
        throw e
    }
}
