/*
 * Wraps a no-argument callback as a function object, and invoking it just runs that callback.
 */
package jp.co.valvilio.nba.screen.game

class CallbackInvoker(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
