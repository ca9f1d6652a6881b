/*
 * Unchecked exception with an optional message that defaults to null.
 */
package jp.co.valvilio.nba.exception

class NoSuchClassException(msg: String? = null) : RuntimeException(msg)
