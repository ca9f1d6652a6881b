/*
 * Pairs numeric API status codes with optional message string resources, taking each message id
 * from the matching ErrorCode entry when it has one.
 */
package app.nba.model

import androidx.annotation.StringRes
import jp.co.valvilio.nba.exception.ApiErrorException.ErrorCode

/**
 * messageResId is null for 200 to 202, 406, 999, 1000 and UNKNOWN, so those codes have no message
 * resource. It is private, so other code can only read statusCode.
 */
enum class ApiErrorCode(val statusCode: Int, @StringRes private val messageResId: Int?) {
    _200(200, null),
    _201(201, null),
    _202(202, null),
    _300(300, ErrorCode._300.messageId),
    _301(301, ErrorCode._301.messageId),
    _302(302, ErrorCode._302.messageId),
    _400(400, ErrorCode._400.messageId),
    _401(401, ErrorCode._401.messageId),
    _402(402, ErrorCode._402.messageId),
    _403(403, ErrorCode._403.messageId),
    _404(404, ErrorCode._404.messageId),
    _405(405, ErrorCode._405.messageId),
    _406(406, null),
    _500(500, ErrorCode._500.messageId),
    _501(501, ErrorCode._501.messageId),
    _502(502, ErrorCode._502.messageId),
    _503(503, ErrorCode._503.messageId),
    _504(504, ErrorCode._504.messageId),
    _600(600, ErrorCode._600.messageId),
    _601(601, ErrorCode._601.messageId),
    _999(999, null),
    _1000(1000, null),
    /**
     * UNKNOWN carries status 0, which no other entry uses.
     */
    UNKNOWN(0, null);
}
