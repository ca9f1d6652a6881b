package r10.one.auth.internal.openid.authorization

import android.net.Uri

/** The two endpoints of the OpenID service used for the authorization code flow. */
data class AuthorizationServiceConfiguration(
    val authorizationEndpoint: Uri,
    val tokenEndpoint: Uri,
)
