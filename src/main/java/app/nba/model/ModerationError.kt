/*
 * Pairs moderation status codes with message resources. OTHER carries status -1 and the
 * unknown_error message.
 */
package app.nba.model

import androidx.annotation.StringRes
import jp.co.valvilio.nba.R

enum class ModerationError(val statusCode: Int, @StringRes val messageId: Int) {
    PROFANITY_MESSAGE_BLOCKED(900060, R.string.error_900060),
    OTHER(-1, R.string.unknown_error)
}
