/*
 * Replaces the status-based text with a fixed live chat unblock title and message, whatever the
 * response holds; mapToSpecific creates it for code 10117003.
 */
package jp.co.valvilio.nba.exception

import android.content.Context
import app.model.BaseResponse
import jp.co.valvilio.nba.R

internal class BlockUserDeleteFailedException(response: BaseResponse) :
    ApiErrorException(response) {

    override fun getErrorTitle(context: Context): String {
        return context.getString(R.string.error_title_live_chat_unblock)
    }

    override fun getErrorMessage(context: Context): String {
        return context.getString(R.string.error_message_live_chat_unblock)
    }
}
