package jp.co.valvilio.nba.screen.game

import app.binding.appendAllIfNotNull

/**
 * Zero-argument action. Each call passes a new empty list to ticketNumbersLive.
 */
class ClearListRetryAction2(private val viewModel: GameViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.ticketNumbersLive.appendAllIfNotNull(emptyList())
    }
}
