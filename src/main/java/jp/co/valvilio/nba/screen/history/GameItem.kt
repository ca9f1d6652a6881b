package jp.co.valvilio.nba.screen.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.block.ContentFavorite
import app.nba.model.GameInfoModel
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import java.lang.ref.WeakReference

/**
 * One game of the watch history as paged by WatchHistoryPagingSource.
 */
class GameItem(
    private val viewModel: WatchHistoryViewModel,
    gameInfo: GameInfoModel
) : ContentFavorite {
    val gameInfo: LiveData<GameInfoModel> = MutableLiveData(gameInfo)

    /**
     * Posts the checkbox's new state for the game; a failed request flips the checkbox back, a
     * successful one the model's flag. onComplete runs either way.
     */
    internal fun toggleFavorite(
        favoriteButton: BounceCheckbox,
        gameModel: GameInfoModel,
        basicAction: WeakReference<(BaseActivity.UiEvent) -> Unit>,
        onComplete: (() -> Unit)?
    ) {
        postFavorite(
            viewModel.viewModelScope,
            favoriteButton.isChecked,
            gameModel.gameId,
            ContentFavorite.ContentType.Game,
            basicAction,
            favoriteButton,
        ) { success ->
            if (success) gameModel.isFavorite = !gameModel.isFavorite
            else favoriteButton.isChecked = !favoriteButton.isChecked
            onComplete?.invoke()
        }
    }
}
