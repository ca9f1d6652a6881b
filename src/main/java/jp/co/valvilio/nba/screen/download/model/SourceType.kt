/*
 * Maps source-name strings to enum constants, each carrying a priority number, with NONE returned
 * whenever no constant's name matches.
 */
package jp.co.valvilio.nba.screen.download.model

enum class SourceType(val sourceName: String, val priority: Int) {
    HOME_JAPANESE("home_j", 1),
    AWAY_JAPANESE("away_j", 2),
    HOME_ENGLISH("home_e", 3),
    AWAY_ENGLISH("away_e", 4),
    MOBILE_VIEW_ENGLISH("mobileview_e", 5),
    NONE("", 99);

    /**
     * Keeps the receiver if its own name is in the list; otherwise returns the first listed
     * constant in declaration order, so AWAY_ENGLISH given [home_e, away_j] yields AWAY_JAPANESE.
     */
    fun getAvailableSourceType(sourceTypeList: List<String>): SourceType {
        for (currType in sourceTypeList) {
            if (sourceName == currType) {
                return this
            }
        }
        for (type in values()) {
            for (currType in sourceTypeList) {
                if (type.sourceName == currType) {
                    return type
                }
            }
        }
        return NONE
    }

    companion object {
        fun fromSourceName(sourceType: String): SourceType {
            for (type in values()) {
                if (type.sourceName == sourceType) {
                    return type
                }
            }
            return NONE
        }
    }
}
