/*
 * Lists the choices in the player's speed menu, each with a title resource, a numeric rate taken
 * from the player's own speed enum, and whether a cast session allows it. fromSpeed turns a rate
 * back into an entry, and getAvailableSpeeds builds the menu, dropping speeds that cast does not
 * allow while casting.
 */
package app.nba.model

import androidx.annotation.StringRes
import jp.co.valvilio.nba.R
import app.player.PlaybackSpeed as PlayerPlaybackSpeed

enum class PlaybackSpeed(
    @StringRes val titleResId: Int,
    val value: Float,
    private val isAvailableInCast: Boolean
) {
    /**
     * This is the only entry marked unavailable in cast, so it disappears from the menu while a
     * cast session is connected.
     */
    Speed_0_25(R.string.player_settings_speed_0_25, PlayerPlaybackSpeed.SPEED_0_25.getSpeed(), false),
    Speed_0_50(R.string.player_settings_speed_0_50, PlayerPlaybackSpeed.SPEED_0_50.getSpeed(), true),
    Speed_0_75(R.string.player_settings_speed_0_75, PlayerPlaybackSpeed.SPEED_0_75.getSpeed(), true),
    Speed_1_00(R.string.player_settings_speed_1_00, PlayerPlaybackSpeed.SPEED_1_00.getSpeed(), true),
    Speed_1_25(R.string.player_settings_speed_1_25, PlayerPlaybackSpeed.SPEED_1_25.getSpeed(), true),
    Speed_1_50(R.string.player_settings_speed_1_50, PlayerPlaybackSpeed.SPEED_1_50.getSpeed(), true),
    Speed_1_75(R.string.player_settings_speed_1_75, PlayerPlaybackSpeed.SPEED_1_75.getSpeed(), true),
    Speed_2_00(R.string.player_settings_speed_2_00, PlayerPlaybackSpeed.SPEED_2_00.getSpeed(), true);

    companion object {

        fun fromSpeed(speed: Float): PlaybackSpeed {
            // Matches by exact float equality against the player's values, so a rate that no entry
            // holds falls back to Speed_1_00.
            return values().find { value -> value.value == speed } ?: Speed_1_00
        }

        // While casting, only the speeds marked as available in cast are offered.
        fun getAvailableSpeeds(isCastConnected: Boolean): List<PlaybackSpeed> {
            // Keeps the declaration order from Speed_0_25 to Speed_2_00. The list has seven
            // entries when connected to cast and all eight otherwise.
            val speeds = ArrayList<PlaybackSpeed>()
            values().forEach { speed ->
                if (!isCastConnected || speed.isAvailableInCast()) {
                    speeds.add(speed)
                }
            }
            return speeds
        }
    }

    fun isAvailableInCast(): Boolean {
        return isAvailableInCast
    }
}
