/*
 * Returns a fixed title and message for a failed block-user load, whatever the response status is;
 * mapToSpecific builds it for code 10117004.
 */
package jp.co.valvilio.nba.exception

import android.content.Context
import app.model.BaseResponse
import jp.co.valvilio.nba.R

class BlockUserIdLoadFailedException(response: BaseResponse) :
    ApiErrorException(response) {

    override fun getErrorTitle(context: Context): String {
        return context.getString(R.string.error_title_live_chat_block_user_load_failed)
    }

    override fun getErrorMessage(context: Context): String {
        return context.getString(R.string.error_message_live_chat_block_user_load_failed)
    }
}
