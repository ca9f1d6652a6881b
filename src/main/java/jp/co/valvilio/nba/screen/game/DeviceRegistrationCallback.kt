/*
 * Opens the device registration list by handing a StartActivity event to a weakly held UI event
 * callback.
 */
package jp.co.valvilio.nba.screen.game

import app.base.BaseActivity
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.devicereg.DeviceRegistrationListActivity
import java.lang.ref.WeakReference

/**
 * Callback [WeakReference] wrapper that passes device registration activity forward.
 */
internal class DeviceRegistrationCallback(
    private val callback: WeakReference<((BaseActivity.UiEvent) -> Unit)?>,
) : () -> Unit {
    override fun invoke() {
        // The event is silently dropped if the callback was collected or is null; the intent uses
        // the application context, so no activity is needed.
        callback.get()?.invoke(
            BaseActivity.UiEvent.StartActivity(
                intent = DeviceRegistrationListActivity.createIntent(NbaApplication.appContext),
            ),
        )
    }
}
