package jp.co.valvilio.nba.screen.game.livechat

import androidx.annotation.Keep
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
            return GsonHolder.get().fromJson(json, TextMessage::class.java)
        }

        /**
         * 特定のデータモデルをJsonに変換する
         */
        fun toJson(message: TextMessage): String {
            return GsonHolder.get().toJson(message) ?: ""
        }
    }
}
