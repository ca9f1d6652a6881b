package one.auth

import android.app.PendingIntent
import androidx.fragment.app.FragmentActivity

interface AuthSessionLauncher {
    val clientId: String

    val securityPolicy: SecurityPolicy

    val coroutineScope: kotlinx.coroutines.CoroutineScope

    /** The discovery document; throws ServiceDiscoveryError until it has been loaded. */
    val serviceConfiguration: OpenIdConfiguration

    /**
     * Create a session artifact.
     *
     * @param sessionRequest Information used to construct the session
     * request.
     * @return The session.
     * @throws ServiceDiscoveryError is thrown on errors.
     */
    @Throws(ServiceDiscoveryError::class)
    suspend fun startSession(
        sessionRequest: SessionRequest,
    ): Session

    /**
     * Launch a session for the given request.
     *
     * @param sessionRequest Information used to construct the session
     * request.
     * @param activity The activity from which the session is launched.
     * @param authOptions Options for the authorization request.
     * @throws BrowserNotFoundError, InvalidServerResponseError or
     *     PendingIntent.CanceledException on errors.
     */
    @Throws(PendingIntent.CanceledException::class, BrowserNotFoundError::class, InvalidServerResponseError::class)
    suspend fun launch(
        sessionRequest: SessionRequest,
        activity: FragmentActivity,
        authOptions: AuthOptions
    )

    /**
     * Complete a pending session.
     *
     * @param pendingSession The reference to the pending session to be completed.
     * @return The session.
     */
    @Throws(ServiceDiscoveryError::class, UserPresenceRequiredError::class)
    suspend fun completeSession(pendingSession: PendingSession): Session
}
