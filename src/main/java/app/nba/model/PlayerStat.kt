/*
 * Enumerates player statistic kinds, and declaration order fixes each ordinal.
 */
package app.nba.model

enum class PlayerStat {
    FGP, TPP, FTP, AST, REB, OREB, DREB, STL, BLK, TO, PTO, PF, TERM
}
