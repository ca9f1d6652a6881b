/*
 * Holds the JSON payload stored in each chat message's data field, pairing the text with the
 * player time, and converts it to and from JSON through the shared Gson instance.
 */
package jp.co.valvilio.nba.screen.game.livechat

import androidx.annotation.Keep
import com.google.gson.JsonParseException
import common.GsonHolder

@Keep
data class TextMessage(
    val content: String,
    val playerTime: Double
) {

    companion object {

        /**
         * 特定のJsonをデータモデルに変換する
         */
        fun fromJson(json: String): TextMessage? {
            return try {
                // Only a JsonParseException is caught, so malformed data yields null instead of
                // throwing.
                GsonHolder.get().fromJson(json, TextMessage::class.java)
            } catch (e: JsonParseException) {
                null
            }
        }

        /**
         * 特定のデータモデルをJsonに変換する
         */
        fun toJson(message: TextMessage): String {
            // A null result from Gson becomes an empty string.
            return GsonHolder.get().toJson(message) ?: ""
        }
    }
}
