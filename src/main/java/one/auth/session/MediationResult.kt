package one.auth.session

/**
 * Sealed, so every subclass lives in this module and package, and a when over it can be
 * exhaustive.
 */
sealed class MediationResult

/** The mediation failed with [error]. */
class MediationError(val error: Throwable) : MediationResult()

/** The mediation produced [session], to be completed by AuthSessionLauncher.completeSession. */
class MediationSuccess(val session: one.auth.PendingSession) : MediationResult()
