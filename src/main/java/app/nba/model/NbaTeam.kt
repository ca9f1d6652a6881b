/*
 * Maps each team's numeric id to a color resource. Both lookups search by id and fall back to an
 * app-wide color when no team matches.
 */
package app.nba.model

import androidx.annotation.ColorRes
import jp.co.valvilio.nba.R.color

/**
 * Every lookup uses teamId as its key, and find returns the first match, so each id must stay
 * unique across the constants.
 */
enum class NbaTeam(val teamId: Int, @ColorRes val colorResId: Int) {
    Celtics(1610612738, color.color_007A33),
    Nets(1610612751, color.color_D9624C),
    Knicks(1610612752, color.color_EF6C00),
    SeventySixers(1610612755, color.color_F5453C),
    Raptors(1610612761, color.color_E71327),
    Bulls(1610612741, color.color_CC0033),
    Cavaliers(1610612739, color.color_6F263D),
    Pistons(1610612765, color.color_FF00CC),
    Pacers(1610612754, color.color_FFFF00),
    Bucks(1610612749, color.color_00471B),
    Hawks(1610612737, color.color_E13A3E),
    Hornets(1610612766, color.color_00788C),
    Heart(1610612748, color.color_ED174C),
    Magic(1610612753, color.color_0275B8),
    Wizards(1610612764, color.color_E31837),
    Mavericks(1610612742, color.color_00538C),
    Rockets(1610612745, color.color_CE1141),
    Grizzlies(1610612763, color.color_5D76A9),
    Pelicans(1610612740, color.color_002B5C),
    Spurs(1610612759, color.color_BAC3C9),
    Nuggets(1610612743, color.color_FEC524),
    Timberwolves(1610612750, color.color_0C2340),
    Thunder(1610612760, color.color_007BC9),
    Blazers(1610612757, color.color_000000),
    Jazz(1610612762, color.color_F4D135),
    Warriors(1610612744, color.color_F07723),
    Clippers(1610612746, color.color_006BB6),
    Lakers(1610612747, color.color_552582),
    Suns(1610612756, color.color_F1822C),
    Kings(1610612758, color.color_472A88),
    ;

    companion object {
        /**
         * Searches all constants in turn. An unmatched id, such as 0, returns colorPrimary.
         */
        @ColorRes
        fun getColorResIdOrDefault(teamId: Int): Int = values().find { it.teamId == teamId }?.colorResId
            ?: color.colorPrimary

        /**
         * For a known team this returns the same colorResId as getColorResIdOrDefault. Only the
         * fallback differs: an unmatched id gives color_white_alt instead of colorPrimary.
         */
        @ColorRes
        fun getAltColorResIdOrDefault(teamId: Int): Int = values().find { it.teamId == teamId }?.colorResId
            ?: color.color_white_alt
    }
}
