/*
 * Describes one purchase and builds the status text shown for it. getStatusText checks the
 * purchase channel first, and for any other channel it looks at the plan type. Season plans map
 * their season string to a resource message, and other plans show an expiry date. An unlisted
 * season or an unformattable date gives an empty string.
 */
package app.nba.model

import androidx.annotation.StringRes
import app.binding.formatDateOrNull
import app.binding.formatFromResource
import app.binding.getStringFromResource
import app.binding.parseOffsetDateTime
import jp.co.valvilio.nba.R

data class PurchasedItem(
    val productType: LeaguePassPlan,
    val purchasedState: PurchaseChannel,
    val planName: String,
    val expireAt: String?,
    val price: Int?,
    val purchaseDate: String?,
    val nextBillingDate: String?,
    val season: String?
) {
    // シーズン情報
    enum class Season(val season: String, @StringRes val messageResId: Int) {
        SEASON_2021_22("2021-22", R.string.registrationpurchaselpiosforrm_season_description1_label),
        SEASON_2022_23("2022-23", R.string.registrationpurchaselpiosforrm_season_description2_label)
    }

    /**
     * The BPForRM, LPForRM and Business channels win over productType, so a Business season plan
     * still gets the business text.
     */
    fun getStatusText() : String? {
        return when (purchasedState) {
            PurchaseChannel.BPForRM -> {
                getStringFromResource(R.string.myinformation_mymenu_purchasehistory_bpforrm)
            }
            PurchaseChannel.LPForRM -> {
                getStringFromResource(R.string.myinformation_mymenu_purchasehistory_lpforrm)
            }
            PurchaseChannel.Business -> {
                getStringFromResource(R.string.myinformation_mymenu_purchasehistory_business)
            }
            else -> {
                when (productType) {
                    LeaguePassPlan.LeaguePassSeason,
                    LeaguePassPlan.TeamPassSeason,
                    LeaguePassPlan.BasicPassSeason -> {
                        // The season must match exactly, so "2021-22" gives the first message,
                        // while null or "2023-24" gives an empty string.
                        return when (season) {
                            Season.SEASON_2021_22.season -> {
                                getStringFromResource(Season.SEASON_2021_22.messageResId)
                            }
                            Season.SEASON_2022_23.season -> {
                                getStringFromResource(Season.SEASON_2022_23.messageResId)
                            }
                            else -> ""
                        }
                    }
                    else -> {
                        // A non-null expireAt is used even when nextBillingDate is also set.
                        if (expireAt != null) {
                            return expireAt.formatDateOrNull() ?: ""
                        } else {
                            // Shows the day before the next billing, so a next billing on the 10th
                            // shows the 9th. A null date or a null parse result gives an empty
                            // string.
                            val billingExpirationDate =
                                nextBillingDate?.parseOffsetDateTime()?.minusDays(1)
                            return billingExpirationDate?.formatFromResource() ?: ""
                        }
                    }
                }
            }

        }
    }
}
