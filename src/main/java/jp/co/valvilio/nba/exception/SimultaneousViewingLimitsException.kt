/*
 * Always returns the simultaneous viewing title and body, which are the same resources
 * ErrorCode._601 uses, whatever the response status or code.
 */
package jp.co.valvilio.nba.exception

import android.content.Context
import app.model.BaseResponse
import jp.co.valvilio.nba.R

internal class SimultaneousViewingLimitsException(response: BaseResponse) :
    ApiErrorException(response) {

    override fun getErrorTitle(context: Context): String {
        return context.getString(R.string.error_simultaneous_viewing_title)
    }

    override fun getErrorMessage(context: Context): String {
        return context.getString(R.string.error_simultaneous_viewing_body)
    }
}
