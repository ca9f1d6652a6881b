package jp.co.valvilio.nba.screen.event

import app.base.BaseActivity
import java.lang.ref.WeakReference
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.devicereg.DeviceRegistrationListActivity

/**
 * Opens the device registration list through the referenced event handler, if it is still alive.
 */
internal class EventDeviceRegistrationCallback(
    private val reference: WeakReference<(BaseActivity.UiEvent) -> Unit>
) : () -> Unit {
    
    override fun invoke() {
        // If the handler has already been collected, the request is dropped. The intent is built
        // from the application context, not an activity.
        reference.get()?.invoke(
            BaseActivity.UiEvent.StartActivity(
                DeviceRegistrationListActivity.createIntent(
                    NbaApplication.appContext
                )
            )
        )
    }
}
