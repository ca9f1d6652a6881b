/*
 * Opens the posting rules page in the in-app web view screen.
 */
package jp.co.valvilio.nba.screen.video

import jp.co.valvilio.nba.screen.webview.WebViewActivity

class OpenPostingRulesAction(private val fragment: VideoDetailFragment) : () -> Unit {

    override fun invoke() {
        // Skipped when the fragment has no context, for example after it has been detached.
        fragment.context?.let {
            fragment.startActivity(
                WebViewActivity.buildIntent(it, "https://sports.example/special/postingrules.html")
            )
        }
    }
}
