/*
 * Retry action that, when called, has the view model reset and reload.
 */
package jp.co.valvilio.nba.screen.video

private class ResetLambda(
    private val viewModel: VideoViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.resetAndReload()
    }
}
