/*
 * Chooses English when the stored language preference equals ENGLISH's number, otherwise Japanese.
 * It reads the preference on every access and turns null into an empty string.
 */
package app.favorite

import jp.co.valvilio.nba.NbaApplication

/**
 * バックエンドから API 的に追加された言語対応項目
 */
internal data class LocalizedText(
    private val japanese: String? = "",
    private val english: String? = "",
) {
    val localized get() = if (AppPreferences(NbaApplication.appContext).languageType == Language.ENGLISH.number) english ?: "" else japanese ?: ""
}
