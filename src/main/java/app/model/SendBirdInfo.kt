package app.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * restractionFlg is private with no accessor; only the channel URL and user id are readable.
 */
data class SendBird(
        @c_2("sb_channel_url")
        val channelUrl: String = "",
        @c_2("sb_user_id")
        val userId: String = "",
        @c_2("restraction_flg")
        private val restractionFlg: Int = 0,
)
