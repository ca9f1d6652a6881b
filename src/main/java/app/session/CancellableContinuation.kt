/*
 * Adds resume-by-value and resume-by-exception attempts to a Deferred, each reporting whether it
 * took effect.
 */
package app.session

public interface CancellableContinuation<T> : Deferred<T> {

    public fun tryResume(value: T): Boolean

    public fun tryResumeWithException(exception: Throwable): Boolean

}
