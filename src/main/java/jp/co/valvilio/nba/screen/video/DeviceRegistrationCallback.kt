/*
 * Opens the device registration list by sending a start-activity UI event to an event handler that
 * is held only weakly.
 */
package jp.co.valvilio.nba.screen.video

import app.base.BaseActivity
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.devicereg.DeviceRegistrationListActivity
import java.lang.ref.WeakReference

class DeviceRegistrationCallback(
    private val callbackRef: WeakReference<(BaseActivity.UiEvent) -> Unit>
) : () -> Unit {

    override fun invoke() {
        openDeviceRegistrationList()
    }

    private fun openDeviceRegistrationList() {
        // If the handler has already been collected, the event is dropped. The intent is built
        // from NbaApplication.nbaApplication rather than from a screen's context.
        callbackRef.get()?.invoke(
            BaseActivity.UiEvent.StartActivity(
                DeviceRegistrationListActivity.createIntent(
                    NbaApplication.nbaApplication
                )
            )
        )
    }
}
