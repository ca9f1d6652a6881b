/*
 * Declares a function that does nothing when called.
 */
package app.sendbird.util

fun doNothing() {}
