package jp.co.valvilio.nba.util

import android.content.Context
import app.favorite.AppPreferences
import app.model.UserSettingsResponse

/**
 * Keeps the signed-in user's profile (id, nickname, icon) in the preferences: saved from the
 * profile LoginHelper loads at sign-in, cleared at sign-out. Review records are kept per loginUserId,
 * downloads per loginUserSequentialId: the same id.
 */
object UserSettingsSync {
    fun save(context: Context, data: UserSettingsResponse.UserSettingsData) {
        val preferences = AppPreferences(context)
        preferences.loginUserId = data.userId
        preferences.loginUserSequentialId = data.userId
        preferences.loginUserNickname = data.nickname
        preferences.loginUserIconImageUrl = data.iconImageUrl
    }

    fun clear(context: Context) {
        val preferences = AppPreferences(context)
        preferences.loginUserId = 0
        preferences.loginUserSequentialId = 0
        preferences.loginUserNickname = ""
        preferences.loginUserIconImageUrl = ""
    }
}
