package app.async

sealed class Outcome<out T> {
    data class Success<out T>(
        val value: T
    ) : Outcome<T>()

    /**
     * Typed as Outcome<Nothing>, so covariance lets it stand for any Outcome<T>.
     */
    data class Failure(
        val error: Throwable
    ) : Outcome<Nothing>()
}
