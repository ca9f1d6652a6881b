/*
 * Keeps one browser authorization in a process-wide pending slot, which the start intent fills.
 * onResume either launches the browser, delivers a redirect that arrived through onNewIntent, or
 * treats a return without one as a cancellation. Delivery consumes the slot and sends a response
 * or error intent through the caller's pending intents; the running flag is raised at launch and
 * cleared when the activity finishes.
 */
package r10.one.auth.internal.openid.authorization

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one browser authorization: opens the browser with the authorization URL, then receives the
 * redirect (from RedirectUriReceiverActivity) and sends the response, or the error, to the completion
 * intents. Leaving without a redirect is a cancellation. The pending authorization is also kept in
 * the companion, so the redirect finds it even when this activity was recreated.
 */
class AuthorizationManagementActivity : Activity() {

    private class Pending(
        val request: AuthorizationRequest,
        val authIntent: Intent?,
        val completeIntent: PendingIntent?,
        val cancelIntent: PendingIntent?,
    )

    /**
     * Saved in the instance state so a recreated activity resumed without a redirect reports
     * cancellation instead of launching the browser again.
     */
    private var authorizationStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authorizationStarted = savedInstanceState?.getBoolean(KEY_STARTED, false) ?: false
        // Redirect intents carry no request extra, so this leaves an already pending authorization
        // in place.
        extractPending(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The redirect reaches the existing instance here because of CLEAR_TOP and SINGLE_TOP;
        // replacing the intent lets onResume read its data.
        setIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_STARTED, authorizationStarted)
    }

    override fun onResume() {
        super.onResume()
        val responseUri = intent?.data
        if (responseUri != null) {
            handleAuthorizationComplete(responseUri)
            finishAuthorization()
            return
        }
        // Reached on the first resume. If the browser fails to open, execution falls through to
        // cancellation, and finishAuthorization clears the running flag set just before.
        if (!authorizationStarted) {
            val authIntent = pending.get()?.authIntent
            if (authIntent != null) {
                running.set(true)
                try {
                    startActivity(authIntent)
                    authorizationStarted = true
                    return
                } catch (e: Exception) {
                    Log.w(TAG, "Could not open the browser", e)
                }
            }
        }
        // Back in front without a redirect: the user left the browser
        handleAuthorizationCanceled()
        finishAuthorization()
    }

    private fun extractPending(intent: Intent?) {
        val json = intent?.getStringExtra(KEY_REQUEST) ?: return
        val request = AuthorizationRequest.fromJson(org.json.JSONObject(json))
        @Suppress("DEPRECATION")
        pending.set(
            Pending(
                request,
                intent.getParcelableExtra(KEY_AUTH_INTENT),
                intent.getParcelableExtra(KEY_COMPLETE_INTENT),
                intent.getParcelableExtra(KEY_CANCEL_INTENT),
            ),
        )
    }

    private fun handleAuthorizationComplete(responseUri: Uri) {
        // Taking and clearing the slot atomically means each authorization reports only once; a
        // later redirect or cancel finds null and sends nothing.
        val current = pending.getAndSet(null) ?: return
        val resultIntent = if (responseUri.queryParameterNames.contains("error")) {
            AuthorizationException.fromResponse(responseUri).toIntent()
        } else {
            val response = AuthorizationResponse.Builder(current.request).setUri(responseUri).build()
            val request = current.request
            // A mismatch is a response state where the request had none, or any state that differs
            // from the request's; both null passes.
            if ((request.state == null && response.state != null) ||
                (request.state != null && request.state != response.state)
            ) {
                // Yields the general exception with code 10.
                AuthorizationException.Type.STATE_MISMATCH.toException().toIntent()
            } else {
                response.toIntent().apply { data = responseUri }
            }
        }
        // Any result carrying the exception extra, including an OAuth error from the redirect,
        // goes to the cancel intent; only a matched response goes to the completion intent.
        val target = if (resultIntent.hasExtra(AuthorizationException.EXTRA_EXCEPTION)) current.cancelIntent else current.completeIntent
        try {
            target?.send(this, 0, resultIntent)
        } catch (e: PendingIntent.CanceledException) {
            Log.e(TAG, "Failed to send the authorization result", e)
        }
    }

    private fun handleAuthorizationCanceled() {
        val current = pending.getAndSet(null) ?: return
        // Code 1 of the general errors, sent only if an authorization was still pending.
        val cancelIntent = AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.exception.toIntent()
        try {
            current.cancelIntent?.send(this, 0, cancelIntent)
        } catch (e: PendingIntent.CanceledException) {
            Log.e(TAG, "Failed to send the cancel intent", e)
        }
    }

    private fun finishAuthorization() {
        running.set(false)
        finish()
    }

    companion object {
        private const val TAG = "r10.auth.authz"
        private const val KEY_STARTED = "authStarted"
        private const val KEY_REQUEST = "authRequest"
        private const val KEY_AUTH_INTENT = "authIntent"
        private const val KEY_COMPLETE_INTENT = "completeIntent"
        private const val KEY_CANCEL_INTENT = "cancelIntent"

        /**
         * Companion state outlives activity instances, so every instance in the process shares it.
         */
        private val running = AtomicBoolean(false)
        private val pending = AtomicReference<Pending?>(null)

        /** True while a browser authorization started here waits for its redirect. */
        fun isOMNIAuthRunning(): Boolean = running.get()

        /**
         * The request travels as JSON text and is rebuilt by extractPending; NEW_TASK lets a
         * non-activity context start it.
         */
        fun createStartIntent(
            context: Context,
            request: AuthorizationRequest,
            authIntent: Intent,
            completeIntent: PendingIntent,
            cancelIntent: PendingIntent,
        ): Intent = Intent(context, AuthorizationManagementActivity::class.java)
            .putExtra(KEY_REQUEST, request.toJson().toString())
            .putExtra(KEY_AUTH_INTENT, authIntent)
            .putExtra(KEY_COMPLETE_INTENT, completeIntent)
            .putExtra(KEY_CANCEL_INTENT, cancelIntent)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        /** The intent that hands the browser's redirect [responseUri] to the waiting authorization. */
        fun createResponseHandlingIntent(context: Context, responseUri: Uri?): Intent =
            Intent(context, AuthorizationManagementActivity::class.java)
                .setData(responseUri)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
