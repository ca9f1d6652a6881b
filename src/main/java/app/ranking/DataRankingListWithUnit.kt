/*
 * Pairs a team list payload with the TeamRegion it is grouped under.
 */
package app.ranking

import app.model.TeamListResponse2

data class DataRankingListWithUnit(
    val unit: TeamRegion,
    val list: TeamListResponse2.TeamListData,
)
