/*
 * Fetches player data from ApiClient.service, such as a profile, a game log, shot zones, season
 * stats, splits, a league ranking and player lists. Most methods forward their arguments
 * unchanged. fetchPlayersByIds is the one exception: it skips the network when it has no ids.
 * Season and seasonType are nullable strings that are sent as given.
 */
package app.api

import api.ApiClient
import app.model.PlayerBoxscoreResponse
import app.model.PlayerLeadersResponse
import app.model.PlayerListResponse
import app.model.PlayerProfileResponse
import app.model.PlayerStatsDetailResponse
import app.model.PlayerStatsListResponse
import app.model.ShotZoneResponse

class PlayerService {

    /**
     * The player can be identified by playerId, by playerKey, or by both; each defaults to null
     * and is passed on as it is.
     */
    suspend fun fetchPlayerByKey(
        playerId: Int? = null,
        playerKey: String? = null
    ): PlayerProfileResponse {
        return ApiClient.service.getPlayerInfo(playerId, playerKey)
    }

    suspend fun fetchPlayerGameLog(
        playerId: Int,
        limit: Int?,
        page: Int?
    ): PlayerBoxscoreResponse {
        return ApiClient.service.getPlayerBoxList(playerId, limit, page)
    }

    suspend fun fetchPlayerHotzone(
        season: String?,
        seasonType: String?,
        playerId: Int
    ): ShotZoneResponse {
        return ApiClient.service.getPlayerHotzone(season, seasonType, playerId)
    }

    suspend fun fetchPlayerSeasonStats(
        season: String?,
        seasonType: String?,
        playerId: Int,
        limit: Int? = null,
        page: Int? = null
    ): PlayerStatsListResponse {
        return ApiClient.service.getPlayerStatsHistory(season, seasonType, playerId, limit, page)
    }

    suspend fun fetchPlayerSplits(
        season: String?,
        seasonType: String?,
        playerId: Int
    ): PlayerStatsDetailResponse {
        return ApiClient.service.getPlayerStats(season, seasonType, playerId)
    }

    suspend fun fetchPlayerRanking(
        playerId: Int,
        season: String?,
        seasonType: String?
    ): PlayerLeadersResponse {
        // playerId comes first here, while the hotzone, history and splits calls take it last, so
        // check the order when editing calls.
        return ApiClient.service.getPlayerRanking(playerId, season, seasonType)
    }

    suspend fun fetchPlayersByIds(
        playerIdList: List<Int>? = null,
        season: String? = null,
        seasonType: String? = null
    ): PlayerListResponse {
        // A null or empty list returns a default PlayerListResponse without a request, so callers
        // get a response object in either case.
        return if (playerIdList.isNullOrEmpty()) {
            PlayerListResponse()
        } else {
            // The ids are joined with commas, so [3, 7] becomes "3,7".
            ApiClient.service.getPlayerList(
                playerIdList.joinToString(","),
                season,
                seasonType
            )
        }
    }

    suspend fun fetchPlayersByTeam(
        teamIdsString: String? = null,
        position: String? = null,
        limit: Int? = null,
        page: Int? = null
    ): PlayerListResponse {
        // teamIdsString must already be a joined string, because nothing is joined here, unlike
        // fetchPlayersByIds.
        return ApiClient.service.getPlayersByBelongs(teamIdsString, position, limit, page)
    }
}
