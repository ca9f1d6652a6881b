/*
 * Fetches team and player leader rankings from ApiClient.service, either for a season or for the
 * day, and builds the stat-column string. Every ranking call sends the fixed category
 * "traditional", and the other filters pass through unchanged. The two companion builders join the
 * same eight stat keys with a separator read from string resources.
 */
package app.api

import api.ApiClient
import app.binding.getStringFromResource
import app.model.PlayerRankingResponse
import app.model.TeamRankingResponse
import jp.co.valvilio.nba.R

class StatLeadersService {

    suspend fun fetchLeagueLeaders(
        season: String?,
        seasonType: String?,
        dataField: String?,
        perMode: String?
    ): TeamRankingResponse {
        // "traditional" is fixed as the third argument, between seasonType and dataField.
        return ApiClient.service.getTeamRank(
            season,
            seasonType,
            "traditional",
            dataField,
            perMode
        )
    }

    suspend fun fetchSeasonLeaders(
        season: String?,
        seasonType: String?,
        dataField: String?,
        perMode: String?,
        limit: Int
    ): PlayerRankingResponse {
        return ApiClient.service.getPlayerRank(
            season,
            seasonType,
            "traditional",
            dataField,
            perMode,
            limit
        )
    }

    /**
     * No season or seasonType is sent here, unlike the season ranking calls.
     */
    suspend fun fetchDailyLeaders(
        dataField: String?,
        perMode: String?,
        limit: Int?
    ): PlayerRankingResponse {
        return ApiClient.service.getDailyPlayerRank(
            "traditional",
            dataField,
            perMode,
            limit
        )
    }

    companion object {
        /**
         * The separator comes from the reg_sep_camma resource, so resources must be available;
         * with a comma the result is "pts,reb,ast,blk,stl,fgm,tpm,ftm".
         */
        fun getDefaultStatColumns(): String {
            return arrayOf(
                "pts", "reb", "ast", "blk", "stl", "fgm", "tpm", "ftm"
            ).joinToString(R.string.reg_sep_camma.getStringFromResource())
        }

        /**
         * Builds the same string as getDefaultStatColumns, from the same eight keys and the same
         * separator.
         */
        fun getStatColumns(): String {
            return arrayOf(
                "pts", "reb", "ast", "blk", "stl", "fgm", "tpm", "ftm"
            ).joinToString(R.string.reg_sep_camma.getStringFromResource())
        }
    }
}
