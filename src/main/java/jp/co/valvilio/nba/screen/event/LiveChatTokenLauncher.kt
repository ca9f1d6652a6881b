/*
 * Runs token registration on Dispatchers.IO, then updates the view model back in the caller's
 * context.
 */
package jp.co.valvilio.nba.screen.event

import jp.co.valvilio.nba.screen.event.EventViewModel.PlaybackRequest
import jp.co.valvilio.nba.screen.event.EventViewModel.RegistrationState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LiveChatTokenLauncher(
    private val input: String,
    private val viewModel: EventViewModel,
    private val maxDeviceNumber: Int,
    private val onFailure: (PlaybackRequest) -> Unit,
    private val request: PlaybackRequest
) {

    suspend fun launch() {
        val (baseResponse, error) =
            withContext(Dispatchers.IO) { LiveChatTokenCoroutine(input).execute() }
        // The device-limit code shows a registration error that carries maxDeviceNumber.
        baseResponse?.let {
            // device limit reached
            if (it.error.code == 10119002) {
                viewModel.registrationState.postValue(RegistrationState.DeviceRegistrationError(maxDeviceNumber))
            } else {
                onFailure(request)
                viewModel.registrationState.postValue(RegistrationState.Success)
            }
        }
        error?.let {
            onFailure(request)
            viewModel.registrationState.postValue(RegistrationState.Success)
        }
    }
}
