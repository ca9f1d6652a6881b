/*
 * Roster sections of the box score, each tied to its header title string.
 */
package gamedetail

import jp.co.valvilio.nba.R

enum class RosterGroup(val titleResId: Int) {
    Starters(R.string.game_boxscore_starters),
    Bench(R.string.game_boxscore_bench)
}
