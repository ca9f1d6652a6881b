/*
 * Maps the API's game status to an enum that holds a status label and a realtime error message
 * resource for each state.
 */
package app.nba.model

import androidx.annotation.StringRes
import jp.co.valvilio.nba.R

// MEMO: 試合ステータス
enum class GameStatus(
    @StringRes val messageResId: Int,
    @StringRes val errorMessageResId: Int
) {
    Normal(R.string.game_status_normal, R.string.game_status_normal),
    Postponed(R.string.game_status_postponed, R.string.game_status_realtime_postponed_default),
    Canceled(R.string.game_status_canceled, R.string.game_status_realtime_canceled_default),
    Pending(R.string.game_status_updating, R.string.game_status_realtime_pending_default);

    companion object {
        @JvmStatic
        fun fromApiKey(apiKey: Int): GameStatus {
            // Keys follow declaration order as ordinal plus one: 1 Normal, 2 Postponed, 3
            // Canceled, 4 Pending. Reordering the entries changes this mapping, and unknown keys
            // give Normal.
            return values().find { value -> (value.ordinal + 1) == apiKey } ?: Normal
        }
    }

    fun isNormal(): Boolean {
        return this == Normal
    }
}
