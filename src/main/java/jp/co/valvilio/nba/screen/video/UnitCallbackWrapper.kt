/*
 * Wraps a no-argument callback in a named function type that just delegates to it.
 */
package jp.co.valvilio.nba.screen.video

class UnitCallbackWrapper(private val callback: () -> Unit) : () -> Unit {

    override fun invoke() = callback.invoke()
}
