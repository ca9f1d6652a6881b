/*
 * Converts a boolean to 1 or 0.
 */
package app.binding

fun Boolean.toInt() = if (this) 1 else 0
