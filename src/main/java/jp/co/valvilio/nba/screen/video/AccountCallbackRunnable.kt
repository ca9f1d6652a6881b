/*
 * Deferred action that asks a weakly held UI event handler to open the account screen, doing
 * nothing once that handler has been collected.
 */
package jp.co.valvilio.nba.screen.video

import app.base.BaseActivity
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.menu.account.MyAccountActivity
import java.lang.ref.WeakReference

internal class AccountCallbackRunnable(private val callback: WeakReference<((BaseActivity.UiEvent) -> Unit)>) : () -> Unit {
    override fun invoke() {
        callback.get()?.invoke(BaseActivity.UiEvent.StartActivity(MyAccountActivity.newIntent(NbaApplication.appContext)))
    }
}
