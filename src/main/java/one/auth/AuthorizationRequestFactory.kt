/*
 * Turns a session request and auth options into an OpenID authorization request, putting standard
 * and r10-prefixed values into its additional parameters. It then sends the result back through a
 * completion PendingIntent. createAuthorizationRequest may first encrypt a legacy credential with
 * the given key pair, which is why it suspends.
 */
package one.auth

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import java.util.Locale
import r10.one.auth.internal.Ed25519KeyPair
import r10.one.auth.internal.openid.authorization.AuthorizationRequest
import r10.one.auth.internal.openid.authorization.AuthorizationServiceConfiguration

/**
 * Implements a factory of OpenID authorization request objects.
 *
 * @constructor Create empty Authorization request factory.
 */
class AuthorizationRequestFactory {
    private suspend fun addCredentialParameters(
        legacyCredential: LegacyCredential,
        additionalParameters: MutableMap<String, String>,
        legacyCredentialEncryptionService: LegacyCredentialEncryptionService,
        ed25519KeyPair: Ed25519KeyPair
    ) {
        val encrypted =
            legacyCredentialEncryptionService.encrypt(legacyCredential, ed25519KeyPair)
        // When encryption yields null, neither credential parameter is added and the request goes
        // on without them.
        encrypted?.let { enc ->
            additionalParameters.apply {
                put("r10_credential", enc.encryptedCredential)
                // Both values are added together, so the request never carries one without the
                // other.
                put("r10_cepk", ed25519KeyPair.publicKey)
            }
        }
    }

    suspend fun createAuthorizationRequest(
        clientId: String,
        serviceConfiguration: OpenIdConfiguration,
        request: SessionRequest,
        activity: FragmentActivity,
        options: AuthOptions,
        legacyCredentialEncryptionService: LegacyCredentialEncryptionService,
        ed25519KeyPair: Ed25519KeyPair,
    ): AuthorizationRequest {
        // Shadows the parameter, so from here on serviceConfiguration means the endpoint pair, not
        // the discovery document.
        val serviceConfiguration = AuthorizationServiceConfiguration(
            Uri.parse(serviceConfiguration.authorizationEndpoint),
            Uri.parse(serviceConfiguration.tokenEndpoint),
        )
        val additionalParameters = mutableMapOf(
            "max_age" to maxAgeSeconds(activity).toString(),
        )
        request.idToken?.let {
            additionalParameters["id_token_hint"] = it.raw
        }
        request.federatedIdToken?.let {
            additionalParameters["r10_federated_id_token"] = it.raw
        }
        request.requiredClaims?.let {
            // Claims are joined with spaces, e.g. [a, b] becomes "a b".
            additionalParameters["r10_required_claims"] =
                it.joinToString(" ")
        }
        options.preferredAuthentication?.let {
            additionalParameters["r10_preferred_authentication"] = it
        }
        // Always set, from the device default locale as a language tag such as en-US.
        additionalParameters["ui_locales"] = Locale.getDefault().toLanguageTag()
        request.legacyCredential?.let {
            addCredentialParameters(
                it,
                additionalParameters,
                legacyCredentialEncryptionService,
                ed25519KeyPair
            )
        }
        val builder = AuthorizationRequest.Builder(
            serviceConfiguration,
            clientId,
            "code",
            Uri.parse("${activity.packageName}://localhost/oauth-callback"),
        )
            .setState(request.state)
            .setAdditionalParameters(additionalParameters)
            .setPrompt(options.prompt)
            .setDisplay(options.display)
        // Scope is left unset when no scopes are given, rather than sent empty.
        if (options.scopes.isNotEmpty()) {
            builder.setScope(
                options
                    .scopes.joinToString(
                        separator = " ",
                    ),
            )
        }
        request.nonce?.let { builder.setNonce(it) }
        return builder.build()
    }

    @Throws(PendingIntent.CanceledException::class)
    fun sendCompletion(
        sdkCompletionPendingIntent: PendingIntent,
        activity: Context,
        responseData: Intent
    ) {
        // Sends with request code 0 and responseData as the fill-in intent, and throws
        // CanceledException if the PendingIntent can no longer be sent.
        sdkCompletionPendingIntent.send(
            activity,
            0,
            responseData
        )
    }
}
