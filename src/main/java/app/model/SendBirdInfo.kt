/*
 * Holds the SendBird channel URL and user id, plus the private restractionFlg value, for chat use.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SendBird(
        @SerializedName("sb_channel_url")
        val channelUrl: String = "",
        @SerializedName("sb_user_id")
        val userId: String = "",
        @SerializedName("restraction_flg")
        private val restractionFlg: Int = 0,
)
