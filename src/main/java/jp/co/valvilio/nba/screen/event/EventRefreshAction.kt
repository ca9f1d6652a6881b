package jp.co.valvilio.nba.screen.event

/**
 * Create an instance of [Function0]
 *
 * @param viewModel an instance of [EventViewModel]
 */
internal class EventRefreshAction(private val viewModel: EventViewModel) : () -> Unit {

    /**
     * Callback for fetch latest user state
     */
    override fun invoke() {
        // Retrying reruns fetchLatestData on the same view model.
        viewModel.fetchLatestData()
    }
}
