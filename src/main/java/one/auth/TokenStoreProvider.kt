/*
 * Holds the single TokenStore the process shares, created when first used.
 */
package one.auth

object TokenStoreProvider {
    private val instance: TokenStore = TokenStore()

    fun getInstance(): TokenStore = instance
}
