/*
 * Wraps one game's observable data for a list row and turns the row's actions into favorite
 * updates and game-detail navigation. Both actions need the host's UI-event handler, which is
 * passed in as a weak reference.
 */
package app.favorites

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.block.ContentFavorite
import app.nba.model.GameInfoModel
import java.lang.ref.WeakReference
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.game.GameDetailActivity
import jp.co.valvilio.nba.screen.view.BounceCheckbox

/**
 * Implements ContentFavorite, which supplies the postFavorite call used below.
 */
class FavoriteActionHandler(
    private val sharedViewModel: GameListViewModel,
    private val data: MediatorLiveData<GameInfoModel>
) : ContentFavorite {

    fun getData(): MediatorLiveData<GameInfoModel> = data

    fun toggleFavorite(
        view: BounceCheckbox,
        gameInfo: GameInfoModel,
        eventHandlerRef: WeakReference<((BaseActivity.UiEvent) -> Unit)?>?,
        onError: (() -> Unit)?
    ) {
        // Without a handler reference no request is sent, so the checkbox keeps the state the user
        // just gave it.
        if (eventHandlerRef == null) return

        postFavorite(
            sharedViewModel.viewModelScope,
            isFavorite = view.isChecked,
            contentId = gameInfo.gameId,
            contentType = ContentFavorite.ContentType.Game,
            basicAction = eventHandlerRef
        ) {
            // A true result flips the model's flag; any other result flips the checkbox back. In
            // both cases onError is invoked afterwards.
            when (it) {
                true -> gameInfo.isFavorite = !gameInfo.isFavorite
                else -> view.isChecked = !view.isChecked
            }
            onError?.invoke()
        }
    }

    fun openGameDetail(
        eventHandlerRef: WeakReference<((BaseActivity.UiEvent) -> Unit)?>?
    ) {
        // Nothing happens until data holds a value. If the weak reference has been cleared, the
        // intent is built but not delivered.
        data.value?.let {
            eventHandlerRef?.get()?.invoke(
                BaseActivity.UiEvent.StartActivity(
                    GameDetailActivity.createIntent(NbaApplication.appContext, it.gameId)
                )
            )
        }
    }
}
