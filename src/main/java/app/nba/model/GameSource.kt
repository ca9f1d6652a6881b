/*
 * Holds one playable video source of a game, with its ad and cue point data defaulting to empty
 * objects.
 */
package app.nba.model

import app.model.Ad
import app.model.VideoCuePoints
import jp.co.valvilio.nba.screen.download.model.SourceType

data class GameSource(
    val sourceId: Int,
    val sourceType: String,
    val sourceName: String,
    val viewRightFlag: Int,
    val startDateTime: String? = null,
    val startPosition: Int = 0,
    val playTime: Int? = null,
    val duration: Int? = null,
    val vodReady: Int? = null,
    val ad: Ad = Ad(),
    val cuePoint: VideoCuePoints = VideoCuePoints()
) {

    /**
     * True only when the type string exactly equals the source name of the home or away Japanese
     * SourceType.
     */
    fun isJapaneseSource(): Boolean {
        return sourceType == SourceType.HOME_JAPANESE.sourceName
            || sourceType == SourceType.AWAY_JAPANESE.sourceName
    }
}
