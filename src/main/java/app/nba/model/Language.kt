/*
 * Maps API language keys to languages and their title string resources.
 */
package app.nba.model

import androidx.annotation.StringRes
import jp.co.valvilio.nba.R

enum class Language(val apiKey: Int, @StringRes val stringResId: Int) {
    None(-1, R.string.title_none),
    Japanese(1, R.string.title_japanese),
    English(2, R.string.title_english);

    companion object {
        /**
         * Any key not listed, such as 3, resolves to None, whose apiKey is -1.
         */
        fun fromApiKey(apiKey: Int): Language = values().find { it.apiKey == apiKey } ?: None
    }
}
