package app.favoriteteam

import app.model.TeamDetailResponse

/**
 * One team row of the setup's favourite-team grid (FavoriteTeamFragment; bound by ImageTextBinding /
 * ItemStatusBinding as getTeamDetail()): the team with the screen's view model. Same pair as
 * InitialFavoriteTeamItemViewModel, under the name its callers use.
 */
data class InitialFavoriteTeamItem(
    val viewModel: InitialFavoriteTeamViewModel,
    val teamDetail: TeamDetailResponse.TeamDetail,
) {
    val team: TeamDetailResponse.TeamDetail
        get() = teamDetail
}
