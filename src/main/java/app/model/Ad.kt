package app.model

import app.nba.model.PlayableRole

/**
 * info is nullable despite its default, so callers must handle a null info.
 */
data class Ad (
    @S1.c_2(value = "info") val info: AdInfo? = AdInfo(),
    @S1.c_2(value = "roles") val playableRole: PlayableRole = PlayableRole()
)
