/*
 * Supplies the item types for a calendar favorites list: an empty placeholder, a header, an event
 * entry and a game entry. Event and game entries open their detail screens by passing a
 * StartActivity UI event to a weakly held callback. A game entry can also toggle its favorite flag
 * by posting the checkbox state. When the post fails, the checkbox is flipped back; when it
 * succeeds, the model's flag is flipped. Both actions run in the scope of the shared calendar view
 * model.
 */
package app.calendar

import android.view.View
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.binding.parseDate
import app.block.ContentFavorite
import app.block.ContentFavorite.ContentType
import app.nba.model.GameInfoModel
import app.schedule.ScheduleGame
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.event.EventDetailActivity
import jp.co.valvilio.nba.screen.game.GameDetailActivity
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import java.lang.ref.WeakReference
import java.util.Calendar

sealed class FavoriteItem : ContentFavorite {
    object EmptyItem : FavoriteItem()

    data class HeaderItem(private val singleGameTicketNumber: Int) : FavoriteItem()

    data class EventItem(
        private val sharedViewModel: CalendarViewModel,
        val eventData: ScheduleGame,
        val currentCal: Calendar
    ) : FavoriteItem() {

        /**
         * Does nothing when the callback reference is null or its target has already been
         * collected, so no screen opens.
         */
        fun openEventDetail(basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?) {
            basicAction?.get()?.invoke(
                BaseActivity.UiEvent.StartActivity(EventDetailActivity.newIntent(NbaApplication.nbaApplication, eventData.eventId))
            )
        }

        /**
         * Falls back to 0L when the delivery start timestamp cannot be parsed.
         */
        fun getStartTimeMillis() =
            eventData.deliveryStartTimestamp.parseDate()?.time ?: 0L
    }

    data class GameItem(
        private val sharedViewModel: CalendarViewModel,
        val gameModel: GameInfoModel,
        private val currentCal: Calendar
    ) : FavoriteItem() {
        fun openGameDetail(basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?) {
            basicAction?.get()?.invoke(
                BaseActivity.UiEvent.StartActivity(GameDetailActivity.createIntent(NbaApplication.nbaApplication, gameModel.gameId))
            )
        }

        fun toggleFavorite(
            favoriteButton: BounceCheckbox,
            toastTarget: View,
            basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?,
            onComplete: (() -> Unit)?
        ) {
            // With no callback, no request is sent and the checkbox is left as it is, so it may no
            // longer match gameModel.isFavorite.
            basicAction ?: return
            // The checkbox's current checked state is sent as the requested favorite state for
            // this game id.
            postFavorite(
                sharedViewModel.viewModelScope,
                favoriteButton.isChecked,
                gameModel.gameId,
                ContentType.Game,
                basicAction,
                toastTarget,
            ) { it ->
                if (it) {
                    // On success the flag is inverted rather than copied from the checkbox, so the
                    // model and checkbox agree only if they agreed before the tap.
                    gameModel.isFavorite = !gameModel.isFavorite
                } else {
                    // Revert the checkbox when the request failed
                    favoriteButton.isChecked = !favoriteButton.isChecked
                }
                // Runs after both success and failure.
                onComplete?.invoke()
            }
        }
    }
}
