/*
 * Lists the stat categories a player ranking can show. Each entry pairs a label resource with a
 * format resource for its value. The value format falls into integer, float, percent or the
 * dummy-percent form. fromName turns a category string back into its entry.
 */
package app.nba.model

import androidx.annotation.StringRes
import jp.co.valvilio.nba.R

/**
 * プレイヤランキング表示情報
 * @param textResId テキストラベルのResID
 * @param formatResId 値表示のフォーマットのResID
 */
enum class StatCategory(@StringRes val textResId: Int, @StringRes val formatResId: Int) {
    PTS(R.string.playerstats_label_pts, R.string.value_format_int),
    REB(R.string.playerstats_label_reb, R.string.value_format_int),
    AST(R.string.playerstats_label_ast, R.string.value_format_int),
    BLK(R.string.playerstats_label_blk, R.string.value_format_int),
    STL(R.string.playerstats_label_stl, R.string.value_format_int),
    PPG(R.string.playerstats_label_ppg, R.string.value_format_float),
    RPG(R.string.playerstats_label_rpg, R.string.value_format_float),
    APG(R.string.playerstats_label_apg, R.string.value_format_float),
    /**
     * BPG and SPG use the dummy-percent format, unlike PPG, RPG and APG, which use the plain float
     * format.
     */
    BPG(R.string.playerstats_label_bpg, R.string.value_format_float_dummy_percent),
    SPG(R.string.playerstats_label_spg, R.string.value_format_float_dummy_percent),
    FGM(R.string.playerstats_label_fgm, R.string.value_format_int),
    FGP(R.string.playerstats_label_fgp, R.string.value_format_percent),
    TPM(R.string.playerstats_label_tpm, R.string.value_format_int),
    TPP(R.string.playerstats_label_tpp, R.string.value_format_percent),
    FTM(R.string.playerstats_label_ftm, R.string.value_format_int),
    FTP(R.string.playerstats_label_ftp, R.string.value_format_percent);

    companion object {
        /**
         * Matches the constant name exactly and is case-sensitive, so "PTS" gives PTS while "pts"
         * or an unknown name gives null.
         */
        fun fromName(category: String): StatCategory? {
            return StatCategory.values().find { it.name == category }
        }
    }
}
