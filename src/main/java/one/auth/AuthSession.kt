/*
 * Provides builder-block entry points that create a session launcher or launch a session, plus
 * helpers for the request's max age and a claims signature.
 */
package one.auth

import android.app.PendingIntent
import android.content.Context
import androidx.fragment.app.FragmentActivity
import claims.Claim
import app.crypto.HmacSha512
import util.encoding.UrlSafeBase64
import java.security.Key
import java.util.concurrent.TimeUnit
import r10.one.auth.idtoken.IDToken

/**
 * Use this method to create an [AuthSessionLauncher].
 */
fun createAuthSession(
    context: Context,
    block: AuthSessionBuilder.() -> Unit
): AuthSessionLauncher = AuthSessionBuilder().apply(block).build(context)

/**
 * Calls [AuthSessionLauncher.launch] with the options configured by [block].
 */
@Throws(PendingIntent.CanceledException::class, BrowserNotFoundError::class, InvalidServerResponseError::class)
suspend fun AuthSessionLauncher.launchAuthSession(
    sessionRequest: SessionRequest,
    activity: FragmentActivity,
    block: AuthOptionsBuilder.() -> Unit
) {
    this.launch(
        sessionRequest,
        activity,
        AuthOptionsBuilder().apply(block).build()
    )
}

/**
 * Fixed at 365 days, that is 31536000 seconds, whatever activity is passed.
 */
fun maxAgeSeconds(activity: FragmentActivity): Long =
    TimeUnit.DAYS.toSeconds(365)

internal fun IDToken.signClaims(
    claims: Set<Claim>,
    metadataKey: Key
): String =
    claims.joinToString(",") {
        "$it:${this.claims[it.toString()] as? String}"
    }.let {
        // Each claim becomes "name:value", and an absent or non-string value is written as null,
        // e.g. "[sub:abc,email:null]". That text is signed with HMAC-SHA512 under metadataKey and
        // then URL-safe Base64 encoded.
        UrlSafeBase64.encode(HmacSha512(metadataKey).computeHmac("[$it]".toByteArray()))
    }
