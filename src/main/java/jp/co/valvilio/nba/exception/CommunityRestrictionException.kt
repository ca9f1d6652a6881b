/*
 * Gives the generic error title and an account-related thread alert, ignoring the status;
 * mapToSpecific selects it for codes 10408906 and 10412901.
 */
package jp.co.valvilio.nba.exception

import android.content.Context
import app.model.BaseResponse
import jp.co.valvilio.nba.R

internal class CommunityRestrictionException(response: BaseResponse) :
    ApiErrorException(response) {

    override fun getErrorTitle(context: Context): String {
        return context.getString(R.string.error)
    }

    override fun getErrorMessage(context: Context): String {
        return context.getString(R.string.thread_alert_account_error)
    }
}
