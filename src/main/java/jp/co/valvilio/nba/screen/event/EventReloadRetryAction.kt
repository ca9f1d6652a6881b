package jp.co.valvilio.nba.screen.event

/**
 * Create an instance of [Function0]
 *
 * @param viewModel an instance of [EventViewModel]
 */
internal class EventReloadRetryAction(private val viewModel: EventViewModel) : () -> Unit {

    /**
     * Retries via [EventViewModel.clearSubscriptions].
     */
    override fun invoke() {
        // The retry goes through clearSubscriptions rather than rerunning the fetch directly.
        viewModel.clearSubscriptions()
    }
}
