/*
 * Sends game queries to the shared service, each keyed by a game id. fetchGamesByIds instead joins
 * a list of ids and chooses an endpoint from the stored premium flag. fetchGameStreams takes the
 * device form factor from the caller rather than detecting it.
 */
package app.api

import api.ApiClient
import app.favorite.AppPreferences
import app.model.GameDetailResponse
import app.model.GameListResponse
import app.model.GameStatsResponse
import app.model.LiveGameResponse
import app.model.PlayByPlayResponse
import app.model.ScoreListResponse
import app.model.StatsResponse
import app.model.VideoResponse
import app.nba.model.DeviceFormFactor
import jp.co.valvilio.nba.NbaApplication

class GameApi {

    suspend fun fetchBoxScore(id: Int): GameStatsResponse {
        return ApiClient.service.getBoxScore(id)
    }

    suspend fun fetchGameInfo(id: Int): LiveGameResponse {
        return ApiClient.service.getGameInfo(id)
    }

    suspend fun fetchGamesByIds(gameIdList: List<Int>): GameListResponse {
        // For example, [101, 102] becomes "101,102".
        val gameIds = gameIdList.joinToString(",")
        // The premium flag is read again on every call. When it is true, the private game list is
        // requested, otherwise the public one.
        return if (AppPreferences(NbaApplication.appContext).isBreakthroughUser)
            ApiClient.service.postPrivateGameList(gameIds)
        else
            ApiClient.service.getGameList(gameIds)
    }

    suspend fun fetchPlayerProfile(id: Int): GameDetailResponse {
        // This calls the game-live endpoint with the id and returns its detail response.
        return ApiClient.service.getGameLive(id)
    }

    suspend fun fetchPlayByPlay(id: Int, period: String): PlayByPlayResponse {
        // period is sent as a string, unchanged.
        return ApiClient.service.getPlayByPlay(id, period)
    }

    suspend fun fetchScorePerQuarter(id: Int): ScoreListResponse {
        return ApiClient.service.getScorePerQuarter(id)
    }

    suspend fun fetchGameTeamStats(id: Int): StatsResponse {
        return ApiClient.service.getGameTeamStats(id)
    }

    suspend fun fetchGameStreams(id: Int, deviceType: DeviceFormFactor): VideoResponse {
        return ApiClient.service.getGameVod(id, deviceType.apiKey)
    }
}
