package app.model

import app.nba.model.PlayableRole

/**
 * Carries only roles, defaulting to a fresh PlayableRole() rather than null.
 */
data class AdOnlyPlayableRoles(@S1.c_2(value="roles") val playableRole: PlayableRole = PlayableRole())
