/*
 * Declares an empty singleton object with no members.
 */
package app.crypto

object SingletonHolder
