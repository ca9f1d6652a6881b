package one.auth.rae

/**
 * Lifetime requested for access tokens.
 */
enum class TokenLifetime(private val label: String) {
    /** Set access token time to live to one hour */
    ONE_HOUR(label = "1Hour@Access");

    /**
     * Yields the label, here "1Hour@Access", instead of the constant name.
     */
    override fun toString(): String = label
}
