package jp.co.valvilio.nba.screen.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.nba.model.GameInfoModel

/**
 * One game of the watch history as paged by WatchHistoryPagingSource.
 */
class GameItem(gameInfo: GameInfoModel) {
    val gameInfo: LiveData<GameInfoModel> = MutableLiveData(gameInfo)
}
