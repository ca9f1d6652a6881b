/*
 * Adds only getNextChangeDate, which parses the metadata date, adds one minute and formats it; a
 * failed parse gives an empty string.
 */
package jp.co.valvilio.nba.exception

import app.binding.addMinutes
import app.binding.formatMonth
import app.binding.parseDate
import app.model.BaseResponse

internal class NicknameNoChangedException(response: BaseResponse) :
    ApiErrorException(response) {
    fun getNextChangeDate(): String {
        return response.error.metadata.nicknameChangeableDate
            .parseDate()
            ?.addMinutes(1)
            ?.formatMonth() ?: ""
    }
}
