/*
 * Pairs a single team's detail record with the team-selection view model.
 */
package app.favoriteteam

import app.model.TeamDetailResponse

data class InitialFavoriteTeamItemViewModel(
    val viewModel: InitialFavoriteTeamViewModel,
    val data: TeamDetailResponse.TeamDetail,
)
