/*
 * Lists prompt options, and toString returns each constant's lowercase string.
 */
package one.auth

enum class Prompt(private val value: String) {
    LOGIN("login"),
    CONSENT("consent"),
    SELECT_ACCOUNT("select_account"),
    NONE("none");

    override fun toString(): String  = value
}
