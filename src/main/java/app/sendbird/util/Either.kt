/*
 * Holds exactly one of two values, as a Left or a Right, with nullable accessors for each side.
 */
package app.sendbird.util

sealed class Either<out A, out B> {
	data class Left<out A>(val value: A) : Either<A, Nothing>() {
		override fun toString(): String = "Either.Left(value: $value)"
	}

	data class Right<out B>(val value: B) : Either<Nothing, B>() {
		override fun toString(): String = "Either.Right(value: $value)"
	}

	/**
	 * Both accessors return null for the other side and for a stored null, so the two cases look
	 * the same.
	 */
	val left: A? get() = (this as? Left<A>)?.value
	val right: B? get() = (this as? Right<B>)?.value
}
