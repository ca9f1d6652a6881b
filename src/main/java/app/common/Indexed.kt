/*
 * Gives a type an integer index that other code can read.
 */
package app.common

interface Indexed {
    val index:Int
}
