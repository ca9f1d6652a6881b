/*
 * Tracks the session key for the current connection and keeps it in the session store, driven by
 * commands that arrive through onEvent. A ConnectedCommand loads the stored key and creates a
 * SessionRefresher, whose callbacks feed back into onSessionRefreshed, onSessionRevoked and
 * onSessionError. Disconnects and revocations cancel that refresher and clear the key and the
 * store. API failures reach handleApiError, which can block the caller in refreshSession until the
 * refresher's future completes. Expired-session commands either revoke the session or start a
 * refresh, and a refresh can start only after a connect.
 */
package session

import request.ApiRequest
import request.isAuthRequired
import request.isRetryable
import app.command.Command
import app.AppContext
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdSessionRevokedException
import app.command.ExpiredSessionCommand
import app.connection.DisconnectReason
import app.event.EventHandler
import java.util.concurrent.Future
import log.Logger
import session.SessionRefresher.RefreshResult
import app.command.connection.LogiEvent as ConnectedCommand
import app.command.connection.ConnectionCommand
import app.command.connection.DisconnectEvent as DisconnectedCommand
import app.command.connection.ErrorEvent as ErrorCommand
import app.command.connection.IdleCommand
import app.command.connection.NoopCommand
import app.command.connection.SessionUpdateCommand
import app.command.connection.TokenRefreshedCommand
import app.sendbird.util.notifyHandlers

