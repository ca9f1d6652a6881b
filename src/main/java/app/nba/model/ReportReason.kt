package app.nba.model

import androidx.annotation.StringRes
import jp.co.valvilio.nba.R

/**
 * reasonId runs from 1 to 7 in declaration order, and DEFAULT comes last with id 0, so no
 * constant's ordinal equals its reasonId.
 */
enum class ReportReason(val reasonId: Int, @StringRes val titleResId: Int) {
    PROMOTION(1, R.string.report_promotion),
    DUPLICATE(2, R.string.report_duplicate),
    INJURY(3, R.string.report_injury),
    DISCRIMINATION(4, R.string.report_discrimination),
    ADULT(5, R.string.report_adult),
    MALICIOUS(6, R.string.report_malicious),
    OTHER(7, R.string.report_other),
    DEFAULT(0, R.string.report_url)
}
