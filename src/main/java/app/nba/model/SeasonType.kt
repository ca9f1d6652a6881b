/*
 * Maps season types to their display titles and the strings the API uses for them.
 */
package app.nba.model

import android.content.Context
import androidx.annotation.StringRes
import jp.co.valvilio.nba.R

enum class SeasonType(@StringRes val titleResId: Int, val apiKey: String) {
    Pre(R.string.pre_season, "Pre Season"),
    Regular(R.string.regular_season, "Regular Season"),
    Playoffs(R.string.playoffs, "Playoffs");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "pre season" resolves to Regular.
         */
        fun fromApiKey(apiKey: String): SeasonType = values().find { st -> st.apiKey == apiKey } ?: Regular

        /**
         * Any ordinal outside 0 to 2 resolves to Regular.
         */
        fun fromOrdinal(ordinal: Int): SeasonType = values().find { st -> st.ordinal == ordinal } ?: Regular

        /**
         * Titles come back in declaration order, so the title at index i matches fromOrdinal(i).
         */
        fun getTitles(context: Context): Array<String> =
            values().map { st -> context.getString(st.titleResId) }.toTypedArray()
    }
}
