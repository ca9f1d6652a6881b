/*
 * Represents an operation result as either a Success value or a Failure carrying a
 * SendbirdException. The constructors are internal, so only this module can create results.
 */
package app.sendbird.util

import com.sendbird.android.exception.SendbirdException

sealed class Response<out A> {
	data class Success<out A> internal constructor(val value: A): Response<A>() {
		override fun toString(): String = "Response.Success(value: $value)"
	}

	/**
	 * fromFallbackApi defaults to false. The error and exception properties below return this same
	 * e.
	 */
	data class Failure internal constructor(val e: SendbirdException, val fromFallbackApi: Boolean = false): Response<Nothing>() {
		/** The failure under the names other callers use. */
		val error: SendbirdException get() = e
		val exception: SendbirdException get() = e

		override fun toString(): String = "Response.Failure(e: $e, fromFallbackApi: $fromFallbackApi)"
	}
}
