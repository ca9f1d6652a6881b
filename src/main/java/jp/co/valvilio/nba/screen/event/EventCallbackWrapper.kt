/*
 * Wraps a no-argument callback so that invoking the wrapper runs it.
 */
package jp.co.valvilio.nba.screen.event

internal class EventCallbackWrapper(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() = callback()
}
