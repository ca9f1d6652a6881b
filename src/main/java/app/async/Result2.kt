package app.async

sealed class Result2<out T> {
    data class Success<out T>(
        val value: T
    ) : Result2<T>()

    /**
     * Typed as Result2<Nothing>, so covariance lets it stand for any Result2<T>.
     */
    data class Failure(
        val error: Throwable
    ) : Result2<Nothing>()
}