internal class SessionManagerImpl(
    private val context: AppContext
) : SessionContract, EventHandler {

    /**
     * Captured once at construction, so this class keeps using the store object it was given at
     * that time.
     */
    private val sessionStore: SessionStore = context.sessionStore

    private var refresher: SessionRefresher? = null
    /**
     * Other classes can read it, but it is changed only here, through handleCommand, clearSession
     * and updateSessionKey.
     */
    override var sessionKey: String? = null
        private set
    override var listener: SessionListener? = null

    /**
     * Clears the in-memory key and the store together, so the two agree after a disconnect or
     * revoke.
     */
    private fun clearSession() {
        sessionKey = null
        sessionStore.clear()
    }

    private fun handleCommand(command: ConnectionCommand) {
        Logger.debug("handleConnectionCommand. command: $command")
        when (command) {
            is ConnectedCommand -> {
                // On each connect the key is reloaded from the store for the connecting user, not
                // carried over from an earlier connection.
                sessionKey = sessionStore.loadSessionKey(command.userId)
                // The previous refresher is cancelled before replacement, so at most one refresher
                // stays live and earlier callbacks stop.
                refresher?.cancel()
                refresher = SessionRefresher(
                    context,
                    command.config,
                    ::onSessionRefreshed,
                    ::onSessionRevoked,
                    ::onSessionError
                )
            }
            is SessionUpdateCommand -> {
                // A user with no session key makes handleCommand return at once, leaving the key
                // and store unchanged.
                updateSessionKey(command.user.sessionKey ?: return, command.user.userId)
            }
            is TokenRefreshedCommand -> {
                updateSessionKey(command.user.sessionKey ?: return, command.user.userId)
            }
            is DisconnectedCommand -> {
                // A disconnect tears down the same state as revokeSession but does not call the
                // listener; the session handlers are notified only for a SESSION_TOKEN_REVOKED
                // reason.
                refresher?.cancel()
                refresher = null
                clearSession()
                when (command.reason) {
                    DisconnectReason.SESSION_TOKEN_REVOKED -> {
                        context.sessionHandlers.notifyHandlers { it.onSessionExpired() }
                    }
                    else -> {}
                }
            }
            is ErrorCommand -> {
                val cause = command.error
                Logger.debug("cause: $cause. isTokenRefresh: ${cause?.c()}")
                // A null error ends handling here; handlers are told only when cause.c() returns
                // true.
                cause ?: return

                if (cause.c()) {
                    context.sessionHandlers.notifyHandlers { it.onSessionError(cause) }
                }
            }
            is IdleCommand -> {
            }
            // Idle and no-op commands leave all session state untouched.
            NoopCommand -> {
            }
        }
    }

    private fun onSessionError(e: SendbirdException) {
        listener?.onSessionError(e)
    }

    private fun onSessionRefreshed(sessionKey: String) {
        // The key is stored before the listener is called, so the listener already sees the new
        // sessionKey; with no userId given, the context user's id is used.
        updateSessionKey(sessionKey)
        listener?.onSessionRefreshed()
    }

    private fun onSessionRevoked() {
        revokeSession()
    }

    override fun isRefreshEnabled(): Boolean = super.isRefreshEnabled()

    /**
     * Returns true whenever refresh is enabled, even if the store holds no user id.
     */
    override fun hasSession(): Boolean {
        return isRefreshEnabled() || sessionStore.storedUserId() != null
    }

    /**
     * Session key expiration handler.
     */
    @Throws(SendbirdException::class)
    fun requestSessionRefresh(exception: SendbirdException, requestTs: Long): Future<RefreshResult>? {
        // The refresher exists only between a ConnectedCommand and a disconnect or revoke, so
        // refreshing outside a connection always throws.
        val sessionRefresher = refresher ?: run {
            val rootCause = SendbirdException("Session refresh requires connection.", 800502)
            Logger.debug("sessionRefresher is null.")
            throw rootCause
        }

        // When b() is false, the given exception is rethrown unchanged and no refresh starts.
        if (!exception.b()) {
            throw exception
        }

        // A null future is allowed; refreshSession treats it as failure and rethrows the original
        // exception.
        return sessionRefresher.startRefresh(exception.a(), requestTs)
    }

    @Throws(SendbirdException::class)
    fun refreshSession(exception: SendbirdException, requestTs: Long) {
        val future = requestSessionRefresh(exception, requestTs)
        Logger.debug("future : $future")
        if (future == null) {
            throw exception
        } else {
            // Blocks the calling thread until the refresh ends; any failure from get, interruption
            // included, is wrapped with code 800502.
            val refreshResult: RefreshResult = try {
                future.get()
            } catch (e: Exception) {
                throw SendbirdException(e, 800502)
            }
            Logger.debug("refresh result : $refreshResult")
            // For example, DECLINED throws "Session refresh had been declined.", and any other
            // non-null result returns normally.
            when (refreshResult) {
                null, RefreshResult.DECLINED -> {
                    val message = if (refreshResult == null) {
                        "Error occurred while refreshing the session."
                    } else {
                        "Session refresh had been declined."
                    }
                    throw SendbirdException(message, 800502)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Uses the same teardown order as a disconnect, then notifies the listener, which a disconnect
     * does not do.
     */
    fun revokeSession() {
        Logger.debug("revokeSessionFromUser")
        refresher?.cancel()
        refresher = null
        clearSession()
        this.listener?.onSessionRevoked()
    }

    fun updateSessionKey(sessionKey: String, userId: String? = null): Boolean {
        // An unchanged key returns false and skips the store write, so saving the current key
        // twice writes it only once.
        if (sessionKey == this.sessionKey) return false
        this.sessionKey = sessionKey
        // Without an explicit user id, fall back to the current user's id
        val targetUserId = userId ?: context.user?.userId
        if (targetUserId != null) {
            sessionStore.save(targetUserId, sessionKey)
        } else {
            // With no user id to save under, the store is cleared while the new key stays in
            // memory.
            sessionStore.clear()
        }
        return true
    }

    override fun onEvent(command: Command, completionHandler: () -> Unit) {
        Logger.debug("onEvent(command: $command)")
        when (command) {
            is ConnectionCommand -> handleCommand(command)
            is ExpiredSessionCommand -> {
                val errorCode = command.errorCode
                // Every exception is only logged, including the one requestSessionRefresh throws
                // when there is no connection, so completionHandler always runs.
                try {
                    // Code 400310 revokes at once; other codes start a refresh only if
                    // SendbirdException.b.a accepts them, and all others are ignored.
                    if (errorCode == 400310) {
                        revokeSession()
                    } else if (SendbirdException.b.a(errorCode)) {
                        val refreshRequestedTs = System.currentTimeMillis()
                        val future = requestSessionRefresh(
                            SendbirdException("The connection will expire soon.", errorCode),
                            refreshRequestedTs
                        )
                        Logger.info("future: $future, blocking: ${command.isBlocking}")
                        // Only blocking commands wait for the refresh to finish before the
                        // completion handler runs.
                        if (command.isBlocking && future != null) {
                            future.get()
                        }
                    }
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
        }
        completionHandler()
    }

    @Throws(SendbirdException::class)
    override fun handleApiError(apiRequest: ApiRequest, e: SendbirdException): Boolean {
        // False means the error was not handled here; a request that needs no auth gets false at
        // once.
        if (!apiRequest.isAuthRequired) return false
        Logger.debug("apiException : $e")
        // Non-retryable requests also get false, with no refresh and no revoke.
        if (apiRequest.isRetryable) {
            if (e.b()) {
                Logger.debug("session expiration error: ${e.a()}")
                // True is returned only after refreshSession completes without throwing.
                refreshSession(e, System.currentTimeMillis())
                Logger.trace("refresh handled")
                return true
            } else {
                // The session is revoked before the throw, so the listener has already been
                // notified when the caller sees the exception.
                if (e.d()) {
                    revokeSession()
                    val revokedException = SendbirdSessionRevokedException("Revoked when trying to refresh from ApiRequest failure.", e)
                    Logger.warning(revokedException.message)
                    throw revokedException
                }
            }
        }
        return false
    }
}
