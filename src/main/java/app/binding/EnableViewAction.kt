/*
 * A callable that switches its view back on, passed as the ready callback after a click disables
 * it.
 */
package app.binding

import android.view.View

internal class EnableViewAction(private val view: View) : () -> Unit {
    override fun invoke() {
        view.isEnabled = true
    }
}
