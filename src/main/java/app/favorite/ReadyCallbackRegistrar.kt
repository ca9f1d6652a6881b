/*
 * Declares onReady, through which a caller hands over a callback that takes no arguments.
 */
package app.favorite

interface ReadyCallbackRegistrar {
    fun onReady(callback: () -> Unit)
}
