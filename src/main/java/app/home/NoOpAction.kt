package app.home

/**
 * No-op action. Intentionally empty.
 */
internal object NoOpAction : () -> Unit {
    /**
     * Fills any () -> Unit callback slot without side effects.
     */
    override fun invoke() = Unit
}
