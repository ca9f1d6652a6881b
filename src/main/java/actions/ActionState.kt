package actions

import androidx.lifecycle.MutableLiveData
import app.model.ViewingDevicesResponse
import jp.co.valvilio.nba.screen.devicereg.DeviceRegViewModel

/**
 * One registered viewing device of the device list (DeviceRegistrationListFragment rows, bound by
 * ActionButtonsBinding): the device, and its button's action, which removes the device from the
 * account through the list's view model.
 */
internal class ActionState(
    private val viewModel: DeviceRegViewModel,
    device: ViewingDevicesResponse.ViewingDevice,
) {
    val data = MutableLiveData(device)

    /** Removes this device; [onSuccess] or [onFailure] runs when the server answered. */
    fun perform(onSuccess: () -> Unit, onFailure: () -> Unit) {
        val device = data.value ?: return
        viewModel.registerDevice(device.token, device.viewingDevice, onSuccess, onFailure)
    }
}
