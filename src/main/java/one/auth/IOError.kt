/*
 * A NetworkError built from a message and cause, with null as its third argument.
 */
package one.auth

class IOError internal constructor(
    message: String,
    cause: Throwable?
) : NetworkError(message, cause, null)
