package jp.co.valvilio.nba.screen.event

/**
 * Create an instance of [Function0]
 *
 * @param viewModel an instance of [EventViewModel]
 */
internal class EventReloadErrorAction(private val viewModel: EventViewModel) : () -> Unit {

    /**
     * Retries via [EventViewModel.clearSubscriptions].
     */
    override fun invoke() {
        // The retry after a thrown exception also goes through clearSubscriptions.
        viewModel.clearSubscriptions()
    }
}
