/*
 * Wraps a failed API response and turns it into a dialog title and message. mapToSpecific can swap
 * it for a subclass chosen by response.error.code, and those subclasses supply fixed strings.
 * Otherwise getErrorTitle and getErrorMessage look up the HTTP status in ErrorCode. The exception
 * message always includes the error code.
 */
package jp.co.valvilio.nba.exception

import android.content.Context
import api.LbError
import app.binding.getStringFromResource
import app.model.BaseResponse
import java.net.HttpURLConnection
import jp.co.valvilio.nba.R

open class ApiErrorException(
    val response: BaseResponse,
    private val isCodeHidden: Boolean = false
) :
    Exception("Error occurred on API : ${response.error.code}") {

    /**
     * Several codes share one subclass; for example, 10408906 and 10412901 both give
     * CommunityRestrictionException. Any code not listed returns this same instance.
     */
    fun mapToSpecific(): ApiErrorException {
        return when (response.error.code) {
            10113905 -> NicknameNoChangedException(response)
            10113906 -> NicknameDuplicationException(response)
            10117002 -> BlockUserSaveFailedException(response)
            10117003 -> BlockUserDeleteFailedException(response)
            10117004 -> BlockUserIdLoadFailedException(response)
            10118001 -> ReportUserSaveFailedException(response)
            10408905 -> InvalidWordException(response)
            10408906, 10412901 -> CommunityRestrictionException(response)
            10408901, 10408903 -> NoSuchProfileRegstreationException(response)
            10301920,
            10301921,
            10301922,
            10301923,
            10301924 -> SingleGameTicketException(response)
            else -> this
        }
    }

    /**
     * Only _601 defines a titleId, so every other status, UNKNOWN included, falls back to the
     * ad_api_404_title string.
     */
    open fun getErrorTitle(context: Context): String =
        ErrorCode
            .fromStatus(response.status).titleId
            ?.let {
                getStringFromResource(resId = it)
            } ?: getStringFromResource(resId = R.string.ad_api_404_title)

    /**
     * The checks run in order. A busy or maintenance response uses LbError's message, then HTTP
     * 202 uses the maintenance text, and only after that does the status table apply.
     */
    open fun getErrorMessage(context: Context): String =
        if (LbError.isBusyOrMaintenance(response)) LbError.fromResponse(response).message
        else if (response.status == HttpURLConnection.HTTP_ACCEPTED) {
            response.maintenanceText
        } else {
            // Formatted messages get the error code as their only argument; _601 and UNKNOWN take
            // none.
            if (ErrorCode.fromStatus(response.status).isStringFormat) {
                context.getString(ErrorCode.fromStatus(response.status).messageId, response.error.code)
            } else {
                context.getString(ErrorCode.fromStatus(response.status).messageId)
            }
        }

    enum class ErrorCode(
        // Resource ID for the error message
        val messageId: Int,
        val isStringFormat: Boolean,
        // Resource ID for the error title
        val titleId: Int? = null
    ) {
        _300(R.string.ad_api_300_message, true),
        _301(R.string.ad_api_301_message, true),
        _302(R.string.ad_api_302_message, true),
        _400(R.string.ad_api_400_message, true), //Bad Request
        _401(R.string.ad_api_401_message, true),
        _402(R.string.ad_api_402_message, true),
        _403(R.string.ad_api_403_message, true), //Forbidden
        _404(R.string.ad_api_404_message, true), //Not Found
        _405(R.string.ad_api_405_message, true), //Method Not Allowed
        _500(R.string.ad_api_500_message, true),
        _501(R.string.ad_api_501_message, true),
        _502(R.string.ad_api_502_message, true),
        _503(R.string.ad_api_503_message, true),
        _504(R.string.ad_api_504_message, true),
        _600(R.string.ad_api_600_message, true),
        _601(R.string.error_simultaneous_viewing_body, false, R.string.error_simultaneous_viewing_title),
        UNKNOWN(R.string.ad_common_network_error_message, false); // Unknown error

        companion object ErrorCodeLookup {
            /**
             * Compares the status digits with each name minus its leading underscore. Status 404
             * gives "404" and selects _404. Status 200 matches nothing and yields UNKNOWN, whose
             * trimmed name is never numeric.
             */
            fun fromStatus(status: Int): ErrorCode {
                return values().firstOrNull {
                    status.toString() == it.name.drop(1)
                } ?: UNKNOWN
            }
        }
    }

    /**
     * SingleGameTicketException passes true; the constructor default is false.
     */
    fun isCodeHidden() = isCodeHidden
}
