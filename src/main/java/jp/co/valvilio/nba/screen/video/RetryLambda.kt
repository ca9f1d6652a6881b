/*
 * Retry action posted by RefreshLambda on failure; it calls fetchVideoInfo again.
 */
package jp.co.valvilio.nba.screen.video

internal class RetryLambda(
    private val viewModel: VideoViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.fetchVideoInfo()
    }
}
