/*
 * Applies GameAccessResolver rules to a GameInfoModel, adding source checks first.
 */
package app.favorite

import app.nba.model.BroadcastState
import app.nba.model.GameInfoModel

/**
 * 访问权限检查
 */
object GameInfoAccessChecker {

    fun getAccessState(gameInfoModel: GameInfoModel): GameAccessResolver.AccessState {
        val sourceList = gameInfoModel.sourceList
        // With no sources at all, the game reports GameResourceNotFound before purchase status is
        // considered.
        if (sourceList.isEmpty()) {
            return GameAccessResolver.AccessState.Error(GameAccessResolver.AccessError.GameResourceNotFound)
        }
        return GameAccessResolver.resolveViewState(
            gameInfoModel.accessLevel,
            gameInfoModel.hasPlayableSources,
        )
    }

    fun canDownloadGame(gameInfoModel: GameInfoModel): Boolean {
        // Only VOD games with at least one playable source reach the purchase and login check.
        if (gameInfoModel.liveStatus != BroadcastState.VOD) {
            return false
        }
        if (gameInfoModel.playableSources.isNullOrEmpty()) return false
        return GameAccessResolver.canDownload(
            gameInfoModel.accessLevel,
            gameInfoModel.isDownloadable,
        )
    }
}
