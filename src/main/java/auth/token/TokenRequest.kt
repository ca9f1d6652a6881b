package auth.token

import r10.one.auth.internal.openid.authorization.AuthorizationServiceConfiguration

/**
 * The request sent to the token endpoint (form parameters) after an authorization: the code grant,
 * or a refresh. [parameters] is mutable: TokenRequester adds the client id to it.
 */
class TokenRequest(
    val configuration: AuthorizationServiceConfiguration,
    val clientId: String,
    val parameters: MutableMap<String, String>,
) {
    companion object {
        /** The authorization-code grant of [code], sent with the same redirect URI as the authorization. */
        fun authorizationCode(
            configuration: AuthorizationServiceConfiguration,
            clientId: String,
            code: String,
            redirectUri: String,
            extra: Map<String, String> = emptyMap(),
        ) = TokenRequest(
            configuration,
            clientId,
            linkedMapOf(
                "grant_type" to "authorization_code",
                "code" to code,
                "redirect_uri" to redirectUri,
            ).apply { putAll(extra) },
        )
    }
}
