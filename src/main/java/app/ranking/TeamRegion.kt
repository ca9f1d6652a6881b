/*
 * Lists conference and division keys, with flags derived for each constant.
 */
package app.ranking

/**
 * 팀 등수 멤버의 특정한 부분을 나타내는 열거형들을 정리.
 */
enum class TeamRegion {
    CONF_EASTERN,
    CONF_WESTERN,
    DIV_ATLANTIC,
    DIV_CENTRAL,
    DIV_SOUTHEAST,
    DIV_NORTHWEST,
    DIV_PACIFIC,
    DIV_SOUTHWEST,
    ;

    val isConference: Boolean
        get() = when (this) {
            CONF_EASTERN, CONF_WESTERN -> true
            else -> false
        }

    /**
     * Divisions count toward a side too; CONF_WESTERN and the three western divisions give false.
     */
    val isEastern: Boolean
        get() = when (this) {
            CONF_EASTERN, DIV_ATLANTIC, DIV_CENTRAL, DIV_SOUTHEAST -> true
            else -> false
        }
}
