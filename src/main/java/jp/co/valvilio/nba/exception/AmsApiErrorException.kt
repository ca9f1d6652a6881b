/*
 * Declares a plain exception with no message, cause or extra data.
 */
package jp.co.valvilio.nba.exception

class AmsApiErrorException: Exception()
