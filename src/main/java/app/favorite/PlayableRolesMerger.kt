package app.favorite

import app.nba.model.PlayableRole

class PlayableRolesMerger {

    data class MergedPlayableRole(
        val isFree: Boolean,
        val isBasic: Boolean,
        val isTeam: Boolean,
        val isLeague: Boolean,
        val isAllPass: Boolean,
    ) {
        /** True when the content carries any plan mark (free, basic, team, league or all pass). */
        val isPlayable: Boolean
            get() = isFree || isBasic || isTeam || isLeague || isAllPass
    }

    companion object {

        @JvmStatic
        fun mergePlayableRoles(
            contentPlayableRoles: PlayableRole?,
            isAllPass: Boolean,
        ): MergedPlayableRole {
            if (contentPlayableRoles == null) {
                return MergedPlayableRole(
                    isFree = false,
                    isBasic = false,
                    isTeam = false,
                    isLeague = false,
                    isAllPass = false,
                )
            }

            val isFree = contentPlayableRoles.isFree()

            val isBasic =
                if (isAllPass) false
                else if (isFree) false else contentPlayableRoles.isBasic()

            val isTeam =
                if (isAllPass) false
                else if (isFree) false else contentPlayableRoles.isTeam()

            val isLeague =
                if (isAllPass) false
                else if (isFree) false else contentPlayableRoles.isLeague()

            val allPass =
                if (isAllPass) {
                    if (isFree) false else true
                } else {
                    false
                }

            return MergedPlayableRole(
                isFree = isFree,
                isBasic = isBasic,
                isTeam = isTeam,
                isLeague = isLeague,
                isAllPass = allPass,
            )
        }
    }
}
