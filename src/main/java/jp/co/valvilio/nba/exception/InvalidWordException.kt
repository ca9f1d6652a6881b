/*
 * Gives the generic error title and the error_ng_word_thread message, ignoring the status;
 * mapToSpecific builds it for code 10408905.
 */
package jp.co.valvilio.nba.exception

import android.content.Context
import app.model.BaseResponse
import jp.co.valvilio.nba.R

internal class InvalidWordException(response: BaseResponse) :
    ApiErrorException(response) {

    override fun getErrorTitle(context: Context): String {
        return context.getString(R.string.error)
    }

    override fun getErrorMessage(context: Context): String {
        return context.getString(R.string.error_ng_word_thread)
    }
}
