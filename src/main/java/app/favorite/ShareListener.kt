/*
 * Receives a share request with the text and the URL to share.
 */
package app.favorite

interface ShareListener {
    fun onShare(shareText: String, shareUrl: String)
}
