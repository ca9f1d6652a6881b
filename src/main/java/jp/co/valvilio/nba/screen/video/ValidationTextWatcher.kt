/*
 * Validates the comment text after every edit and shows the result on the comment footer. The
 * button is enabled only when no error is returned.
 */
package jp.co.valvilio.nba.screen.video

import android.text.Editable
import app.databinding.VideoDetailBinding
import app.favorite.CommentPoster
import app.favorite.SimpleTextWatcher
import jp.co.valvilio.nba.NbaApplication

class ValidationTextWatcher(private val binding: VideoDetailBinding) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable?) {
        val error = CommentPoster.getCommentError(NbaApplication.appContext, editable.toString())
        // An error that is not null but empty still disables the button, just without showing a
        // message on the input.
        if (error != null) {
            // Disable the submit button
            binding.commentFooter.clearButton.isEnabled = false

            // Show the error message
            if (error.isNotEmpty()) binding.commentFooter.searchInput.error = error
        } else {
            // Enable the submit button
            binding.commentFooter.clearButton.isEnabled = true

            // Remove the error message
            binding.commentFooter.searchInput.error = null
        }
    }
}
