package one.auth.session

/**
 * Sealed, so every subclass lives in this module and package, and a when over it can be
 * exhaustive.
 */
sealed class MediationResult
