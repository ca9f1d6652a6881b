package jp.co.valvilio.nba.screen.event

/**
 * Create an instance of [Function0]
 *
 * @param viewModel an instance of [EventViewModel]
 */
internal class EventDetailAction(private val viewModel: EventViewModel) : () -> Unit {

    /**
     * Retries via [EventViewModel.reloadPlaybackState].
     */
    override fun invoke() {
        // The retry reloads the playback state instead of repeating the failed call.
        viewModel.reloadPlaybackState()
    }
}
