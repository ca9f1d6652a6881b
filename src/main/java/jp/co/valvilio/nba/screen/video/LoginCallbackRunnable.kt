/*
 * Sends a login-check event to a weakly held UI handler, doing nothing once that handler is
 * collected.
 */
package jp.co.valvilio.nba.screen.video

import app.base.BaseActivity
import java.lang.ref.WeakReference

internal class LoginCallbackRunnable(private val callback: WeakReference<((BaseActivity.UiEvent) -> Unit)>) : () -> Unit {
    override fun invoke() {
        callback.get()?.invoke(BaseActivity.UiEvent.LoginCheck)
    }
}
