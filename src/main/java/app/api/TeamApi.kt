package app.api

import api.ApiClient
import app.model.TeamDetailResponse
import app.model.TeamListResponse
import app.model.GameLogResponse
import app.model.TeamStatsListResponse
import app.model.TeamStatsResponse

/**
 * 统计数据相关API接口类
 */
class TeamApi {

    /**
     * 获取球队信息
     * @param teamId 球队ID
     * @param teamKey 球队标识
     * @param season 赛季
     * @param seasonType 赛季类型
     * @return TeamDetailResponse 球队数据
     */
    suspend fun getTeamInfo(teamId: Int? = null, teamKey: String? = null, season: String? = null, seasonType: String? = null): TeamDetailResponse {
        // All four filters are optional and are forwarded exactly as given.
        return ApiClient.service.getTeamInfo(teamId, teamKey, season, seasonType)
    }

    /**
     * 获取指定球队的数据，球队ID列表为空时返回空响应
     * @param teamIdList 球队ID列表
     * @param season 赛季
     * @param seasonType 赛季类型
     * @return TeamListResponse 球队数据
     */
    suspend fun getTeamsByIds(teamIdList: List<Int>, season: String, seasonType: String): TeamListResponse {
        // An empty list makes no request and returns a default TeamListResponse, so callers always
        // get a response even without IDs.
        return if (teamIdList.isNotEmpty()) {
            // IDs are sent as one comma-separated string, for example [3, 7, 12] becomes "3,7,12".
            ApiClient.service.getTeams(teamIdList.joinToString(","), season, seasonType)
        } else {
            TeamListResponse()
        }
    }

    /**
     * 获取赛季的球队数据（分页）
     * @param season 赛季
     * @param seasonType 赛季类型
     * @param limit 限制数量
     * @param page 页码
     * @return TeamListResponse 球队数据
     */
    suspend fun getTeamsBySeason(season: String, seasonType: String, limit: Int? = null, page: Int? = null): TeamListResponse {
        return ApiClient.service.getTeamsBySeason(season, seasonType, limit, page)
    }

    /**
     * 获取比赛统计数据
     * @param gameId 比赛ID
     * @param teamId 球队ID
     * @return GameLogResponse 比赛统计数据
     */
    suspend fun getTeamRoster(gameId: Int? = null, teamId: Int? = null): GameLogResponse {
        return ApiClient.service.getTeamRoster(gameId, teamId)
    }

    /**
     * 获取赛季统计
     * @param id ID
     * @param season 赛季
     * @param seasonType 赛季类型
     * @return TeamStatsResponse 统计数据
     */
    suspend fun getTeamStats(id: Int, season: String, seasonType: String): TeamStatsResponse {
        // The service takes season and season type before the ID, the reverse of this method's
        // parameter order.
        return ApiClient.service.getTeamStats(season, seasonType, id)
    }

    /**
     * 获取球队赛季统计
     * @param season 赛季
     * @param seasonType 赛季类型
     * @param teamId 球队ID
     * @return TeamStatsListResponse 球队统计数据
     */
    suspend fun getTeamStatsHistory(season: String, seasonType: String, teamId: Int): TeamStatsListResponse {
        return ApiClient.service.getTeamStatsHistory(season, seasonType, teamId)
    }

    companion object
}
