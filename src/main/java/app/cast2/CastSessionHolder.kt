/*
 * Keeps one process-wide CastContext, exposes the current cast session, and mirrors session
 * lifecycle into CastStateStore in two ways: by polling the current session in updateSessionState
 * and by listener callbacks. init must run first; until then castContext is null and every other
 * method does nothing or returns null. registerListener removes the listener before adding it, so
 * it is never registered twice, and then syncs from the current session so a session that began
 * before registration is still reflected in the store.
 */
package app.cast2

import android.annotation.SuppressLint
import android.content.Context
import app.error.ErrorReporter
import cast.player.CastHelper
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

object CastSessionHolder {

    @SuppressLint("StaticFieldLeak")
    private var castContext: CastContext? = null
    /**
     * A single instance, so the listener removed in unregisterListener is the same one added in
     * registerListener.
     */
    private val sessionListener = CastSessionListener()

    fun getCurrentCastSession(): CastSession? {
        castContext?.let {
            return it.sessionManager.currentCastSession
        }
        return null
    }

    fun init(applicationContext: Context) {
        castContext = CastHelper.getCastContext(applicationContext)
    }

    fun updateSessionState() {
        castContext?.let {
            it.sessionManager.currentCastSession?.let { castSession ->
                when {
                    castSession.isConnected ->
                        CastStateStore.setSessionState(CastStateStore.SessionState.Connected(castSession))

                    castSession.isConnecting ->
                        CastStateStore.setSessionState(CastStateStore.SessionState.Start(castSession))

                    castSession.isResuming ->
                        CastStateStore.setSessionState(CastStateStore.SessionState.Loading(castSession))

                    castSession.isSuspended ->
                        CastStateStore.setSessionState(CastStateStore.SessionState.Suspended(castSession))

                    castSession.isDisconnecting ->
                        CastStateStore.setSessionState(CastStateStore.SessionState.Disconnect(castSession))

                    castSession.isDisconnected ->
                        CastStateStore.setSessionState(CastStateStore.SessionState.Disconnect(castSession))

                    else -> Unit
                }

            }
        }
    }

    fun unregisterListener() {
        castContext?.let {
            it.sessionManager.removeSessionManagerListener(sessionListener, CastSession::class.java)
        }
    }

    fun registerListener() {
        unregisterListener()
        castContext?.let {
            it.sessionManager.addSessionManagerListener(sessionListener, CastSession::class.java)
        }
        // Runs after adding the listener so the store matches a session already in progress, which
        // would otherwise trigger no callback.
        updateSessionState()
    }

    /**
     * Ended, resume failed and suspended record Disconnect with no session; ending records
     * Disconnecting, start failed records Error with its code, started and resumed record
     * Connected, starting records Start and resuming records Loading. A suspension reported here
     * becomes Disconnect, while updateSessionState records a session found suspended as Suspended.
     */
    class CastSessionListener : SessionManagerListener<CastSession> {
        override fun onSessionEnded(castSession: CastSession, error: Int) {
            // Each callback logs its event with any error code, reason or id through ErrorReporter
            // before updating the store.
            ErrorReporter.log("CastSessionManagerListener onSessionEnded error:$error")
            CastStateStore.setSessionState(CastStateStore.SessionState.Disconnect())
        }

        override fun onSessionEnding(castSession: CastSession) {
            ErrorReporter.log("CastSessionManagerListener onSessionEnding")
            CastStateStore.setSessionState(CastStateStore.SessionState.Disconnecting(castSession))
        }

        override fun onSessionResumeFailed(castSession: CastSession, error: Int) {
            ErrorReporter.log("CastSessionManagerListener onSessionResumeFailed error:$error")
            CastStateStore.setSessionState(CastStateStore.SessionState.Disconnect())
        }

        override fun onSessionResumed(castSession: CastSession, wasSuspended: Boolean) {
            ErrorReporter.log("CastSessionManagerListener onSessionResumed wasSuspended:$wasSuspended")
            CastStateStore.setSessionState(CastStateStore.SessionState.Connected(castSession))
        }

        override fun onSessionResuming(castSession: CastSession, sessionId: String) {
            ErrorReporter.log("CastSessionManagerListener onSessionResuming sessionId:$sessionId")
            CastStateStore.setSessionState(CastStateStore.SessionState.Loading(castSession))
        }

        override fun onSessionStartFailed(castSession: CastSession, error: Int) {
            ErrorReporter.log("CastSessionManagerListener onSessionStartFailed error:$error")
            CastStateStore.setSessionState(CastStateStore.SessionState.Error(castSession, error))
        }

        override fun onSessionStarted(castSession: CastSession, sessionId: String) {
            ErrorReporter.log("CastSessionManagerListener onSessionStarted")
            CastStateStore.setSessionState(CastStateStore.SessionState.Connected(castSession))
        }

        override fun onSessionStarting(castSession: CastSession) {
            ErrorReporter.log("CastSessionManagerListener onSessionStarting")
            CastStateStore.setSessionState(CastStateStore.SessionState.Start(castSession))
        }

        override fun onSessionSuspended(castSession: CastSession, reason: Int) {
            ErrorReporter.log("CastSessionManagerListener onSessionSuspended reason:$reason")
            CastStateStore.setSessionState(CastStateStore.SessionState.Disconnect())
        }
    }
}
