/*
 * Shows fixed live chat report failure strings instead of status-based text; mapToSpecific creates
 * it for code 10118001 and passes the response through unchanged.
 */
package jp.co.valvilio.nba.exception

import android.content.Context
import app.model.BaseResponse
import jp.co.valvilio.nba.R

internal class ReportUserSaveFailedException(response: BaseResponse) :
    ApiErrorException(response) {

    override fun getErrorTitle(context: Context): String {
        return context.getString(R.string.error_title_live_chat_report)
    }

    override fun getErrorMessage(context: Context): String {
        return context.getString(R.string.error_message_live_chat_report)
    }
}
