/*
 * Wraps a game, an event or a video detail in one sealed type, each paired with a Calendar, so a
 * when over ScheduleItem must handle all three.
 */
package app.home

import app.binding.parseDate
import app.block.ContentFavorite
import app.model.VideoDetailResponse
import app.nba.model.GameInfoModel
import app.schedule.ScheduleGame
import java.util.Calendar

sealed class ScheduleItem : ContentFavorite {

    data class GameItem(
        val gameModel: GameInfoModel,
        val currentCal: Calendar
    ) : ScheduleItem()

    /**
     * Data class equality compares both eventData and currentCal, so two items for the same event
     * differ when their Calendars differ.
     */
    data class EventItem(
        val eventData: ScheduleGame,
        val currentCal: Calendar
    ) : ScheduleItem() {

        // Start time in epoch millis, 0 when the timestamp can't be parsed
        fun getStartMillis(): Long = eventData.deliveryStartTimestamp.parseDate()?.time ?: 0L

    }

    data class NbaTvItem(
        val nbaTvData: VideoDetailResponse.VideoDetail,
        val currentCal: Calendar

    ) : ScheduleItem()
}
