/*
 * Zero-argument action; each call runs the view model's refreshPurchase.
 */
package jp.co.valvilio.nba.screen.game

class RefreshRetryAction2(private val viewModel: GameViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.refreshPurchase()
    }
}
