/*
 * Returns an empty title and a fixed ticket message, and sets isCodeHidden to true; mapToSpecific
 * maps codes 10301920 through 10301924 here.
 */
package jp.co.valvilio.nba.exception

import android.content.Context
import app.model.BaseResponse
import jp.co.valvilio.nba.R

internal class SingleGameTicketException(response: BaseResponse) :
    ApiErrorException(response, isCodeHidden = true) {

    override fun getErrorTitle(context: Context): String {
        return ""
    }

    override fun getErrorMessage(context: Context): String {
        return context.getString(R.string.dialog_single_game_ticket_error)
    }
}
