package jp.co.valvilio.nba.screen.game

import app.binding.appendAllIfNotNull

/**
 * Zero-argument action. Each call passes a new empty list to blockedUserIds.
 */
class ClearListAction(private val viewModel: GameViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.blockedUserIds.appendAllIfNotNull(emptyList())
    }
}
