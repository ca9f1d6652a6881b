/*
 * Wraps a subclass's call() so that its outcome is always delivered to onResult through dispatch.
 * Non-Sendbird exceptions are wrapped into a SendbirdException first.
 */
package app.sendbird.util

import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.Callable

abstract class ResultCallable<T> : Callable<T> {
	// Runs call() and hands its result or error to onResult through dispatch.
	private val callable: Callable<T> = Callable {
		var result: T? = null
		var error: SendbirdException? = null
		try {
			result = this.call()
		} catch (e: SendbirdException) {
			error = e
		} catch (e: Exception) {
			error = SendbirdException(e, 800220)
		}

		// onResult runs through dispatch, not inline. The wrapper returns null after an error, so
		// failures reach callers only through onResult. Running call() directly instead of
		// getCallable() skips onResult.
		dispatch {
			onResult(result, error)
		}

		result
	}

	abstract fun onResult(result: T?, e: SendbirdException?)

	fun getCallable(): Callable<T> {
		return callable
	}
}
